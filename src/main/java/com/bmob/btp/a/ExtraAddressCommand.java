/*
 * Handles a server packet that lists extra addresses. The first two bytes of the body hold a
 * status code, and the rest is a JSON array of address objects. Each LAN entry is saved to
 * preferences. Each WAN entry starts the shared ExternalConnector on a new thread. When no public
 * IP is stored yet, the command first asks the server for one through an ExternalConnectListener
 * and continues in that callback.
 */
package com.bmob.btp.a;

import android.content.Context;

import cn.bmob.v3.local.Preferences;

import com.bmob.btp.protocol.bean.AddressInfo;
import com.bmob.btp.request.Request;
import com.bmob.utils.BmobLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraAddressCommand extends BaseCommand {

    /**
     * Null until execute runs, so getCommandCode and getCommandKey throw NullPointerException if
     * they are called first.
     */
    private com.bmob.btp.protocol.Packet request;

    public ExtraAddressCommand() {
    }

    @Override
    public final int getCommandCode() {
        return request.getCommandCode();
    }

    @Override
    public final com.bmob.btp.constant.CommandType getCommandKey() {
        return request.getCommandKey();
    }

    @Override
    public final void execute(final Context context, final com.bmob.net.socket.SocketConnection connection,
            Request requestManager) {
        // Stored in the field so that the code and key getters report the packet this command last
        // handled.
        this.request = requestManager.getPacket();
        com.bmob.btp.protocol.Packet request = this.request;
        try {
            if (request != null) {
                final byte[] resContent = this.request.getBody();
                // 先解析服务器返回的状态码
                byte[] status_code = new byte[2];
                // The body must have at least two bytes. A shorter body throws inside the try and
                // is only logged.
                for (int i = 0; i < status_code.length; i++) {
                    status_code[i] = resContent[i];
                }
                // The decoded two-byte value is offset by 30000 before it is looked up in
                // StatusCode.
                int code = cn.bmob.v3.support.util.DataUtils.bytesToInt(status_code) + 30000;
                if (com.bmob.btp.constant.StatusCode.fromValue(code) == com.bmob.btp.constant.StatusCode.Success) {// 服务器返回执行成功
                    // The payload is everything after the status bytes. For example, a 50-byte
                    // body leaves 48 bytes of JSON text.
                    byte[] content = new byte[resContent.length - status_code.length];
                    for (int i = 0; i < content.length; i++) {
                        content[i] = resContent[i + status_code.length];
                    }
                    // 解析内容转换成jsonarray
                    String json = cn.bmob.v3.support.util.DataUtils.bytesToString(content);
                    BmobLog.i("CommandExtraAddress接收到的json---->" + json);
                    final JSONArray array = new JSONArray(json);
                    if (array.length() > 0) {
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject object = array.getJSONObject(i);
                            final AddressInfo info = new AddressInfo(object);
                            // 判断当前是哪种地址：局域网地址 或者 外网地址
                            final Preferences so = new Preferences(context);
                            if (info.getType() == com.bmob.btp.constant.AddressType.LAN) {// 局域网
                                String lan_ip = info.getIp();
                                String lan_port = info.getPort();
                                // Each LAN entry overwrites extra_ip and extra_port, so only the
                                // last LAN address in the array is kept.
                                so.putValue("extra_ip", lan_ip);
                                so.putValue("extra_port", lan_port);
                            } else if (info.getType() == com.bmob.btp.constant.AddressType.WAN) {// 外网
                                final com.bmob.btp.connect.ExternalConnector thread = com.bmob.btp.connect.ExternalConnector
                                        .getInstance(context);
                                String network_ip = so.getValue("network_ip", "");
                                // An empty stored network_ip means the public IP is not known yet.
                                // The WAN connect is then deferred until the server answers the
                                // recognition request.
                                if (network_ip.equals("")) {
                                    // 向服务器重新请求一次
                                    com.bmob.btp.request.RequestManager requestM = com.bmob.btp.request.RequestManager
                                            .getInstance(context);
                                    ExternalConnectListener listener = new ExternalConnectListener(context,
                                            connection, info, thread);
                                    // 向服务器发送识别请求
                                    if (connection != null && connection.isOpen()) {
                                        // The shared static sequence is advanced before the
                                        // CallbackEntry is built, so the request carries a new
                                        // number. If the connection is missing or closed, nothing
                                        // is sent and this WAN entry is dropped.
                                        com.bmob.btp.request.RequestManager.sequence++;
                                        connection.write(requestM.createRequest(new com.bmob.btp.request.CallbackEntry(
                                                com.bmob.btp.request.RequestManager.sequence, listener)).toBytes());
                                    }

                                } else {// 已经获取到了网络ip，不需要等待服务器返回，直接使用即可
                                    // 开启一个外网连接请求的子线程
                                    com.bmob.btp.connect.ConnectTask task = new com.bmob.btp.connect.ConnectTask(
                                            context, connection, info,
                                            network_ip);
                                    // Every WAN entry replaces the task on the same connector
                                    // instance and starts another thread on it.
                                    thread.setTask(task);
                                    new Thread(thread).start();
                                }
                            }
                        }
                    }
                } else {
                    // A non-success status is only logged, and no listener is told.
                    BmobLog.i("CommandExtraAddress-->状态码错误：" + code);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or connecting ends here: it is logged, and later entries
            // in the array are not processed.
            BmobLog.i("CommandExtraAddress解析返回的数据出错：" + e);
        }

    }

    @Override
    public final boolean isFinished() {
        // Returns the flag inherited from BaseCommand, which nothing here sets.
        return finished;
    }

    /**
     * Does nothing, unlike HandshakeCommand, which removes itself from RequestManager.
     */
    @Override
    public final void clear() {
    }

}

/*
 * Handles the server's first handshake reply. The body holds a two-byte status code, one skipped
 * byte, a 16-byte session key and an encrypted part. On success the encrypted part is decrypted
 * twice: first with AES using the session key, then with DES using an eight-byte key built from
 * the device IP and IMEI. The result is parsed as a packet whose JSON body gives the job server
 * host and port. The command then opens a connection to that server through
 * JobServerConnectCallback, which reads this command's connection and listener fields. Failures
 * are reported through ShakeHandListener.onOneHands.
 */
package com.bmob.btp.a;

import android.content.Context;

import com.bmob.btp.callback.ShakeHandListener;
import com.bmob.btp.protocol.bean.JobServerInfo;
import com.bmob.btp.request.Request;
import com.bmob.utils.BmobLog;

import java.net.InetSocketAddress;

import org.json.JSONObject;

public class HandshakeCommand extends BaseCommand {

    private Context context;

    private com.bmob.btp.protocol.Packet request;

    /**
     * Package-visible so that JobServerConnectCallback can close this connection once the job
     * server is connected.
     */
    com.bmob.net.socket.SocketConnection connection;

    /**
     * Taken from the request's listener. It may be null, so every callback checks it first.
     */
    ShakeHandListener shakeHandListener;

    @Override
    public final int getCommandCode() {
        return request.getCommandCode();
    }

    @Override
    public final com.bmob.btp.constant.CommandType getCommandKey() {
        return request.getCommandKey();
    }

    @Override
    public final void execute(Context context, com.bmob.net.socket.SocketConnection connection, Request requestManager) {
        this.context = context;
        this.request = requestManager.getPacket();
        this.connection = connection;
        this.shakeHandListener = (ShakeHandListener) requestManager.getListener();
        try {
            final byte[] data = request.getBody();
            byte[] status_code = new byte[2];
            for (int i = 0; i < status_code.length; i++) {
                status_code[i] = data[i];
            }
            // 先解析服务器返回的状态码
            int code = cn.bmob.v3.support.util.DataUtils.bytesToInt(status_code) + 30000;
            if (com.bmob.btp.constant.StatusCode.fromValue(code) == com.bmob.btp.constant.StatusCode.Success) {// 服务器返回执行成功
                // 接下来的16字节是sessionKey
                byte[] sessionKey = new byte[16];
                for (int i = 0; i < sessionKey.length; i++) {
                    // The session key starts at index 3, one byte past the status code. For a
                    // 100-byte body it occupies indices 3 to 18.
                    sessionKey[i] = data[i + status_code.length + 1];
                }
                // 剩下的是加密内容
                byte[] encrypt_content = new byte[data.length - sessionKey.length - 1 - status_code.length];
                for (int i = 0; i < encrypt_content.length; i++) {
                    encrypt_content[i] = data[i + sessionKey.length + 1 + status_code.length];
                }
                String imei = cn.bmob.v3.local.DeviceInfo.getDeviceId(context);
                String ip = com.bmob.utils.NetUtils.getIpAddress(true);
                // 构造8字节的解密附加串：ip地址字节，不足部分用imei补齐
                InetSocketAddress isa = new InetSocketAddress(ip, 100);
                byte[] ipbyte = isa.getAddress().getAddress();
                byte[] eight_byte = new byte[8];
                int ipbyte_len = ipbyte.length;
                byte[] imeibyte = imei.getBytes(com.bmob.utils.Encodings.UTF_8);
                int ii = 0;
                // An IPv4 address fills bytes 0 to 3 and the first four IMEI bytes fill bytes 4 to
                // 7. A 16-byte IPv6 address fills all eight bytes with its first half, and no IMEI
                // bytes are used. An IMEI shorter than the gap throws and is reported as a parse
                // error.
                for (int i = 0; i < eight_byte.length; i++) {
                    if (i < ipbyte_len) {
                        eight_byte[i] = ipbyte[i];
                    } else {
                        eight_byte[i] = imeibyte[ii];
                        ii++;
                    }
                }
                // The order matters: AES with the session key is undone first, then DES with the
                // eight-byte key.
                byte[] temp_de = com.bmob.btp.protocol.codec.CryptoUtils.decrypt(encrypt_content, sessionKey,
                        com.bmob.btp.constant.CipherType.AES);
                // 再用附加串解密
                byte[] decrypt = com.bmob.btp.protocol.codec.CryptoUtils.decrypt(temp_de, eight_byte,
                        com.bmob.btp.constant.CipherType.DES);
                // 此时得到的json-->解密后的job服务器ip和端口
                com.bmob.btp.protocol.codec.PacketParser packageParseJsonMessage =
                        new com.bmob.btp.protocol.codec.PacketParser(decrypt, null, com.bmob.btp.protocol.Packet.VERSION);
                String jsonMsg = cn.bmob.v3.support.util.DataUtils.bytesToString(packageParseJsonMessage.getBody());
                // 得到真实数据后，解析该json
                JobServerInfo oneHand = new JobServerInfo(new JSONObject(jsonMsg));
                BmobLog.i("command:One hand解密后得到的真实数据= " + jsonMsg);
                // 连接Job Server
                this.connection.getServer().connect(
                        oneHand.getHost(),
                        oneHand.getPort(),
                        new JobServerConnectCallback(this, context, oneHand));

            } else {
                BmobLog.i("command:One hand返回错误：" + code);
                // 回调接口，给予正确反馈。
                if (shakeHandListener != null) {
                    // Passes the raw status code and its description from StatusCode.
                    shakeHandListener.onOneHands(code, com.bmob.btp.constant.StatusCode.describe(com.bmob.btp.constant.StatusCode
                            .fromValue(code)));
                }
            }
        } catch (Exception e) {
            BmobLog.i("command:One hand：" + e);
            // 回调接口，给予正确反馈。
            if (shakeHandListener != null) {
                // Any exception, including a short body or a decryption or JSON failure, is
                // reported as SDK_ERROR_PARSE_EXCEPTION with the exception message.
                shakeHandListener.onOneHands(
                        com.bmob.btp.constant.StatusCode.SDK_ERROR_PARSE_EXCEPTION.getValue(),
                        e.getMessage());
            }
        }

    }

    @Override
    public final boolean isFinished() {
        // Always reports finished, so the caller can call clear right after execute.
        return true;
    }

    @Override
    public final void clear() {
        // Removes this command from RequestManager using the code and key of the packet that was
        // handled. This needs execute to have run first.
        com.bmob.btp.request.RequestManager.getInstance(context).removeCommand(getCommandCode(), getCommandKey());
    }
}

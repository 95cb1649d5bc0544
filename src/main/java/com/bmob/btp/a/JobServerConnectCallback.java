/*
 * Receives the result of connecting to the job server named in the handshake reply. On success it
 * closes the handshake command's old connection. It then sends the cached request, or a new
 * handshake request built from the job server info and the command's listener, over the new
 * channel and attaches a ReceiveThread to that channel. On failure it reports
 * SDK_ERROR_CONNECT_JOB_SERVER_FAIL through the command's listener, if one is set.
 */
package com.bmob.btp.a;

import android.content.Context;

import com.bmob.btp.protocol.bean.JobServerInfo;
import com.bmob.btp.request.Request;
import com.bmob.utils.BmobLog;

final class JobServerConnectCallback implements com.bmob.net.socket.callback.ConnectCallback {
    private HandshakeCommand owner;

    private final Context context;

    private final JobServerInfo jobServer;

    JobServerConnectCallback(HandshakeCommand handshakeCommand, Context context, JobServerInfo jobServer) {
        this.owner = handshakeCommand;
        this.context = context;
        this.jobServer = jobServer;
    }

    @Override
    public final void onConnected(Exception e,
            com.bmob.net.socket.Channel connection) {
        if (e == null) {

            // 连接Job Server成功后关闭原来的连接
            owner.connection.close();

            BmobLog.i("command:One-->连接Job Server成功:");
            // 连接成功后发送请求
            Request request = com.bmob.btp.request.RequestManager
                    .getInstance(context).getCachedRequest();
            if (request == null) {// 没有已缓存的请求时新建
                request = com.bmob.btp.request.RequestManager
                        .getInstance(context).createHandshakeRequest(jobServer,
                                owner.shakeHandListener);
            }
            // The request is written on the new job server channel, not on the connection that was
            // just closed.
            connection.write(request
                    .toBytes());
            // 紧接着启动接收线程
            com.bmob.btp.receive.ReceiveThread recivethread = new com.bmob.btp.receive.ReceiveThread(
                    context, (com.bmob.net.socket.SocketConnection) connection);
            // The receiver is attached after the request is written, so replies are read by this
            // ReceiveThread.
            connection.setReceiver(recivethread);
        } else {
            BmobLog.i("command:One-->连接Job Server失败 = "
                    + e.getMessage());
            // 回调给予反馈信息
            if (owner.shakeHandListener != null) {
                owner.shakeHandListener.onOneHands(
                        com.bmob.btp.constant.StatusCode.SDK_ERROR_CONNECT_JOB_SERVER_FAIL
                                .getValue(),
                        com.bmob.btp.constant.StatusCode
                                .describe(com.bmob.btp.constant.StatusCode.SDK_ERROR_CONNECT_JOB_SERVER_FAIL));
            }
        }
    }
}

/*
 * Waits for the server's reply to an address-recognition request. On success it wraps the returned
 * string, the stored WAN address and the socket connection in a ConnectTask, hands the task to the
 * shared ExternalConnector and runs the connector on a new thread. Errors are ignored.
 */
package com.bmob.btp.a;

import android.content.Context;

import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.protocol.bean.AddressInfo;

final class ExternalConnectListener implements CommandListener {
    private final Context context;
    private final com.bmob.net.socket.SocketConnection connection;
    private final AddressInfo info;
    private final com.bmob.btp.connect.ExternalConnector client;

    ExternalConnectListener(Context context, com.bmob.net.socket.SocketConnection connection, AddressInfo info, com.bmob.btp.connect.ExternalConnector client) {
        this.context = context;
        this.connection = connection;
        this.info = info;
        this.client = client;
    }

    /**
     * The result must be a String, or the cast throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object recognizeStr) {
        // 开启一个外网连接请求的子线程
        com.bmob.btp.connect.ConnectTask task =
                new com.bmob.btp.connect.ConnectTask(
                        context,
                        connection,
                        info,
                        (String) recognizeStr);
        client.setTask(task);
        new Thread(client).start();
    }

    @Override
    public final void onError(int code, String msg) {
    }
}

package com.bmob.btp.a;

import android.content.Context;

import cn.bmob.v3.support.util.DataUtils;

import com.bmob.btp.connect.ConnectTask;
import com.bmob.btp.constant.CommandType;
import com.bmob.btp.constant.StatusCode;
import com.bmob.btp.protocol.Packet;
import com.bmob.btp.request.Request;
import com.bmob.btp.request.RequestManager;
import com.bmob.btp.upload.FileUploader;
import com.bmob.net.socket.SocketConnection;
import com.bmob.utils.BmobLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/** The server's answer that a task's file is stored: finishes the task. */
public class TaskCommand extends BaseCommand {

  private Context context;

  private Packet request;

  @Override
  public final int getCommandCode() {
    return request.getCommandCode();
  }

  @Override
  public final CommandType getCommandKey() {
    return request.getCommandKey();
  }

  @Override
  public final void execute(Context context, SocketConnection connection, Request requestManager) {
    this.context = context;
    this.request = requestManager.getPacket();
    ConnectTask task = (ConnectTask) requestManager.getListener();
    byte[] data = request.getBody();
    // The status is offset by 30000: a two-byte value of 5 becomes 30005. A body shorter than two
    // bytes is zero-padded by Arrays.copyOf.
    int code = DataUtils.bytesToInt(Arrays.copyOf(data, 2)) + 30000;
    if (StatusCode.fromValue(code) != StatusCode.Success) {
      task.onError(code, StatusCode.describe(StatusCode.fromValue(code)));
      return;
    }
    try {
      // The JSON starts right after the two status bytes.
      JSONObject result = new JSONObject(DataUtils.bytesToString(Arrays.copyOfRange(data, 2, data.length)));
      FileUploader.getInstance(context).markFinished(result.getString("filename"), result.getString("signature"));
      // finished is set only after markFinished succeeds. On an error it stays false.
      finished = true;
      task.finish(result, new RecordCleanupListener(context, task));
    } catch (JSONException e) {
      BmobLog.i("TaskCommand: " + e);
      task.onError(StatusCode.SDK_ERROR_PARSE_EXCEPTION.getValue(), e.getMessage());
    }
  }

  @Override
  public final boolean isFinished() {
    return finished;
  }

  @Override
  public final void clear() {
    RequestManager.getInstance(context).removeCommand(getCommandCode(), getCommandKey());
  }
}

// Stand-in for the backend SDK's stored object (cn.bmob.v3.BmobObject), which is not served.
// Saves and updates go to the local stand-in store (Store); callbacks arrive on the main thread.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import org.json.JSONObject;

import java.io.Serializable;

public class BmobObject implements Serializable {

  private String objectId;
  private String createdAt;
  private String updatedAt;

  public String getObjectId() {
    return objectId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  /** Stores the fields that are set as a new object, which gets an objectId and createdAt. */
  public void save(Context context, final SaveListener listener) {
    try {
      JSONObject row = Store.put(context, this, null);
      objectId = row.optString("objectId");
      createdAt = updatedAt = row.optString("createdAt");
      Store.post(new Runnable() {
        @Override public void run() {
          listener.onSuccess();
        }
      });
    } catch (BmobException e) {
      fail(listener, e);
    }
  }

  public void update(Context context, UpdateListener listener) {
    update(context, getObjectId(), listener);
  }

  /** Writes the fields that are set into the stored object objectId; the others stay. */
  public void update(Context context, String objectId, final UpdateListener listener) {
    try {
      JSONObject row = Store.put(context, this, objectId);
      if (this instanceof BmobUser) BmobUser.refreshSession(context, row);
      Store.post(new Runnable() {
        @Override public void run() {
          listener.onSuccess();
        }
      });
    } catch (BmobException e) {
      fail(listener, e);
    }
  }

  private static void fail(final Object listener, final BmobException e) {
    Store.post(new Runnable() {
      @Override public void run() {
        if (listener instanceof SaveListener) {
          ((SaveListener) listener).onFailure(e.getErrorCode(), e.getMessage());
        } else {
          ((UpdateListener) listener).onFailure(e.getErrorCode(), e.getMessage());
        }
      }
    });
  }
}

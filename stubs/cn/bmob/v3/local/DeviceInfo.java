// Stand-in for the SDK's device details: the Android id, or an id made once and kept when the
// device has none.
package cn.bmob.v3.local;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceInfo {

  public static String getDeviceId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (id != null) {
      return id;
    }
    Preferences prefs = new Preferences(context);
    id = prefs.getValue("device_id", "");
    if (id.isEmpty()) {
      id = UUID.randomUUID().toString();
      prefs.putValue("device_id", id);
    }
    return id;
  }
}

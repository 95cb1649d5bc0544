// Stand-in for the Umeng update client's answer (com.umeng.update.UpdateResponse), which is not
// served: the newest version named in the update data.
package com.umeng.update;

public class UpdateResponse {

  public int versionCode;
  public String version;
  public String updateLog;
}

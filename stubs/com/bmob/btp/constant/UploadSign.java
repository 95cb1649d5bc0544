// Stand-in for the upload config's signs: a new upload, or one resumed at the chunk the config's
// upload mode names.
package com.bmob.btp.constant;

public final class UploadSign {
  public static final int NORMAL = 0;
  public static final int RESUME = 1;
}

// Stand-in for the first ad network's banner sizes (com.qq.e.ads.banner), which are not served.
package com.qq.e.ads.banner;

public enum ADSize {
  BANNER
}

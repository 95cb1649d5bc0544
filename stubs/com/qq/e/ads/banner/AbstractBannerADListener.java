// Stand-in for the first ad network's banner listener (com.qq.e.ads.banner), which is not served.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

  public abstract void onNoAD(int errorCode);

  public abstract void onADReceiv();
}

// Stand-in for the flat button of the material-design widget library
// (com.gc.materialdesign.views.ButtonFlat), which is not served: a text button without a raised
// background that tints while pressed.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

  private final StateListDrawable background = new StateListDrawable();

  public ButtonFlat(Context context, AttributeSet attrs) {
    super(context, attrs);
    background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(0x33000000));
    background.addState(new int[0], new ColorDrawable(0x00000000));
    setBackgroundDrawable(background);
    setRippleSpeed(10f);
  }

  /** How fast the press tint comes in: the higher, the quicker (10 takes 100 ms). */
  public void setRippleSpeed(float speed) {
    background.setEnterFadeDuration((int) (1000 / speed));
  }
}

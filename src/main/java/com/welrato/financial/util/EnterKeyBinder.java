/*
 * Routes the Enter key in an EditText to a click listener by installing an EnterKeyListener.
 */
package com.welrato.financial.util;

import android.view.View;
import android.widget.EditText;

/**
 * 与展示的EditText绑定到一起,响应输入框内按回车键的事件
 */
public class EnterKeyBinder {

  public static void setEnterKeyListener(EditText editText, View.OnClickListener listener) {
    editText.setOnKeyListener(new EnterKeyListener(listener));
  }
}

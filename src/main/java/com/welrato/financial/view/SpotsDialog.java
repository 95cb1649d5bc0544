package com.welrato.financial.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrato.financial.R;

/**
 * The loading dialog: a spinner and "loading" text, shown while a request runs.
 */
public class SpotsDialog extends AlertDialog {

  public SpotsDialog(Context context) {
    super(context);
    // 16 dp in pixels, so the gap scales with screen density: at density 2.0 this is 32 px.
    int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
    LinearLayout layout = new LinearLayout(context);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    layout.setPadding(pad, pad, pad, pad);
    layout.addView(new ProgressBar(context));
    TextView text = new TextView(context);
    text.setText(R.string.views_loading);
    // Left padding only, so the text sits one gap to the right of the spinner.
    text.setPadding(pad, 0, 0, 0);
    layout.addView(text);
    setView(layout);
    // Only touches outside are ignored; the back key can still cancel unless setCancelable(false)
    // is also called.
    setCanceledOnTouchOutside(false);
  }
}

/*
 * Binds one feedback chat row for a kale adapter: getLayoutResId supplies the row layout, and
 * initViews casts each model to FeedbackItem and passes it to bindView. bindView sets the current
 * user's avatar. bindReplyContent then shows text or an image according to reply.d, and
 * updateSendStatus shows the spinner or the error icon according to reply.g.
 */
package com.welrato.financial.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrato.financial.R;
import com.welrato.financial.XWApplication;
import com.welrato.financial.entities.FeedbackItem;
import com.facebook.drawee.view.SimpleDraweeView;

import kale.feedback.FeedbackImageLoader;
import kale.adapter.AdapterItem;
import kale.adapter.AdapterModel;
import kale.adapter.ViewHolder;

public class ReplyItem implements AdapterItem {

  /**
   * Used to resolve the avatar URL and the screen metrics, and passed to the image loader.
   */
  private Context context;

  public ReplyItem(Context context) {
    this.context = context;
  }

  @Override public int getLayoutResId() {
    return R.layout.item_chat_detail;
  }

  @Override public void initViews(ViewHolder holder, AdapterModel model, int position) {
    // The cast requires every model given to this item to be a FeedbackItem; any other type throws
    // ClassCastException.
    bindView(holder, (FeedbackItem) model, position);
  }

  public void bindView(ViewHolder holder, FeedbackItem item, int position) {
    TextView chatContent = (TextView) holder.getView(R.id.tv_chat_content);
    ImageView chatContentImage = (ImageView) holder.getView(R.id.iv_chat_content_image);
    ImageView errorMsg = (ImageView) holder.getView(R.id.iv_error_msg);
    ProgressBar msgSending = (ProgressBar) holder.getView(R.id.bar_msg_sending);

    SimpleDraweeView user_avatar = (SimpleDraweeView)holder.getView(R.id.simpleDraweeView);
    // Both the user and the avatar must be present; otherwise the avatar view is not touched and
    // keeps whatever image it already shows.
    if (XWApplication.getCurrentUser() != null && XWApplication.getCurrentUser().getAvatar() != null) {
      Uri uri = Uri.parse(XWApplication.getCurrentUser().getAvatar().getFileUrl(context));
      user_avatar.setImageURI(uri);
    }

    bindReplyContent(item, chatContent, chatContentImage);
    updateSendStatus(item.reply.g, msgSending, errorMsg);
  }

  /**
   * 具体对意见反馈的回复的内容
   * @param item 要解析的对象
   * @param chatContent 显示文本内容
   * @param chatContentImage 显示图片内容
   */
  private void bindReplyContent(FeedbackItem item, TextView chatContent,
      ImageView chatContentImage) {
    // Any value other than the three cases matches nothing, so both views keep their previous
    // visibility.
    switch (item.reply.d) {
      case "text_reply":
        chatContentImage.setVisibility(View.GONE);
        chatContent.setVisibility(View.VISIBLE);
        chatContent.setText(item.reply.a);
        break;
      // Audio replies cannot be played here: both views are hidden, so a recycled row does not
      // show the previous row's content.
      case "audio_reply":
        chatContent.setVisibility(View.GONE);
        chatContentImage.setVisibility(View.GONE);
        break;
      case "image_reply":
        chatContent.setVisibility(View.GONE);
        chatContentImage.setVisibility(View.VISIBLE);
        // The width passed to the loader is the shorter screen side, from getImageWidth.
        FeedbackImageLoader.displayImage(context, item.reply, chatContentImage, getImageWidth(context));
        break;
    }
  }

  /**
   * 更新发送信息的状态，如果发送失败或者发送中
   *
   * @param status 状态值
   * @param msgSending 发送中的转圈圈
   * @param errorMsg 图标，提醒用户哪条信息发送失败
   */
  private void updateSendStatus(String status, ProgressBar msgSending, ImageView errorMsg) {
    // Two status strings share the spinner branch; an unlisted status leaves both indicators as
    // they were.
    switch (status) {
      case "sending":
      case "will_sent":
        msgSending.setVisibility(View.VISIBLE);
        errorMsg.setVisibility(View.GONE);
        break;
      case "sent":
        msgSending.setVisibility(View.GONE);
        errorMsg.setVisibility(View.GONE);
        break;
      case "not_sent":
        msgSending.setVisibility(View.GONE);
        errorMsg.setVisibility(View.VISIBLE);
        break;
    }
  }

  private int getImageWidth(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    wm.getDefaultDisplay().getMetrics(dm);
    // Picks the smaller of the two sides so the result does not change with orientation: 1080x1920
    // and 1920x1080 both give 1080.
    return dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
  }
}

package kale.feedback;

import android.os.Handler;
import android.os.Message;

class ReplyHandlerCallback implements Handler.Callback {

    final FeedbackHelper feedback;

    ReplyHandlerCallback(FeedbackHelper feedback) {
        this.feedback = feedback;
    }

    /**
     * msg.obj is the file name posted by SaveImageTask, and it is sent as an image reply unless
     * the helper was released.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (feedback.listener == null) return true;
        feedback.dispatchReply((String) msg.obj, "image_reply");
        return true;
    }
}

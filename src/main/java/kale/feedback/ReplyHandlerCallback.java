package kale.feedback;

import android.os.Handler;
import android.os.Message;

class ReplyHandlerCallback implements Handler.Callback {

    final FeedbackHelper feedback;

    ReplyHandlerCallback(FeedbackHelper feedback) {
        this.feedback = feedback;
    }

    /**
     * msg.obj is the file name posted by SaveImageTask, and it is sent as an image reply.
     */
    @Override
    public boolean handleMessage(Message msg) {
        feedback.dispatchReply((String) msg.obj, "image_reply");
        return true;
    }
}

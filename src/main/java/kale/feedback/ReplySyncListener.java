package kale.feedback;

import android.util.Log;

import com.umeng.fb.e.m;

import java.util.List;

class ReplySyncListener implements com.umeng.fb.d_2 {

    final FeedbackHelper feedback;

    ReplySyncListener(FeedbackHelper feedback) {
        this.feedback = feedback;
    }

    @Override
    public void a(List<m> replies) {
        Log.d("UMeng", "onSendUserReply ");
        // A null or empty list means nothing new, so the listener is not called, nor once released.
        if (replies != null && replies.size() >= 1 && feedback.listener != null) {
            feedback.listener.onRepliesUpdated(feedback.agent.a());
        }
    }

    @Override
    public void b(List<m> replies) {
        Log.d("UMeng", "onReceiveDevReply ");
        if (replies != null && replies.size() >= 1 && feedback.listener != null) {
            feedback.listener.onRepliesUpdated(feedback.agent.a());
        }
    }
}

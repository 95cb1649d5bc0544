/*
 * Passed to the agent by initFeedback; its single callback a() only writes a debug log, never
 * reading the helper.
 */
package kale.feedback;

import android.util.Log;

import com.umeng.fb.e.l;

/**
 * Logs changes of the conversation.
 */
class FeedbackChangeListener implements l {

    final FeedbackHelper feedback;

    FeedbackChangeListener(FeedbackHelper feedback) {
        this.feedback = feedback;
    }

    @Override
    public void a() {
        Log.d("UMeng", "onChange ");
    }
}

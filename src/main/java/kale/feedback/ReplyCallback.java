/*
 * Receives reply lists from FeedbackHelper: once on initFeedback, then on syncs.
 */
package kale.feedback;

import com.umeng.fb.e.m;

import java.util.List;

public interface ReplyCallback {

    void onRepliesLoaded(List<m> replies);

    void onRepliesUpdated(List<m> replies);
}

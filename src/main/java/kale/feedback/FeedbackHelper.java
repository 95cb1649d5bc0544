/*
 * Drives a feedback conversation through the agent built in initFeedback and reports reply lists
 * to a ReplyCallback. Text goes straight to dispatchReply. Images go pickImage, then
 * onActivityResult, onImagePicked, SaveImageTask, replyHandler and ReplyHandlerCallback, and
 * finally dispatchReply. Each dispatch ends in syncReplies, which registers a ReplySyncListener
 * and pushes the current list. setListener must come before initFeedback, and release drops the
 * listener and pending save messages.
 */
package kale.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.UUID;

public class FeedbackHelper {

    private final String simpleName = getClass().getSimpleName();

    com.umeng.fb.e.a_2 agent;
    ReplyCallback listener;

    public void setListener(ReplyCallback listener) {
        this.listener = listener;
    }

    public void initFeedback(Activity activity) {
        agent = new com.umeng.fb.a_2(activity).b();
        agent.a(new FeedbackChangeListener(this));
        listener.onRepliesLoaded(agent.a());
    }

    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so build the helper on the
     * main thread for saved-image messages to be handled there.
     */
    private Handler replyHandler = new Handler(new ReplyHandlerCallback(this));

    /**
     * Any reply type other than text or image, audio_reply included, sends nothing but still
     * syncs.
     */
    final void dispatchReply(String content, String reply) {
        if (reply.equals("text_reply")) {
            agent.a(content);
        } else if (reply.equals("image_reply")) {
            agent.a("", content, "image_reply", -1.f);
        } else if (reply.equals("audio_reply")) {

        }
        syncReplies();
    }

    public void sendTextReply(String content) {
        dispatchReply(content, "text_reply");
    }

    /* the picked image is delivered to onActivityResult, pass it on to onImagePicked */
    public void pickImage(Activity activity) {
        Intent mediaChooser = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 123 must match the check in onImagePicked.
        activity.startActivityForResult(mediaChooser, 123);
    }

    /**
     * this method must be invoke in onActivityResult(when pickImage was invoked). <p>
     * eg : <code>feedbackHelper.onImagePicked(this, requestCode, resultCode, data)</code>
     */
    public void onImagePicked(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 123 && data != null) {
            boolean isExternal = ImageSaver.a(activity,
                    data.getData());
            if (isExternal) {
                ImageSaver.saveImageAsync(activity,
                        data.getData(), "R" + UUID.randomUUID().toString(), replyHandler);
            }
        }
    }

    public void syncReplies() {
        agent.a(new ReplySyncListener(this));
        listener.onRepliesUpdated(agent.a());
    }

    public void release() {
        listener = null;
        replyHandler.removeCallbacksAndMessages(null);
    }
}

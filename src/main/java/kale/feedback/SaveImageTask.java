/*
 * Runs ImageSaver.saveImageToFile off the main thread via AsyncTask. On success it posts the file
 * name to the given Handler, where ReplyHandlerCallback sends it as an image reply.
 */
package kale.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

    final Context context;
    final Uri uri;
    final String fileName;
    final Handler handler;

    /* package */ SaveImageTask(Context context, Uri imgUri, String fileName, Handler handler) {
        super();
        this.context = context;
        this.uri = imgUri;
        this.fileName = fileName;
        this.handler = handler;
    }

    protected Boolean saveImage(Void... params) {
        return ImageSaver.saveImageToFile(context, uri, fileName);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveImage(params);
    }

    protected void notifyResult(Boolean result) {
        super.onPostExecute(result);
        // A failed save posts no message, so nothing is sent for that image.
        if (result) {
            Message message = new Message();
            message.obj = fileName;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // onPostExecute runs on the main thread after doInBackground returns.
        notifyResult(success);
    }
}

/*
 * On success, deletes both the upload record and its stored blocks for the task's record key from
 * UploadDatabase. Errors are ignored, and the record is kept.
 */
package com.bmob.btp.a;

import android.content.Context;

import com.bmob.btp.callback.CommonListener;

final class RecordCleanupListener implements CommonListener {
    private final Context context;
    private final com.bmob.btp.connect.ConnectTask task;

    RecordCleanupListener(Context context, com.bmob.btp.connect.ConnectTask task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        com.bmob.db.UploadDatabase.getInstance(context)
                .deleteRecord(task.getRecordKey());
        com.bmob.db.UploadDatabase.getInstance(context)
                .deleteBlocks(task.getRecordKey());
    }

    @Override
    public final void onError(int code, String msg) {
    }
}

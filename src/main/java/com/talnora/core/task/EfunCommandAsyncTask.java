/*
 * Wraps one EfunCommand in an AsyncTask: onPreExecute may show a modal dialog, doInBackground runs
 * the blocking request, and onPostExecute dismisses the dialog and passes the same command object
 * to its callback.
 */
package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Runs one command off the UI thread, its progress message shown meanwhile, then hands it to its
 * callback on the UI thread.
 */
public class EfunCommandAsyncTask extends AsyncTask<Void, Void, EfunCommand> {

    private final Context context;
    private final EfunCommand command;
    private ProgressDialog progressDialog;

    public EfunCommandAsyncTask(Context context, EfunCommand command) {
        this.context = context;
        this.command = command;
    }

    public void asyncExcute() {
        // THREAD_POOL_EXECUTOR lets several commands run at once instead of queueing on the serial
        // default executor.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        // The dialog needs a live Activity and a non-empty message; it is indeterminate and cannot
        // be cancelled by the user.
        if (context instanceof Activity && !((Activity) context).isFinishing() && !TextUtils.isEmpty(command.getCommandMsg())) {
            progressDialog = ProgressDialog.show(context, null, command.getCommandMsg(), true, false);
        }
    }

    @Override
    protected EfunCommand doInBackground(Void... voids) {
        command.execute();
        return command;
    }

    @Override
    protected void onPostExecute(EfunCommand cmd) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (cmd.getCallback() != null) {
            cmd.getCallback().cmdCallBack(cmd);
        }
    }
}

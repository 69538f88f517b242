/*
 * Singleton entry point that creates a fresh task per call and returns at once; results arrive
 * through the command's callback.
 */
package com.talnora.core.task;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Runs commands asynchronously (see EfunCommandAsyncTask).
 */
public class EfunCommandExecute {

    private static final EfunCommandExecute INSTANCE = new EfunCommandExecute();

    public static EfunCommandExecute getInstance() {
        return INSTANCE;
    }

    public void asynExecute(Context context, EfunCommand command) {
        new EfunCommandAsyncTask(context, command).asyncExcute();
    }
}

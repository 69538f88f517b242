package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Called on the UI thread once a command has run; its response is then in getResponse().
 */
public interface EfunCommandCallBack {

    void cmdCallBack(EfunCommand command);
}

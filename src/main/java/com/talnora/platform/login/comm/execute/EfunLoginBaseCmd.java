package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the login server: one interface (path on the login domain) and its parameters,
 * the game code and the language always among them.
 */
abstract class EfunLoginBaseCmd extends EfunCommand {

    private final String interfaceName;
    protected final Map<String, String> params = new HashMap<>();

    EfunLoginBaseCmd(Context context, String interfaceName) {
        this.interfaceName = interfaceName;
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
    }

    @Override
    protected String getInterfaceName() {
        return interfaceName;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("language", getLanguage());
        return params;
    }
}

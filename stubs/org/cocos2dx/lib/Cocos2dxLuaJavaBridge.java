package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's Java-to-Lua bridge. There is no Lua here: each call is
 * logged under the tag "lua" as "function(value)".
 */
public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("lua", luaFunctionName + "(" + value + ")");
        return 0;
    }
}

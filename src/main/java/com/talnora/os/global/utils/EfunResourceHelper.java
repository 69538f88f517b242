package com.talnora.os.global.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Resources of the login pages by name.
 */
public class EfunResourceHelper {

    private static final EfunResourceHelper INSTANCE = new EfunResourceHelper();

    public static EfunResourceHelper getInstance() {
        return INSTANCE;
    }

    public String getStringByName(Context context, String name) {
        return EfunResourceUtil.findStringByName(context, name);
    }

    /**
     * @return the layout inflated with no parent
     */
    public View getLayoutByName(Context context, String name) {
        return LayoutInflater.from(context).inflate(EfunResourceUtil.findLayoutIdByName(context, name), null);
    }

    /**
     * @return the view of that id inside root, null when it has none
     */
    public View getViewByName(Context context, View root, String name) {
        return root.findViewById(EfunResourceUtil.findViewIdByName(context, name));
    }
}

package org.cocos2dx.lua;

import com.talnora.os.global.ui.PageContainerActivity;

import org.cocos2dx.utils.SDKHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The start: the stand-in server runs, the game's activity is launched (storage permission
 * granted) and this plays the Lua side, printing each call that reaches Lua.
 * Run it alone with: mvn -q -B test -Dtest=StartExampleTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartExampleTest extends GameTestBase {

    @Test
    public void start() {
        lua(SDKHelper::init);
        lua(SDKHelper::initSdk);
        awaitLua("initCallback(");
        lua(SDKHelper::showLogin);
        startAsked(PageContainerActivity.class);
        awaitLua("loginCallback(");
        final String[] bound = new String[1];
        lua(() -> bound[0] = SDKHelper.invoke("{\"event\":\"efunIsBind\",\"params\":{}}"));
        System.out.println("Lua -> Java: invoke efunIsBind = " + bound[0]);
        lua(() -> SDKHelper.invoke("{\"event\":\"setLang\",\"params\":{\"lang\":\"de_DE\"}}"));
        gameController.pause().resume();
        awaitLua("resumeCallback(");
        for (String call : luaCalls()) {
            System.out.println("Java -> Lua: " + call);
        }
        assertTrue(luaCalls().contains("initCallback(success)"));
    }
}

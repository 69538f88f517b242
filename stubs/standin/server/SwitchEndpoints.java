package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the switch endpoint (login server) and the app rating endpoints (activity
 * server) (see PlatformServer). A caller in the same process sets the switches with setSwitch;
 * with none set, the switch request answers 1001. A role counts as having commented once its
 * rating page was served.
 */
public class SwitchEndpoints {

    /** The stand-in rating page; point an "appcomment" switch's url here. */
    public static final String RATING_PAGE_URL = "http://127.0.0.1:" + PlatformServer.PORT + "/activity/appcomment.shtml";

    private static final Map<String, Map<String, Object>> SWITCHES = new ConcurrentHashMap<>();
    private static final Set<String> COMMENTED = ConcurrentHashMap.newKeySet();

    /**
     * Sets the switch of that type name: code "1000" = on; condition = the login counts that
     * prompt (comma-separated, "" = always); customized = the allowed values by key
     * (comma-separated lists), may be null.
     */
    public static void setSwitch(String typeName, String code, String condition, String url, Map<String, String> customized) {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("code", code);
        settings.put("condition", condition);
        settings.put("url", url);
        settings.put("customized", customized == null ? new LinkedHashMap<String, String>() : customized);
        SWITCHES.put(typeName, settings);
    }

    /** Removes the switch of that type name: the server then no longer sends it. */
    public static void removeSwitch(String typeName) {
        SWITCHES.remove(typeName);
    }

    static void register(PlatformServer server) {
        // The named switches the server holds; code 1001 when it holds none of them.
        server.handle("/login/switch_init.shtml", params -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String name : String.valueOf(params.get("typeNames")).split(",")) {
                if (SWITCHES.containsKey(name.trim())) {
                    answer.put(name.trim(), SWITCHES.get(name.trim()));
                }
            }
            answer.put("code", answer.isEmpty() ? "1001" : "1000");
            return PlatformServer.GSON.toJson(answer);
        });
        // 1000: the role has not commented yet; 1003: its rating page was served already.
        server.handle("/activity/common_commentstatus.shtml", params ->
                PlatformServer.json("code", COMMENTED.contains(role(params)) ? "1003" : "1000"));
        server.handle("/activity/appcomment.shtml", params -> {
            COMMENTED.add(role(params));
            return PlatformServer.json("code", "1000", "message", "thank you for rating");
        });
    }

    private static String role(Map<String, String> params) {
        return params.get("gameCode") + "/" + params.get("serverCode") + "/" + params.get("roleId");
    }
}

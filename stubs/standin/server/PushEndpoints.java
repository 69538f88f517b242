package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server: the push endpoints (see PlatformServer) that EfunFirebaseHttp reports to. It
 * keeps every report, the device tokens of each user and the topics' states.
 */
public class PushEndpoints {

    private static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final Map<String, Set<String>> DEVICES = new HashMap<>();

    static void register(PlatformServer server) {
        server.handle("/push/report_token", params -> {
            String error = check(params, "gameCode", "userId", "operationType", "token");
            if (error != null) {
                return error;
            }
            Set<String> devices;
            synchronized (DEVICES) {
                devices = DEVICES.computeIfAbsent(params.get("gameCode") + "/" + params.get("userId"), k -> new HashSet<>());
                if ("device_join".equals(params.get("operationType"))) {
                    devices.add(params.get("token"));
                } else if ("device_remove".equals(params.get("operationType"))) {
                    devices.remove(params.get("token"));
                } else {
                    return PlatformServer.json("code", "1001", "message", "unknown operation " + params.get("operationType"));
                }
            }
            return keep(params, "devices", devices.size());
        });
        server.handle("/push/report_topic", params -> {
            String error = check(params, "gameCode", "userId", "operationType", "topicName", "noticeState");
            return error != null ? error : keep(params, "topicName", params.get("topicName"));
        });
        server.handle("/push/report_language", params -> {
            String error = check(params, "gameCode", "userId", "operationType", "language");
            return error != null ? error : keep(params, "language", params.get("language"));
        });
    }

    /** An error answer naming the first parameter missing, null when all are there. */
    private static String check(Map<String, String> params, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return PlatformServer.json("code", "1001", "message", name + " is missing");
            }
        }
        return null;
    }

    private static String keep(Map<String, String> params, String key, Object value) {
        REPORTS.add(params);
        return PlatformServer.json("code", "1000", "message", params.get("operationType") + " ok", key, value);
    }

    /** The reports accepted from this user, oldest first (for tests). */
    public static List<Map<String, String>> reportsOf(String userId) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (REPORTS) {
            for (Map<String, String> report : REPORTS) {
                if (userId.equals(report.get("userId"))) {
                    found.add(report);
                }
            }
        }
        return found;
    }
}

package standin.server;

/**
 * Stand-in server: the push endpoints (see PlatformServer).
 */
class PushEndpoints {

    static void register(PlatformServer server) {
    }
}

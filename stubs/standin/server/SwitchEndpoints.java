package standin.server;

/**
 * Stand-in server: the switch endpoints (see PlatformServer).
 */
class SwitchEndpoints {

    static void register(PlatformServer server) {
    }
}

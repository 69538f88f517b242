package standin.server;

/**
 * Stand-in server: the cs endpoints (see PlatformServer).
 */
class CsEndpoints {

    static void register(PlatformServer server) {
    }
}

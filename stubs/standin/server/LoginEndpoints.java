package standin.server;

/**
 * Stand-in server: the login endpoints (see PlatformServer).
 */
class LoginEndpoints {

    static void register(PlatformServer server) {
    }
}

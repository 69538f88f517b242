package standin.server;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server: the login endpoints under /login/ (see PlatformServer). Accounts are kept in
 * memory: each has a user id, what it is bound to (thirds: mac, google, fb ids, efun for an
 * e-mail) and, once bound to an e-mail, its password. Verification codes are made per e-mail and
 * used once. Codes: 1000 success (a new account for a login), 1006 login of a known account,
 * other codes a failure with its message.
 */
public class LoginEndpoints {

    private static class Account {
        final long userId;
        final List<String> thirds = new ArrayList<>();
        String email = "";
        String password;

        Account(long userId) {
            this.userId = userId;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SECRET = Long.toHexString(RANDOM.nextLong());
    private static final AtomicLong NEXT_USER_ID = new AtomicLong(100000 + RANDOM.nextInt(800000));
    /** Accounts by "plate:id" (mac, google, fb, efun:e-mail). */
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<Long, Account> BY_USER_ID = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    static void register(PlatformServer server) {
        server.handle("/login/third_login", p -> {
            String key = p.get("thirdPlate") + ":" + p.get("thirdPlateId");
            if (isEmpty(p.get("thirdPlate")) || isEmpty(p.get("thirdPlateId"))) {
                return fail("1001", "no third-party id");
            }
            Account account = ACCOUNTS.get(key);
            boolean known = account != null;
            if (!known) {
                account = newAccount();
                bind(account, p.get("thirdPlate"), key);
            }
            return login(account, known ? "1006" : "1000", p.get("thirdPlate"), p.get("thirdPlateId"));
        });
        server.handle("/login/email_login", p -> {
            Account account = ACCOUNTS.get("efun:" + p.get("userName"));
            if (account == null) {
                return fail("1002", "no account of this e-mail");
            }
            if (!account.password.equals(p.get("password"))) {
                return fail("1003", "wrong password");
            }
            return login(account, "1000", "email", p.get("userName"));
        });
        server.handle("/login/send_code", p -> {
            String email = p.get("email");
            if (isEmpty(email) || !email.contains("@")) {
                return fail("1004", "no e-mail to send the code to");
            }
            CODES.put(email, String.valueOf(100000 + RANDOM.nextInt(900000)));
            return PlatformServer.json("code", "1000", "message", "the code was sent to " + email);
        });
        server.handle("/login/bind_email", p -> {
            String email = p.get("email");
            Account account = ACCOUNTS.get(p.get("thirdPlate") + ":" + p.get("userId"));
            if (!useCode(email, p.get("vcode"))) {
                return fail("1005", "wrong verification code");
            }
            if (account == null) {
                return fail("1002", "no account to bind");
            }
            if (ACCOUNTS.containsKey("efun:" + email) || !account.email.isEmpty()) {
                return fail("1007", "already bound to an e-mail");
            }
            account.email = email;
            account.password = p.get("password");
            bind(account, "efun", "efun:" + email);
            return PlatformServer.json("code", "1000", "message", "bound to " + email);
        });
        server.handle("/login/reset_pwd_by_code", p -> {
            Account account = ACCOUNTS.get("efun:" + p.get("email"));
            if (!useCode(p.get("email"), p.get("vcode"))) {
                return fail("1005", "wrong verification code");
            }
            if (account == null) {
                return fail("1002", "no account of this e-mail");
            }
            account.password = p.get("newPwd");
            return PlatformServer.json("code", "1000", "message", "the password was changed");
        });
        server.handle("/login/change_pwd", p -> {
            Account account = ACCOUNTS.get("efun:" + p.get("userName"));
            if (account == null || !account.password.equals(p.get("oldPwd"))) {
                return fail("1003", "wrong account or password");
            }
            account.password = p.get("newPwd");
            return PlatformServer.json("code", "1000", "message", "the password was changed");
        });
        server.handle("/login/check_bind", p -> {
            Account account = BY_USER_ID.get(Long.parseLong(p.get("userid")));
            if (account == null) {
                return fail("1002", "no such user");
            }
            return PlatformServer.json("code", "1000", "message", "ok", "userName", account.email,
                    "thirds", String.join(",", account.thirds), "source", "android");
        });
        server.handle("/login/bind_third", p -> {
            Account account = isEmpty(p.get("userId")) ? null : BY_USER_ID.get(Long.parseLong(p.get("userId")));
            String key = p.get("thirdPlate") + ":" + p.get("thirdPlateId");
            if (account == null) {
                return fail("1002", "no such user");
            }
            if (ACCOUNTS.containsKey(key) || account.thirds.contains(p.get("thirdPlate"))) {
                return fail("1007", "already bound");
            }
            bind(account, p.get("thirdPlate"), key);
            return PlatformServer.json("code", "1000", "message", "bound to " + p.get("thirdPlate"));
        });
    }

    /**
     * @return the verification code last sent to the e-mail and not used yet, null when none
     */
    public static String codeFor(String email) {
        return CODES.get(email);
    }

    /**
     * @return the user id of the account bound to that id of thirdPlate (mac, google, fb, or efun
     * for an e-mail), null when there is none
     */
    public static Long userIdOf(String thirdPlate, String id) {
        Account account = ACCOUNTS.get(thirdPlate + ":" + id);
        return account == null ? null : account.userId;
    }

    private static Account newAccount() {
        Account account = new Account(NEXT_USER_ID.getAndIncrement());
        BY_USER_ID.put(account.userId, account);
        return account;
    }

    /** Records the binding; mac ids identify a guest and don't count as a binding. */
    private static synchronized void bind(Account account, String plate, String key) {
        ACCOUNTS.put(key, account);
        if (!"mac".equals(plate)) {
            account.thirds.add(plate);
        }
    }

    private static boolean useCode(String email, String code) {
        return code != null && email != null && CODES.remove(email, code);
    }

    private static String login(Account account, String code, String loginType, String thirdPlateId) throws Exception {
        long timestamp = System.currentTimeMillis();
        return PlatformServer.json("code", code, "message", "1000".equals(code) ? "welcome" : "welcome back",
                "userid", account.userId, "timestamp", timestamp, "sign", sign(account.userId + "" + timestamp),
                "loginType", loginType, "thirdPlateId", thirdPlateId, "emailMsn", account.email);
    }

    private static String sign(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((text + SECRET).getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String fail(String code, String message) {
        return PlatformServer.json("code", code, "message", message);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

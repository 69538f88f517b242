package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: the customer-service endpoints under /cs/ (questions each user asked and the
 * replies to them) and the image upload under /image/ (see PlatformServer). Requests name their
 * user by "userid"; questions by "tgppid".
 */
public class CsEndpoints {

    private static final String OK = "1000";
    private static final int PAGE_SIZE = 10;
    private static final String IMAGE_URL = "http://127.0.0.1:" + PlatformServer.PORT + "/image/file?name=";

    private static final Map<String, List<Question>> QUESTIONS = new HashMap<>();
    private static final Map<String, String> IMAGES = new HashMap<>();
    private static long lastId = 1000;

    /** One question and the messages after it. */
    public static class Question {
        public final long tgppid;
        public final String questionType;
        public final String content;
        public final String filePath;
        public final String createTime;
        public String lastModifiedTime;
        /** 9 once rated */
        public int replyStatus;
        public String eva;
        public final List<Message> messages = new ArrayList<>();

        Question(long tgppid, String questionType, String content, String filePath) {
            this.tgppid = tgppid;
            this.questionType = questionType;
            this.content = content;
            this.filePath = filePath;
            this.createTime = now();
            this.lastModifiedTime = createTime;
        }
    }

    /** One message of a thread, as cs_getListByUidTpggid answers it. */
    public static class Message {
        public final String reply_role;
        public final String icon = "";
        public final String createTime = now();
        public final String theQuestions;
        transient boolean read;

        Message(String role, String text, boolean read) {
            this.reply_role = role;
            this.theQuestions = text;
            this.read = read;
        }
    }

    static void register(PlatformServer server) {
        serve(server, "/cs/cs_checkReplyCount.shtml", p -> {
            int count = 0;
            for (Question q : questions(user(p))) {
                count += unread(q);
            }
            return PlatformServer.json("code", OK, "count", count);
        });
        serve(server, "/cs/cs_create.shtml", p -> PlatformServer.json("code", OK, "tgppid",
                addQuestion(user(p), p.get("questionType"), p.get("content"), p.get("filePath")).tgppid));
        serve(server, "/cs/cs_listV3.shtml", CsEndpoints::list);
        serve(server, "/cs/cs_getListByUidTpggid.shtml", p -> {
            Question q = question(p);
            for (Message m : q.messages) {
                m.read = true;
            }
            return PlatformServer.json("code", OK, "data", q.messages);
        });
        serve(server, "/cs/csreply_create.shtml", p -> {
            Question q = question(p);
            q.messages.add(new Message(p.get("isPlayer"), p.get("replyContent"), true));
            q.lastModifiedTime = now();
            return PlatformServer.json("code", OK);
        });
        serve(server, "/cs/cs_updateProblemStatus.shtml", p -> {
            Question q = question(p);
            q.replyStatus = 9;
            q.eva = p.get("eva");
            return PlatformServer.json("code", OK);
        });
        serve(server, "/image/image_uploadByChar.shtml", p -> {
            user(p);
            String hex = p.get("imgStr");
            if (hex == null || hex.isEmpty() || hex.length() % 2 != 0
                    || !hex.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
                throw new IllegalArgumentException("no image");
            }
            String name = p.get("imgName") + "." + p.get("suffix");
            IMAGES.put(name, hex);
            return PlatformServer.json("code", OK, "imgUrl", IMAGE_URL + name);
        });
        // The server answers text only, so an image is served in the hex form it was uploaded in.
        serve(server, "/image/file", p -> IMAGES.get(p.get("name")));
    }

    /** One endpoint at a time touches the questions. */
    private static void serve(PlatformServer server, String path, PlatformServer.Endpoint endpoint) {
        server.handle(path, p -> {
            synchronized (CsEndpoints.class) {
                return endpoint.answer(p);
            }
        });
    }

    /** Asks a question for the user (cs_create); a test may add questions so too. */
    public static synchronized Question addQuestion(String uid, String questionType, String content, String filePath) {
        Question q = new Question(++lastId, questionType, content, filePath);
        QUESTIONS.computeIfAbsent(uid, k -> new ArrayList<>()).add(q);
        return q;
    }

    /** Customer service answers the user's question; the player has not read it yet. */
    public static synchronized void addCsReply(String uid, long tgppid, String text) {
        Question q = find(uid, tgppid);
        q.messages.add(new Message("cs", text, false));
        q.lastModifiedTime = now();
    }

    /** @return the user's questions, oldest first */
    public static synchronized List<Question> questions(String uid) {
        return new ArrayList<>(QUESTIONS.getOrDefault(uid, new ArrayList<>()));
    }

    /** Newest first, pages of 10 counted from 1 (a currentPage below 1 asks for the first). */
    private static String list(Map<String, String> p) {
        List<Question> all = questions(user(p));
        int totalPage = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Math.max(1, Integer.parseInt(p.get("currentPage")));
        int size = Integer.parseInt(p.get("pageSize"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && result.size() < size; i--) {
            Question q = all.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("tgppid", q.tgppid);
            item.put("theQuestions", q.content);
            item.put("createTime", q.createTime);
            item.put("lastModifiedTime", q.lastModifiedTime);
            item.put("replyStatus", q.replyStatus);
            item.put("hasNew", unread(q) > 0 ? 1 : 0);
            result.add(item);
        }
        return PlatformServer.json("code", OK, "pageIndex", page, "totalPage", totalPage, "result", result);
    }

    private static int unread(Question q) {
        int count = 0;
        for (Message m : q.messages) {
            count += m.read ? 0 : 1;
        }
        return count;
    }

    private static String user(Map<String, String> p) {
        String uid = p.get("userid");
        if (uid == null || uid.isEmpty()) {
            throw new IllegalArgumentException("no userid");
        }
        return uid;
    }

    private static Question question(Map<String, String> p) {
        return find(user(p), Long.parseLong(p.get("tgppid")));
    }

    private static Question find(String uid, long tgppid) {
        for (Question q : QUESTIONS.getOrDefault(uid, new ArrayList<>())) {
            if (q.tgppid == tgppid) {
                return q;
            }
        }
        throw new IllegalArgumentException("no question " + tgppid + " of " + uid);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

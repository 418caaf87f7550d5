/*
 * Stand-in for the backend's data store: the in-memory state of the stand-in backend and push
 * server (accounts, tokens, SMS codes, orders, messages, notices, articles, exams, files),
 * seeded from one data file (stubs/standin/seed.json).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

class State {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- seeded data (field names are the seed file's keys) ----
    int accessTokenMinutes = 120, refreshTokenDays = 7;
    List<Master> masters = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Article> articles = new ArrayList<>(), agreements = new ArrayList<>();
    List<Exam> exams = new ArrayList<>();
    List<Code> serviceTypes = new ArrayList<>(), skillTypes = new ArrayList<>();
    JsonArray regions = new JsonArray();
    List<FileRec> files = new ArrayList<>();
    Version version;

    // ---- runtime state ----
    transient Map<String, Token> access = new HashMap<>(), refresh = new HashMap<>();
    transient Map<String, Sms> sms = new HashMap<>();
    transient Map<String, String> smsLog = new HashMap<>();
    transient int nextId = 100000;
    transient Push push;

    static class Master {
        String id, phone, password, name = "", headurl = "", address = "", authNo = "", aliAccount = "";
        String receiveWx = "1", authtication = "", idUp, idDown, idHold;
        double balance, frozen;
        List<Area> areas = new ArrayList<>();
        Set<String> services = new LinkedHashSet<>(), skills = new LinkedHashSet<>(), agreed = new LinkedHashSet<>();
        Map<String, Score> scores = new HashMap<>();
        List<Bill> bills = new ArrayList<>();
        transient List<Msg> msgs = new ArrayList<>();
        transient String location, heartbeat;
    }

    static class Area {
        String provinceName, cityName, districtName, provinceCode, cityCode, districtCode;
    }

    static class Score {
        int score;
        boolean pass;
        String time;
    }

    /** Same shape as the app's BillList. */
    static class Bill {
        String accountTime, balance, description, masterAlipayAccount, status, orderNum;
        int freezeType = 1, fundFlow;
    }

    static class Order {
        String orderId, orderNum, orderDetail, bestTime = "", leafTime = "", name, phone, devCagy, brandName, deviceName,
                devModel, address, orderTime, serviceType, serviceCategory, masterAmount, erroInfo, refundReason,
                refundTime, masterId, serviceContent, appriseContent, finishTime;
        int type = 5, status;   // status 0: in the pool, 2: to visit, 3: awaiting the customer, 4: done, 6: refunded, 7: exception
        float rank;
        List<String> photos = new ArrayList<>(), setUpFiles = new ArrayList<>(), serviceFiles = new ArrayList<>(),
                appriseTags = new ArrayList<>(), timeline = new ArrayList<>();
        List<Discuss> discuss = new ArrayList<>();
    }

    static class Discuss {
        String createTime, contentMsg;
        List<String> picIds = new ArrayList<>();
        int sourceType;
    }

    /** Same shape as the app's MessageList. */
    static class Msg {
        String id, noticeId, orderId, orderType, createTime, content;
        int type, status;
    }

    static class Notice {
        String id, noticeTitle, noticeContent, createTime;
        int type = 1;
    }

    static class Article {
        String id, itemType, title, content, createTime;
    }

    static class Exam {
        String id, title;
        int passScore;
        List<Question> questions = new ArrayList<>();
    }

    static class Question {
        String id, questionTitle;
        int type = 1, score;
        List<Option> options = new ArrayList<>();
    }

    static class Option {
        String id, optionContent;
        boolean right;
    }

    static class Code {
        String code, name, exam;
    }

    static class FileRec {
        String id, name, suffix, content, path;
        int type;
        transient byte[] data;
    }

    static class Version {
        int versioncode, toUpdate;
        String versionName, updateContent, fileId;
    }

    static class Token {
        final String masterId;
        long expires;

        Token(String masterId, long expires) {
            this.masterId = masterId;
            this.expires = expires;
        }
    }

    static class Sms {
        final String phone, code, purpose;
        final long expires;

        Sms(String phone, String code, String purpose, long expires) {
            this.phone = phone;
            this.code = code;
            this.purpose = purpose;
            this.expires = expires;
        }
    }

    /** A refusal: http 200 answers a MelvitroResponse with code 1, any other status a body with "message". */
    static class Fail extends RuntimeException {
        final int http;

        Fail(String msg) {
            this(200, msg);
        }

        Fail(int http, String msg) {
            super(msg);
            this.http = http;
        }
    }

    static State load(String seedPath) {
        try (Reader in = Files.newBufferedReader(Path.of(seedPath), StandardCharsets.UTF_8)) {
            State st = GSON.fromJson(in, State.class);
            for (FileRec f : st.files) {
                f.data = f.path != null ? Files.readAllBytes(Path.of(f.path)) : f.content.getBytes(StandardCharsets.UTF_8);
            }
            // every master's inbox starts with the seeded notices, unread
            for (Notice n : st.notices) {
                for (Master m : st.masters) {
                    st.addNoticeMsg(m, n);
                }
            }
            return st;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedPath, e);
        }
    }

    // ---- helpers ----

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<String> ids(String commaList) {
        return commaList == null || commaList.trim().isEmpty() ? new ArrayList<>()
                : Arrays.stream(commaList.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** Numeric ids (the app reads message and order ids as ints); seeded ids stay below 100000. */
    String newId() {
        return String.valueOf(nextId++);
    }

    Master byPhone(String phone) {
        return masters.stream().filter(m -> m.phone.equals(phone)).findFirst().orElse(null);
    }

    Master master(String id) {
        return masters.stream().filter(m -> m.id.equals(id)).findFirst().orElse(null);
    }

    Order order(String id) {
        return orders.stream().filter(o -> o.orderId.equals(id)).findFirst().orElse(null);
    }

    FileRec file(String id) {
        return files.stream().filter(f -> f.id.equals(id)).findFirst().orElse(null);
    }

    Exam exam(String id) {
        return exams.stream().filter(e -> e.id.equals(id)).findFirst().orElse(null);
    }

    static <T> T need(T t, String msg) {
        if (t == null) {
            throw new Fail(msg);
        }
        return t;
    }

    // ---- tokens ----

    Map<String, Object> issueTokens(Master m) {
        String a = UUID.randomUUID().toString().replace("-", ""), r = UUID.randomUUID().toString().replace("-", "");
        long t = System.currentTimeMillis();
        access.put(a, new Token(m.id, t + accessTokenMinutes * 60_000L));
        refresh.put(r, new Token(m.id, t + refreshTokenDays * 86_400_000L));
        return map("access_token", a, "refresh_token", r);
    }

    /** The master a valid, unexpired access token belongs to, or null. */
    Master byToken(String token) {
        Token t = token == null ? null : access.get(token);
        return t == null || t.expires < System.currentTimeMillis() ? null : master(t.masterId);
    }

    void revokeTokens(String masterId) {
        access.values().removeIf(t -> t.masterId.equals(masterId));
        refresh.values().removeIf(t -> t.masterId.equals(masterId));
    }

    // ---- SMS gateway: each code it sends is written, with its key, to the console ----

    String sendSms(String phone, String purpose) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        String key = UUID.randomUUID().toString().replace("-", "");
        sms.put(key, new Sms(phone, code, purpose, System.currentTimeMillis() + 5 * 60_000L));
        smsLog.put(phone, code);
        System.out.println("[SMS] to " + phone + ": code " + code + " (key " + key + ", " + purpose + ")");
        return key;
    }

    void checkSms(String key, String phone, String code, String purpose) {
        Sms s = key == null ? null : sms.get(key);
        if (s == null || s.expires < System.currentTimeMillis() || !s.purpose.equals(purpose)
                || !s.phone.equals(phone) || !s.code.equals(code)) {
            throw new Fail("验证码错误或已过期");
        }
        sms.remove(key);
    }

    // ---- verification ----

    boolean realNamed(Master m) {
        return "1".equals(m.authtication);
    }

    boolean serviceDone(Master m) {
        return !m.areas.isEmpty() && !(m.services.isEmpty() && m.skills.isEmpty());
    }

    boolean agreedAll(Master m) {
        return agreements.stream().allMatch(a -> m.agreed.contains(a.id));
    }

    /** The skill step is done once the entry exam (the first one) is passed. */
    boolean skillDone(Master m) {
        Score s = exams.isEmpty() ? null : m.scores.get(exams.get(0).id);
        return s != null && s.pass;
    }

    float scale(Master m) {
        int done = (realNamed(m) ? 1 : 0) + (serviceDone(m) ? 1 : 0) + (agreedAll(m) ? 1 : 0) + (skillDone(m) ? 1 : 0);
        return done / 4f;
    }

    /** Scores answers (question id -> comma-joined option ids) against the exam's right options. */
    static int score(Exam e, Map<String, String> answers) {
        int sum = 0;
        for (Question q : e.questions) {
            Set<String> right = q.options.stream().filter(o -> o.right).map(o -> o.id).collect(Collectors.toSet());
            if (right.equals(new java.util.HashSet<>(ids(answers.get(q.id))))) {
                sum += q.score;
            }
        }
        return sum;
    }

    // ---- messages and pushes ----

    Msg addMsg(Master m, int type, String content, Order o, Notice n) {
        Msg msg = new Msg();
        msg.id = newId();
        msg.type = type;
        msg.content = content;
        msg.createTime = now();
        if (o != null) {
            msg.orderId = o.orderId;
            msg.orderType = String.valueOf(o.type);
        }
        if (n != null) {
            msg.noticeId = n.id;
        }
        m.msgs.add(0, msg);
        return msg;
    }

    void addNoticeMsg(Master m, Notice n) {
        addMsg(m, n.type, n.noticeTitle, null, n).createTime = n.createTime;
    }

    /** A new message for a master about one of its orders, pushed as code 9. */
    void orderMsg(Master m, Order o, int type, String content) {
        Msg msg = addMsg(m, type, content, o, null);
        if (push != null) {
            push.deliver(m.id, 9, "新消息", msg);
        }
    }

    int unread(Master m) {
        return (int) m.msgs.stream().filter(x -> x.status == 0).count();
    }

    Map<String, Object> softUpdate(String host) {
        FileRec f = file(version.fileId);
        return map("versioncode", version.versioncode, "versionName", version.versionName,
                "updateContent", version.updateContent, "toUpdate", version.toUpdate,
                "updateUrl", f == null ? "" : fileUrl(host, f));
    }

    static String fileUrl(String host, FileRec f) {
        return "https://" + host + "/files/" + f.id + "." + f.suffix;
    }

    /** Files as the app's ImageAttr, downloadable from host. */
    List<Map<String, Object>> attrs(String host, List<String> fileIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : fileIds) {
            FileRec f = file(id);
            if (f != null) {
                String url = fileUrl(host, f);
                list.add(map("id", f.id, "name", f.name, "suffix", f.suffix, "type", f.type, "previewPath", url,
                        "downloadPath", url, "size", (long) f.data.length));
            }
        }
        return list;
    }

    // ---- console: a person at the stand-in's console adds pool orders and notices ----

    String command(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String arg = w.length > 1 ? w[1].trim() : "";
        switch (w[0]) {
            case "order": {
                Order tpl = orders.get(0), o = GSON.fromJson(GSON.toJson(tpl), Order.class);
                o.orderId = newId();
                o.orderNum = "GM" + System.currentTimeMillis();
                o.orderTime = now();
                o.orderDetail = arg.isEmpty() ? tpl.orderDetail : arg;
                o.status = 0;
                o.masterId = null;
                o.photos.clear();
                o.discuss.clear();
                o.timeline.clear();
                orders.add(o);
                for (Master m : masters) {
                    if ("1".equals(m.receiveWx) && push != null) {
                        push.deliver(m.id, 12, "新订单", map("orderId", o.orderId, "orderType", 1, "content", o.orderDetail));
                    }
                }
                return "pool order " + o.orderId + " (" + o.orderNum + ") added";
            }
            case "notice": {
                Notice n = new Notice();
                n.id = newId();
                n.noticeTitle = arg.isEmpty() ? "平台公告" : arg;
                n.noticeContent = "<p>" + n.noticeTitle + "</p>";
                n.createTime = now();
                notices.add(n);
                for (Master m : masters) {
                    addNoticeMsg(m, n);
                    if (push != null) {
                        push.deliver(m.id, 9, "新消息", m.msgs.get(0));
                    }
                }
                return "notice " + n.id + " added";
            }
            case "exception": {
                String[] a = arg.split("\\s+", 2);
                Order o = orders.stream().filter(x -> x.orderNum.equals(a[0]) && x.masterId != null).findFirst().orElse(null);
                if (o == null || o.status != 2) {
                    return "no order to visit with number " + a[0];
                }
                o.status = 7;
                o.erroInfo = a.length > 1 ? a[1] : "客户反映设备异常，请上门处理";
                orderMsg(master(o.masterId), o, 5, "订单" + o.orderNum + "出现异常：" + o.erroInfo);
                return "order " + o.orderNum + " is now an exception order";
            }
            case "approve":
            case "reject": {
                Master m = byPhone(arg);
                if (m == null || !"-1".equals(m.authtication)) {
                    return "no real-name check waiting for " + arg;
                }
                m.authtication = w[0].equals("approve") ? "1" : "0";
                return "real name of " + arg + (m.authtication.equals("1") ? " approved" : " rejected");
            }
            case "publish": {
                version.versioncode++;
                version.versionName = arg.isEmpty() ? version.versionName : arg;
                return "published version " + version.versioncode + " (" + version.versionName + "), answered to appdata";
            }
            case "expire": {
                Master m = arg.isEmpty() ? null : byPhone(arg);
                access.values().stream().filter(t -> m == null || t.masterId.equals(m.id)).forEach(t -> t.expires = 0);
                return "access tokens expired" + (m == null ? "" : " for " + arg);
            }
            default:
                return "commands: order <title> | notice <title> | exception <orderNum> [reason] | approve|reject <phone> | expire [phone] | publish <versionName>";
        }
    }
}

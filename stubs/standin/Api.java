/*
 * Stand-in for the backend's HTTP API: every URL of goldmedal's constant/ApiUrls and the token
 * refresh, each with the method, parameters and answer the app's callers use. Answers are
 * MelvitroResponse {code, msg, result} (code 0 on success, 1 with msg on a refusal), with paged
 * lists as PageLoad {current, pages, records} for POST and List with currentPage/totalPage for
 * GET; the refresh answers a plain Login and the grab a plain OrderTake.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.State.Area;
import standin.State.Bill;
import standin.State.Code;
import standin.State.Exam;
import standin.State.Fail;
import standin.State.FileRec;
import standin.State.Master;
import standin.State.Order;
import standin.StandInServer.Req;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static standin.State.map;
import static standin.State.money;
import static standin.State.need;
import static standin.State.now;

final class Api {

    private interface Handler {
        Object run(State st, Req r, Master m);
    }

    private static final class Route {
        final String method;
        final boolean auth;
        final Handler h;

        Route(String method, boolean auth, Handler h) {
            this.method = method;
            this.auth = auth;
            this.h = h;
        }
    }

    private static final String L = "/api-mc/api/app/login-anon/", A = "/api-mc/masterAuth/", P = "/api-mc/mobile/portal/",
            S = "/api-so/king/kmordermastermsg/", QUESTIONS = A + "getQuestionList/";
    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static void anon(String method, String path, Handler h) {
        ROUTES.put(path, new Route(method, false, h));
    }

    private static void on(String method, String path, Handler h) {
        ROUTES.put(path, new Route(method, true, h));
    }

    static Object handle(State st, Req r) {
        Route route = ROUTES.get(r.path.startsWith(QUESTIONS) ? QUESTIONS : r.path);
        if (route == null) {
            throw new Fail(404, "接口不存在：" + r.path);
        }
        if (!route.method.equals(r.method)) {
            throw new Fail(405, "不支持的请求方法：" + r.method);
        }
        Master m = null;
        if (route.auth && (m = st.byToken(r.token)) == null) {
            throw new Fail(401, r.token == null ? "未登录" : "登录已失效，请重新登录");
        }
        return route.h.run(st, r, m);
    }

    static Map<String, Object> ok(Object result) {
        return map("code", 0, "msg", "成功", "result", result);
    }

    /** One page of the list by the app's paging keys (size, current). */
    static Object page(Req r, List<?> all) {
        int size = Math.max(1, num(r.get("size"), 10)), current = Math.max(1, num(r.get("current"), 1));
        int pages = (all.size() + size - 1) / size;
        List<?> records = new ArrayList<>(all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size)));
        if (r.method.equals("POST")) {
            return ok(map("current", current, "pages", pages, "records", records));
        }
        Map<String, Object> answer = ok(records);
        answer.put("currentPage", current);
        answer.put("totalPage", pages);
        return answer;
    }

    static int num(String s, int def) {
        try {
            return s.isEmpty() ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数格式不正确：" + s);
        }
    }

    static String phone(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return phone;
    }

    static Object sms(State st, Req r, boolean registered, String purpose) {
        String phone = phone(r);
        if ((st.byPhone(phone) != null) != registered) {
            throw new Fail(registered ? "该手机号未注册" : "该手机号已注册");
        }
        return ok(map("key", st.sendSms(phone, purpose)));
    }

    static List<String> fileIds(State st, String commaList) {
        List<String> ids = State.ids(commaList);
        ids.forEach(id -> need(st.file(id), "图片不存在：" + id));
        return ids;
    }

    static String names(List<Code> codes, Set<String> chosen) {
        return codes.stream().filter(c -> chosen.contains(c.code)).map(c -> c.name).collect(Collectors.joining(","));
    }

    static {
        // ---- accounts (J2-J5, J27, J28, J39, J40) ----
        anon("POST", "/app/refresh_token", (st, r, m) -> {
            State.Token t = st.refresh.get(r.get("refresh_token"));
            Master owner = t == null || t.expires < System.currentTimeMillis() ? null : st.master(t.masterId);
            if (owner == null) {
                // not 401: the app's authenticator would answer a 401 with another refresh
                throw new Fail(400, "refresh_token无效或已过期");
            }
            return st.issueTokens(owner);
        });
        anon("GET", L + "sendMessage", (st, r, m) -> sms(st, r, true, "login"));
        anon("GET", L + "registerSendMessage", (st, r, m) -> sms(st, r, false, "register"));
        anon("GET", L + "sendForgetPasswordMessage", (st, r, m) -> sms(st, r, true, "forget"));
        anon("POST", L + "loginByPassword", (st, r, m) -> {
            Master u = st.byPhone(r.get("phone"));
            if (u == null || !u.password.equals(r.get("password"))) {
                throw new Fail("手机号或密码错误");
            }
            return ok(st.issueTokens(u));
        });
        anon("POST", L + "messageLogin", (st, r, m) -> {
            String phone = phone(r);
            Master u = need(st.byPhone(phone), "该手机号未注册");
            st.checkSms(r.get("key"), phone, r.get("code"), "login");
            return ok(st.issueTokens(u));
        });
        anon("GET", L + "register", (st, r, m) -> {
            String phone = phone(r), password = r.need("password", "请输入密码");
            if (st.byPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            st.checkSms(r.get("key"), phone, r.get("code"), "register");
            Master u = new Master();
            u.id = st.newId();
            u.phone = phone;
            u.password = password;
            u.name = "师傅" + phone.substring(7);
            st.masters.add(u);
            st.notices.forEach(n -> st.addNoticeMsg(u, n));
            return ok("注册成功");
        });
        anon("POST", L + "forgetPassword", (st, r, m) -> {
            String phone = phone(r), password = r.need("password", "请输入新密码");
            Master u = need(st.byPhone(phone), "该手机号未注册");
            if (!password.equals(r.get("confirmPassword"))) {
                throw new Fail("两次输入的密码不一致");
            }
            st.checkSms(r.get("key"), phone, r.get("code"), "forget");
            u.password = password;
            st.revokeTokens(u.id);
            return ok(null);
        });
        on("PUT", A + "users/password", (st, r, m) -> {
            if (!m.password.equals(r.get("oldPassword"))) {
                throw new Fail("原密码错误");
            }
            m.password = r.need("newPassword", "请输入新密码");
            return ok("修改成功");
        });
        on("GET", A + "updateMasterPhoneAndHeadUrl", (st, r, m) -> {
            if (!r.get("headUrl").isEmpty()) {
                m.headurl = r.get("headUrl");
                return ok("头像已更新");
            }
            String phone = phone(r);
            if (st.byPhone(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            st.checkSms(r.get("key"), phone, r.get("code"), "register");
            m.phone = phone;
            return ok("手机号已更新");
        });
        on("GET", P + "existAccount", (st, r, m) -> {
            st.masters.remove(m);
            st.revokeTokens(m.id);
            return ok(null);
        });
        on("GET", P + "update/receiveWxNotice", (st, r, m) -> {
            String type = r.get("receiveType");
            if (!type.equals("1") && !type.equals("0")) {
                throw new Fail("接单状态只能是1或0");
            }
            m.receiveWx = type;
            return ok(null);
        });

        // ---- home, account and withdrawals (J9, J29-J31) ----
        on("GET", P + "masterMonthInfo", (st, r, m) -> {
            List<Order> mine = st.orders.stream().filter(o -> m.id.equals(o.masterId)).collect(Collectors.toList());
            return ok(map("appUserId", m.id, "name", m.name, "phone", m.phone, "headurl", m.headurl, "address", m.address,
                    "authNo", m.authNo, "aliAccount", m.aliAccount, "receiveWxStatus", m.receiveWx, "payment", money(m.balance),
                    "completeNum", String.valueOf(mine.stream().filter(o -> o.status == 4).count()),
                    "unCompleteNum", String.valueOf(mine.stream().filter(o -> o.status == 2 || o.status == 3 || o.status == 7).count()),
                    "serviceType", names(st.serviceTypes, m.services), "skillType", names(st.skillTypes, m.skills)));
        });
        on("GET", A + "getMasterAccountBalance", (st, r, m) ->
                ok(map("allAmount", money(m.balance + m.frozen), "canGetAmount", money(m.balance))));
        on("GET", A + "getAccountDetailList", (st, r, m) -> page(r, m.bills));
        on("POST", P + "masterWithdraw", (st, r, m) -> {
            double amount;
            try {
                amount = Double.parseDouble(r.get("getMoney"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw new Fail("提现金额不正确");
            }
            if (amount > m.balance + 0.001) {
                throw new Fail("可提现金额不足");
            }
            if (m.aliAccount.isEmpty() || !m.aliAccount.equals(r.get("aliAccount"))) {
                throw new Fail("请先绑定支付宝账号");
            }
            m.balance -= amount;
            Bill b = new Bill();
            b.accountTime = now();
            b.balance = money(amount);
            b.description = "提现到支付宝";
            b.fundFlow = 2;
            b.masterAlipayAccount = m.aliAccount;
            b.status = "";   // being processed
            m.bills.add(0, b);
            return ok(null);
        });
        on("GET", A + "addOrUpdateAliPayAccount", (st, r, m) -> {
            m.aliAccount = r.need("account", "账号不能为空！");
            return ok(null);
        });

        verification();
        orders();
        messages();
    }

    // ---- verification: real name, agreements, exams, service areas and skills (J8, J32-J37) ----

    private static void verification() {
        on("GET", A + "dataCompletion", (st, r, m) -> ok(map("appUserId", m.id, "scale", st.scale(m),
                "authtication", m.authtication, "serviceLog", st.serviceDone(m) ? 1 : 0,
                "agreementStatus", st.agreedAll(m) ? 1 : 0, "skillStatus", st.skillDone(m) ? 1 : 0)));
        on("POST", A + "saveIdCard", (st, r, m) -> {
            if (st.realNamed(m)) {
                throw new Fail("无需重复认证");
            }
            String up = r.need("authIdcardUp", "请上传身份证人像面"), down = r.need("authIdcardDown", "请上传身份证国徽面"),
                    hold = r.need("authIdcardHold", "请上传手持身份证照片"), no = r.need("authNo", "请填写身份证号");
            fileIds(st, up + "," + down + "," + hold);
            if (!no.matches("\\d{17}[\\dXx]")) {
                throw new Fail("身份证号码格式不正确");
            }
            m.name = r.need("name", "请填写姓名");
            m.address = r.need("address", "请填写地址");
            m.authNo = no;
            m.idUp = up;
            m.idDown = down;
            m.idHold = hold;
            m.authtication = "-1";   // waiting for review ("approve|reject <phone>" on the console)
            return ok(null);
        });
        on("GET", "/api-mc/king/Mobile/ProvinceCityAreaList", (st, r, m) -> ok(st.regions));
        on("GET", A + "queryMasterAreaAndService", (st, r, m) -> ok(map("authId", m.id, "list", m.areas,
                "serviceTypeCodes", tags(st.serviceTypes, m.services), "skillTypeCodes", tags(st.skillTypes, m.skills))));
        on("POST", A + "saveServiceAndSkillType", (st, r, m) -> {
            JsonObject change = object(r);
            Set<String> skills = codes(change.get("skillTypeCodes"), st.skillTypes);
            List<Exam> exams = examsFor(st, m, skills);
            if (exams.isEmpty()) {
                apply(st, m, change, skills);
            }
            // the questions of the tests the new skills need; the change is kept only once they are passed
            return ok(exams.stream().flatMap(e -> questions(e).stream()).collect(Collectors.toList()));
        });
        on("POST", A + "saveAskQuetionAndUpdateMasterService", (st, r, m) -> {
            JsonObject change = object(r);
            Set<String> skills = codes(change.get("skillTypeCodes"), st.skillTypes);
            List<Exam> exams = examsFor(st, m, skills);
            Map<String, String> answers = answers(change.get("askQuestions"));
            if (!exams.stream().allMatch(e -> State.score(e, answers) >= e.passScore)) {
                return ok(false);
            }
            exams.forEach(e -> record(m, e, State.score(e, answers)));
            apply(st, m, change, skills);
            return ok(true);
        });
        on("GET", A + "agreementList", (st, r, m) -> page(r, st.agreements.stream()
                .filter(a -> r.get("type").isEmpty() || r.get("type").equals("1"))
                .map(a -> map("id", a.id, "title", a.title, "createTime", a.createTime,
                        "agreementId", m.agreed.contains(a.id) ? a.id : "")).collect(Collectors.toList())));
        on("GET", A + "articleAgreementInfo", (st, r, m) -> {
            State.Article a = article(st.agreements, r.get("articleId"));
            return ok(map("id", a.id, "title", a.title, "content", a.content));
        });
        on("GET", A + "readArticleAgreement", (st, r, m) -> {
            m.agreed.add(article(st.agreements, r.get("articleId")).id);
            return ok(null);
        });
        on("GET", A + "list", (st, r, m) -> page(r, st.exams.stream().map(e -> {
            State.Score s = m.scores.get(e.id);
            return map("id", e.id, "title", e.title, "passScore", String.valueOf(e.passScore),
                    "isPass", s == null ? "" : s.pass ? "1" : "0", "masterScore", s == null ? "" : String.valueOf(s.score),
                    "askTime", s == null ? "" : s.time);
        }).collect(Collectors.toList())));
        on("GET", QUESTIONS, (st, r, m) -> ok(questions(need(st.exam(r.path.substring(QUESTIONS.length())), "试卷不存在"))));
        on("POST", A + "saveAskQuestion", (st, r, m) -> {
            if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) {
                throw new Fail("请提交答案");
            }
            JsonObject first = r.json.getAsJsonArray().get(0).getAsJsonObject();
            Exam e = need(st.exam(first.has("bankId") ? first.get("bankId").getAsString() : ""), "试卷不存在");
            State.Score old = m.scores.get(e.id);
            if (old != null && old.pass) {
                throw new Fail("测试过的内容无法再进行测试！");
            }
            State.Score s = record(m, e, State.score(e, answers(r.json)));
            return ok(map("score", s.score, "isPass", s.pass ? "1" : "0"));
        });
    }

    static JsonObject object(Req r) {
        if (r.json == null || !r.json.isJsonObject()) {
            throw new Fail("请求体应为JSON对象");
        }
        return r.json.getAsJsonObject();
    }

    static State.Article article(List<State.Article> list, String id) {
        return need(list.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null), "文章不存在");
    }

    static List<Map<String, Object>> tags(List<Code> codes, Set<String> chosen) {
        return codes.stream().map(c -> map("code", c.code, "name", c.name, "isTrue", chosen.contains(c.code) ? 1 : 0))
                .collect(Collectors.toList());
    }

    /** Codes sent as a list of codes, of tags ({code, isTrue}) or as one comma-joined string. */
    static Set<String> codes(JsonElement e, List<Code> known) {
        Set<String> out = new LinkedHashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) {
                    out.add(x.getAsString());
                } else if (x.isJsonObject() && (!x.getAsJsonObject().has("isTrue") || x.getAsJsonObject().get("isTrue").getAsInt() != 0)) {
                    out.add(x.getAsJsonObject().get("code").getAsString());
                }
            }
        } else if (e != null && e.isJsonPrimitive()) {
            out.addAll(State.ids(e.getAsString()));
        }
        for (String c : out) {
            if (known.stream().noneMatch(k -> k.code.equals(c))) {
                throw new Fail("未知的服务或技能：" + c);
            }
        }
        return out;
    }

    /** The tests of skills newly chosen that this master has not passed. */
    static List<Exam> examsFor(State st, Master m, Set<String> skills) {
        return st.skillTypes.stream().filter(c -> skills.contains(c.code) && !m.skills.contains(c.code) && c.exam != null)
                .map(c -> st.exam(c.exam)).filter(e -> e != null && !(m.scores.containsKey(e.id) && m.scores.get(e.id).pass))
                .distinct().collect(Collectors.toList());
    }

    static void apply(State st, Master m, JsonObject change, Set<String> skills) {
        List<Area> areas = new ArrayList<>();
        JsonElement list = change.get("list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                areas.add(area(st, e.getAsJsonObject()));
            }
        }
        if (areas.isEmpty()) {
            throw new Fail("请至少添加一个服务区域");
        }
        m.services = codes(change.get("serviceTypeCodes"), st.serviceTypes);
        m.skills = skills;
        m.areas = areas;
    }

    /** A service area by its codes, named from the region list; no district means all of the city. */
    static Area area(State st, JsonObject o) {
        Area a = new Area();
        a.provinceCode = str(o, "provinceCode");
        a.cityCode = str(o, "cityCode");
        a.districtCode = str(o, "districtCode");
        JsonObject province = child(st.regions, a.provinceCode), city = province == null ? null : child(province.getAsJsonArray("cityModels"), a.cityCode);
        JsonObject district = city == null || a.districtCode.isEmpty() ? null : child(city.getAsJsonArray("districtModels"), a.districtCode);
        if (city == null || (!a.districtCode.isEmpty() && district == null)) {
            throw new Fail("服务区域不存在");
        }
        a.provinceName = province.get("name").getAsString();
        a.cityName = city.get("name").getAsString();
        a.districtName = district == null ? "" : district.get("name").getAsString();
        return a;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonObject child(JsonArray list, String id) {
        for (JsonElement e : list == null ? new JsonArray() : list) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The exam's questions as the app's ExamineDetail, without the right options. */
    static List<Map<String, Object>> questions(Exam e) {
        return e.questions.stream().map(q -> map("questionBankId", e.id, "id", q.id, "type", q.type, "questionTitle", q.questionTitle,
                "optionEntities", q.options.stream().map(o -> map("id", o.id, "optionContent", o.optionContent)).collect(Collectors.toList())))
                .collect(Collectors.toList());
    }

    /** ExamineSubmit answers as question id -> selected option ids. */
    static Map<String, String> answers(JsonElement list) {
        Map<String, String> out = new HashMap<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.put(str(e.getAsJsonObject(), "questionId"), str(e.getAsJsonObject(), "selectOptions"));
            }
        }
        return out;
    }

    static State.Score record(Master m, Exam e, int score) {
        State.Score s = new State.Score();
        s.score = score;
        s.pass = score >= e.passScore;
        s.time = now();
        m.scores.put(e.id, s);
        return s;
    }

    // ---- the order pool and the master's orders (J11, J12, J14-J22) ----

    private static void orders() {
        on("GET", P + "masterGrabList", (st, r, m) -> page(r, st.orders.stream().filter(o -> o.status == 0)
                .sorted(Comparator.comparing((Order o) -> o.orderTime).reversed())
                .map(o -> pool(st, r.host, o)).collect(Collectors.toList())));
        on("GET", P + "masterGrabInfo", (st, r, m) -> ok(pool(st, r.host, need(st.order(r.get("orderId")), "订单不存在"))));
        on("POST", P + "masterGrab", (st, r, m) -> {
            Order o = st.order(r.get("orderId"));
            if (o == null) {
                return map("code", 500, "msg", "订单不存在");
            }
            if (o.status != 0) {
                return map("code", 991, "msg", "该订单已被抢");
            }
            if (st.scale(m) < 1) {
                return map("code", 500, "msg", "请先完成资质认证");
            }
            o.masterId = m.id;
            o.status = 2;
            o.leafTime = LocalDateTime.now().plusDays(1).format(State.TIME);
            o.timeline.add(now() + " 师傅抢单成功");
            st.orderMsg(m, o, 3, "抢单成功：订单" + o.orderNum + "，请尽快联系客户预约上门时间");
            return map("code", 0, "msg", "抢单成功");
        });
        on("POST", P + "getOrderList", (st, r, m) -> {
            String type = r.get("type");
            return page(r, st.orders.stream().filter(o -> m.id.equals(o.masterId)).filter(o -> type.equals("1") ? o.status == 1 || o.status == 2
                    : type.equals("3") ? o.status == 3 : type.equals("4") ? o.status == 4 : !type.equals("6") || o.status == 6 || o.status == 7)
                    .sorted(Comparator.comparing((Order o) -> o.orderTime).reversed())
                    .map(o -> map("orderId", o.orderId, "orderNum", o.orderNum, "orderType", String.valueOf(o.type), "orderStatus", o.status,
                            "masterAmount", o.masterAmount, "bestTime", o.bestTime, "leafTime", o.leafTime, "completeAddress", o.address,
                            "serviceCategory", o.serviceCategory, "serviceType", o.serviceType)).collect(Collectors.toList()));
        });
        on("GET", P + "getOrderInfo", (st, r, m) -> ok(detail(st, r.host, own(st, m, r))));
        on("GET", S + "fetchMsgListByOrderId", (st, r, m) -> ok(own(st, m, r).discuss.stream()
                .map(d -> map("createTime", d.createTime, "contentMsg", d.contentMsg, "sourceType", d.sourceType,
                        "picUrls", st.attrs(r.host, d.picIds))).collect(Collectors.toList())));
        on("POST", S + "save", (st, r, m) -> {
            Order o = own(st, m, r);
            discuss(o, num(r.get("sourceType"), 0), r.need("contentMsg", "留言内容不能为空！"), fileIds(st, r.get("picIds")));
            return ok("留言成功");
        });
        on("POST", P + "modifyBestTime", (st, r, m) -> {
            Order o = own(st, m, r);
            if (o.status != 2) {
                throw new Fail("当前订单状态不可修改预约时间");
            }
            try {
                LocalDateTime.parse(r.get("bestTime"), State.TIME);
            } catch (RuntimeException e) {
                throw new Fail("预约时间格式不正确");
            }
            o.bestTime = r.get("bestTime");
            o.timeline.add(now() + " 预约上门时间改为 " + o.bestTime);
            return ok("修改成功");
        });
        on("GET", P + "masterTimeLine", (st, r, m) -> {
            own(st, m, r).timeline.add(now() + " " + r.need("content", "内容不能为空"));
            return ok(null);
        });
        on("POST", P + "finishService", (st, r, m) -> {
            Order o = own(st, m, r);
            if (o.status != 2) {
                throw new Fail("当前订单状态不可完成服务");
            }
            if (o.bestTime.isEmpty()) {
                throw new Fail("请先修改服务时间！");
            }
            o.serviceFiles = fileIds(st, r.get("fileId"));
            o.serviceContent = r.get("content");
            o.status = 3;
            discuss(o, 5, "完成服务：" + o.serviceContent, o.serviceFiles);
            return ok("提交成功");
        });
        on("GET", P + "send/confirm", (st, r, m) -> {
            String phone = phone(r);
            if (st.orders.stream().noneMatch(o -> m.id.equals(o.masterId) && o.status == 3 && phone.equals(o.phone))) {
                throw new Fail("该手机号不是待确认订单的客户");
            }
            return ok(map("key", st.sendSms(phone, "confirm")));
        });
        on("POST", P + "orderConfirm", (st, r, m) -> {
            Order o = own(st, m, r);
            if (o.status != 3) {
                throw new Fail("订单不在待确认状态");
            }
            st.checkSms(r.get("key"), o.phone, r.get("code"), "confirm");
            complete(st, m, o);
            return ok("确认成功");
        });
        on("GET", P + "confirm/erroOrder", (st, r, m) -> {
            Order o = own(st, m, r);
            if (o.status != 7) {
                throw new Fail("该订单不是异常订单");
            }
            complete(st, m, o);
            return ok("异常订单已完成");
        });
        on("POST", "/api-upload/fdfs/appUpload", (st, r, m) -> {
            if (r.fileData.isEmpty()) {
                throw new Fail("请选择要上传的文件");
            }
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < r.fileData.size(); i++) {
                FileRec f = new FileRec();
                String name = r.fileNames.get(i)[1];
                f.id = st.newId();
                f.name = name;
                f.suffix = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "bin";
                f.type = f.suffix.matches("jpe?g|png|gif|webp|bmp") ? 1 : f.suffix.matches("mp4|3gp|mov|avi") ? 2
                        : f.suffix.matches("mp3|amr|aac|m4a|wav") ? 3 : 4;
                f.data = r.fileData.get(i);
                st.files.add(f);
                ids.add(f.id);
            }
            return ok(st.attrs(r.host, ids));
        });
    }

    /** The order, which must be one of this master's (by "orderId"). */
    static Order own(State st, Master m, Req r) {
        Order o = st.order(r.get("orderId"));
        if (o == null || !m.id.equals(o.masterId)) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    static void discuss(Order o, int sourceType, String content, List<String> picIds) {
        State.Discuss d = new State.Discuss();
        d.createTime = now();
        d.sourceType = sourceType;
        d.contentMsg = content;
        d.picIds = picIds;
        o.discuss.add(0, d);
        o.timeline.add(d.createTime + " " + content);
    }

    /** The customer confirmed (or the exception was dealt with): done, and the fee goes to the master's balance. */
    static void complete(State st, Master m, Order o) {
        double fee = Double.parseDouble(o.masterAmount);
        o.status = 4;
        o.finishTime = now();
        m.balance += fee;
        Bill b = new Bill();
        b.accountTime = o.finishTime;
        b.balance = money(fee);
        b.description = "订单收入";
        b.fundFlow = 1;
        b.orderNum = o.orderNum;
        m.bills.add(0, b);
        st.orderMsg(m, o, 3, "订单" + o.orderNum + "已完成，服务费￥" + money(fee) + "已入账");
    }

    /** A pool order as the app's OrderPool. */
    static Map<String, Object> pool(State st, String host, Order o) {
        return map("orderId", o.orderId, "orderNum", o.orderNum, "orderDetail", o.orderDetail, "orderPhotoPaths", st.attrs(host, o.photos),
                "bestTime", o.bestTime, "name", o.name, "phone", o.phone, "devCagy", o.devCagy, "brandName", o.brandName,
                "deviceName", o.deviceName, "devModel", o.devModel, "address", o.address, "grabStatus", o.status == 0 ? "1" : "0",
                "orderTime", o.orderTime, "serviceType", o.serviceType, "masterAmount", o.masterAmount, "type", o.type,
                "serviceCategory", o.serviceCategory);
    }

    /** An order as the app's OrderDetail. */
    static Map<String, Object> detail(State st, String host, Order o) {
        Map<String, Object> d = map("orderId", o.orderId, "orderNum", o.orderNum, "orderType", String.valueOf(o.type), "orderStatus", o.status,
                "createTime", o.orderTime, "bestTime", o.bestTime, "receiveName", o.name, "cellphoneNum", o.phone,
                "completeAddress", o.address, "serviceCategory", o.serviceCategory, "serviceType", o.serviceType,
                "masterAmount", o.masterAmount, "masterCalcAmount", o.masterAmount, "orderDetail", o.orderDetail,
                "brandName", o.brandName, "deviceName", o.deviceName, "devCagy", o.devCagy, "devModel", o.devModel,
                "erroInfo", o.erroInfo, "refundReason", o.refundReason, "refundTime", o.refundTime,
                "orderPhotoPaths", st.attrs(host, o.photos), "setUpFilePaths", st.attrs(host, o.setUpFiles));
        if (o.serviceContent != null || o.rank > 0) {
            d.put("serviceAndAppriseOrder", map("serviceQualityRank", o.rank, "appriseContent", o.appriseContent,
                    "serviceContent", o.serviceContent, "serviceFiles", o.serviceContent == null ? null : st.attrs(host, o.serviceFiles),
                    "choiceDicrts", o.appriseTags.stream().map(t -> map("value", t)).collect(Collectors.toList())));
        }
        return d;
    }

    // ---- messages, notices, help articles (J23-J25) ----

    private static void messages() {
        on("POST", P + "list", (st, r, m) -> page(r, m.msgs));
        on("GET", P + "noticeInfo", (st, r, m) -> {
            State.Notice n = need(st.notices.stream().filter(x -> x.id.equals(r.get("id"))).findFirst().orElse(null), "公告不存在");
            return ok(map("noticeTitle", n.noticeTitle, "noticeContent", n.noticeContent, "createTime", n.createTime));
        });
        on("GET", P + "readNoticeMsg", (st, r, m) -> {
            need(m.msgs.stream().filter(x -> x.id.equals(r.get("id"))).findFirst().orElse(null), "消息不存在").status = 1;
            return ok(null);
        });
        on("POST", P + "readAllNotice", (st, r, m) -> {
            m.msgs.forEach(x -> x.status = 1);
            return ok(null);
        });
        on("POST", P + "deleteNotice", (st, r, m) -> {
            if (r.json == null || !r.json.isJsonArray()) {
                throw new Fail("请选择要删除的消息");
            }
            Set<String> ids = new LinkedHashSet<>();
            r.json.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
            if (!m.msgs.removeIf(x -> ids.contains(x.id))) {
                throw new Fail("消息不存在");
            }
            return ok(null);
        });
        on("POST", P + "articleList", (st, r, m) -> page(r, st.articles.stream()
                .filter(a -> r.get("itemType").isEmpty() || r.get("itemType").equals(a.itemType))
                .filter(a -> a.title.contains(r.get("title")))
                .map(a -> map("id", a.id, "title", a.title, "createTime", a.createTime)).collect(Collectors.toList())));
        on("GET", P + "articleInfo", (st, r, m) -> {
            State.Article a = article(st.articles, r.get("articleId"));
            return ok(map("id", a.id, "title", a.title, "content", a.content));
        });
    }
}

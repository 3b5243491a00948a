/*
 * The backend stand-in's state (see Main): the seed from data.json, mutated in place, plus the
 * tokens, SMS codes, uploaded files and share codes made at run time, and the helpers that turn
 * stored records into the shapes the app's entity classes read.
 */
package server;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

final class Store {
    static JsonObject d;
    static final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    static final Map<String, Upload> files = new LinkedHashMap<>();
    static final Map<String, JsonObject> shares = new HashMap<>(), wx = new HashMap<>();
    static final SecureRandom rnd = new SecureRandom();
    static KeyPair rsa;
    static int seq;

    record Upload(String field, String name, byte[] bytes) { }

    static void load(Path p) {
        try {
            d = JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
            rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) { throw new IllegalStateException("cannot read " + p.toAbsolutePath(), e); }
        tokens.clear(); codes.clear(); files.clear(); shares.clear(); wx.clear();
        seq = 100000;
    }

    // ---- JSON access -------------------------------------------------------------------------
    static JsonArray arr(String k) { return d.getAsJsonArray(k); }
    static List<JsonObject> list(String k) { return objs(arr(k)); }
    static List<JsonObject> objs(JsonArray a) { List<JsonObject> l = new ArrayList<>(); a.forEach(e -> l.add(e.getAsJsonObject())); return l; }
    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static int num(JsonObject o, String k) { try { return (int) Double.parseDouble(str(o, k)); } catch (Exception e) { return 0; } }
    static boolean flag(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }
    /** The object under k, made empty when absent (per-user records live under keys starting with _). */
    static JsonObject obj(JsonObject o, String k) { if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject()); return o.getAsJsonObject(k); }
    static JsonArray arr(JsonObject o, String k) { if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray()); return o.getAsJsonArray(k); }
    static JsonObject find(String k, String idKey, String id) { return find(arr(k), idKey, id); }
    static JsonObject find(JsonArray a, String idKey, String id) {
        for (JsonElement e : a) if (id != null && str(e.getAsJsonObject(), idKey).equals(id)) return e.getAsJsonObject();
        return null;
    }
    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : Main.GSON.toJsonTree(kv[i + 1]));
        return o;
    }
    /** The entity named by the shapes table: every field at its default, then src's public fields over it. */
    static JsonObject shape(String name, JsonObject src) {
        JsonObject o = d.getAsJsonObject("shapes").getAsJsonObject(name).deepCopy();
        if (src != null) src.entrySet().forEach(e -> { if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue().deepCopy()); });
        return o;
    }
    static JsonObject page(JsonArray a, Main.Req r) { List<JsonElement> l = new ArrayList<>(); a.forEach(l::add); return page(l, r); }
    static JsonArray shapes(String name, Collection<JsonObject> src) { JsonArray a = new JsonArray(); src.forEach(s -> a.add(shape(name, s))); return a; }

    /** The paged-list shape; page is 1-based. */
    static JsonObject page(List<? extends JsonElement> all, Main.Req r) {
        int size = Math.max(1, r.i("size", 10)), page = Math.max(1, r.i("page", 1)), total = all.size();
        int pages = (total + size - 1) / size;
        JsonArray content = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(content::add);
        return of("content", content, "first", page == 1, "last", page >= pages, "pageNo", page, "size", size, "totalCount", total, "totalPages", pages);
    }

    // ---- time, ids, codes ----------------------------------------------------------------------
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String today() { return LocalDate.now().toString(); }
    static long millis(String time) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (Exception e) { return 0; }
    }
    static int nextId() { return ++seq; }
    static String digits(int n) { StringBuilder b = new StringBuilder(); for (int i = 0; i < n; i++) b.append(rnd.nextInt(10)); return b.toString(); }

    /** Makes a code, keeps it under purpose:to and prints it, as an SMS or mail gateway would deliver it. */
    static void sendCode(String purpose, String to) {
        String code = digits(6);
        codes.put(purpose + ":" + to, code);
        System.out.println("[" + (to.contains("@") ? "mail" : "sms") + "] to " + to + ": 验证码 " + code + " (" + purpose + ")");
    }
    static void checkCode(String purpose, String to, String code) {
        if (code == null || !code.equals(codes.get(purpose + ":" + to))) throw new Main.Fail(10002, "验证码错误");
        codes.remove(purpose + ":" + to);
    }

    static String store(Upload u) {
        String key = "files/" + nextId() + "/" + u.name().replaceAll("[^\\w.\\-]", "_");
        files.put(key, u);
        return "{base}" + key;
    }

    // ---- users --------------------------------------------------------------------------------
    static JsonObject userByToken(String t) { String id = tokens.get(t); return id == null ? null : find("users", "userId", id); }
    static JsonObject userByPhone(String phone) { return find("users", "phonenumber", phone); }
    static String login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, str(u, "userId"));
        u.addProperty("loginDate", now());
        return t;
    }
    static JsonObject register(String phone) {
        JsonObject u = d.getAsJsonObject("newUser").deepCopy();
        int id = nextId();
        u.addProperty("userId", String.valueOf(id));
        u.addProperty("phonenumber", phone);
        u.addProperty("loginName", phone);
        u.addProperty("userName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("inviteCode", "WS" + id);
        u.addProperty("createTime", now());
        arr("users").add(u);
        return u;
    }
    /** Adds points (negative: spends) and writes the points history. */
    static void points(JsonObject u, int n, String title, String content, String communityId) {
        u.addProperty("jf", num(u, "jf") + n);
        arr(u, "_integral").add(of("id", nextId(), "title", title, "content", content, "integral", Math.abs(n), "type", n >= 0 ? 0 : 1,
            "createTime", now(), "userId", num(u, "userId"), "communityId", communityId == null ? "0" : communityId));
    }
    static boolean infoComplete(JsonObject u) {
        JsonObject i = obj(u, "userInfo");
        for (String k : List.of("birth", "name", "currentLocation", "education", "marriage", "industry")) if (str(i, k).isEmpty()) return false;
        return true;
    }
    static JsonObject userOut(JsonObject u) {
        JsonObject o = shape("UserInfoEntity", u);
        o.add("userAuth", shape("UserAuth", obj(u, "userAuth")));
        o.getAsJsonObject("userAuth").addProperty("userId", num(u, "userId"));
        o.getAsJsonObject("userAuth").addProperty("isUserinfoStatus", infoComplete(u) ? "Y" : "N");
        o.getAsJsonObject("userAuth").addProperty("isWeixin", u.has("_wx") ? "Y" : "N");
        o.add("userInfo", shape("UserInfo", obj(u, "userInfo")));
        // profile fields never filled in come as null, as the wizard and its steps test for (birth?.let, isNullOrEmpty)
        o.getAsJsonObject("userInfo").entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty()) e.setValue(JsonNull.INSTANCE); });
        o.getAsJsonObject("userInfo").addProperty("userId", num(u, "userId"));
        o.add("wxUser", of("nickname", u.has("_wx") ? str(u.getAsJsonObject("_wx"), "nickname") : ""));
        return o;
    }

    // ---- communities --------------------------------------------------------------------------
    static JsonObject community(String id) {
        JsonObject c = find("communities", "communityId", id);
        if (c == null) throw new Main.Fail(10011, "圈子不存在");
        return c;
    }
    /** The user's state in a community: "0" subscribed; brand screening states 1..5 as AddCommunityActivity shows them; "" none. */
    static String subState(JsonObject u, String cid) { return u == null ? "" : str(obj(u, "_subs"), cid); }
    static boolean subscribed(JsonObject u, String cid) { return subState(u, cid).equals("0"); }
    static int members(JsonObject c) {
        String cid = str(c, "communityId");
        return num(c, "totalPeople") + (int) list("users").stream().filter(u -> subscribed(u, cid)).count();
    }
    static JsonObject communityOut(JsonObject c, JsonObject u) {
        String cid = str(c, "communityId"), st = subState(u, cid);
        JsonObject o = shape("CommunityListRecommendEntityContent", c);
        o.addProperty("subscribeStatus", st.equals("0") ? "0" : st.isEmpty() ? "2" : "1");
        o.addProperty("brandSubscribeStatus", st);
        o.addProperty("subscribeTime", st.equals("0") ? str(obj(u, "_subTimes"), cid) : "");
        o.addProperty("totalPeople", members(c));
        JsonArray avatars = new JsonArray();
        list("users").stream().filter(x -> subscribed(x, cid)).limit(5).forEach(x -> avatars.add(str(x, "avatar")));
        o.add("userAvatars", avatars);
        JsonArray surveys = new JsonArray();
        list("surveys").stream().filter(s -> str(s, "communityId").equals(cid) && open(s) && !done(u, s)).forEach(s -> surveys.add(surveyOut(s, u)));
        o.add("surveys", surveys);
        o.add("communitySurveys", surveys.deepCopy());
        o.add("activitys", shapes("HdContent", list("activities").stream().filter(a -> str(a, "communityId").equals(cid)).toList()));
        o.add("articles", new JsonArray());
        o.addProperty("secondsRemaining", String.valueOf(Math.max(0, (millis(str(c, "joinEndTime")) - System.currentTimeMillis()) / 1000)));
        return o;
    }
    /** Certification states per community and type ("1" qualification -> isPersonal, "2" expert -> isExpert): "0" none, "1" pending, "2" passed. */
    static String certState(JsonObject u, String cid, String type) {
        JsonObject c = obj(u, "_cert").getAsJsonObject(cid + ":" + type);
        return c == null || !c.has("status") ? "0" : switch (num(c, "status")) { case 0 -> "2"; case 1 -> "1"; default -> "0"; };
    }
    static JsonObject subStatus(JsonObject u, String cid) {
        return shape("UserSubscribeStatusEntity", of("isSubscribe", subscribed(u, cid) ? "Y" : "N",
            "isShiming", str(obj(u, "userAuth"), "isShiming").equals("Y") ? "Y" : "N",
            "isPersonal", certState(u, cid, "1"), "isExpert", certState(u, cid, "2")));
    }

    // ---- surveys ------------------------------------------------------------------------------
    static JsonObject survey(String id) {
        JsonObject s = find("surveys", "surveyId", id);
        if (s == null) throw new Main.Fail(10012, "问卷不存在");
        return s;
    }
    static boolean open(JsonObject s) { return num(s, "status") == 1 && millis(str(s, "endTime")) > System.currentTimeMillis(); }
    static void mustBeOpen(JsonObject s) { if (!open(s)) throw new Main.Fail(20062, "任务已结束"); }
    /** Records and answers are kept per survey; a daily question's per survey and day. */
    static String key(JsonObject s) { return str(s, "surveyId") + (flag(s, "_daily") ? "@" + today() : ""); }
    static JsonObject record(JsonObject u, JsonObject s) { return u == null ? null : obj(u, "_records").getAsJsonObject(key(s)); }
    static boolean done(JsonObject u, JsonObject s) { JsonObject r = record(u, s); return r != null && !str(r, "state").equals("doing"); }
    static JsonObject answers(JsonObject u, JsonObject s) { return obj(obj(u, "_answers"), key(s)); }
    static int answered(JsonObject u, JsonObject s) { JsonObject a = u == null ? null : obj(u, "_answers").getAsJsonObject(key(s)); return a == null ? 0 : a.size(); }
    static int completions(JsonObject s) {
        return num(s, "totalUserNum") + (int) list("users").stream().filter(u -> str(record(u, s), "state").equals("success")).count();
    }
    /** Labels for the kinds: taskType 1 hall survey, 2 community survey, 3 community plan, 4 hall plan. */
    static final Map<String, String> KIND = Map.of("1", "大厅问卷", "2", "圈子问卷", "3", "圈子项目计划", "4", "大厅项目计划");
    /** The task type as a search result names it (the names the app also sends to business/other/answers). */
    static final Map<String, String> SEARCH_KIND = Map.of("1", "HALL_SURVEY", "2", "COMMUNITY_SURVEY", "3", "COMMUNITY_PLAN_SURVEY", "4", "HALL_PLAN_SURVEY");

    static JsonObject surveyOut(JsonObject s, JsonObject u) {
        JsonObject o = shape("SearchContent", s);
        String cid = str(s, "communityId");
        JsonObject rec = record(u, s);
        o.addProperty("completeNum", answered(u, s));
        o.addProperty("surveyQuNum", s.has("_questions") ? s.getAsJsonArray("_questions").size() : 0);
        // 1 not started ("立即参与"), 0 under way ("继续参与"), 2 taken (the daily question: checked in today)
        o.addProperty("jixuButton", done(u, s) ? 2 : rec != null && str(rec, "state").equals("doing") ? 0 : 1);
        o.addProperty("totalUserNum", completions(s));
        o.addProperty("isAnswer", done(u, s));
        o.addProperty("status", open(s) ? 1 : 2);
        o.addProperty("endTimeTimestamp", String.valueOf(millis(str(s, "endTime"))));
        o.addProperty("surplusSecond", String.valueOf(Math.max(0, (millis(str(s, "endTime")) - System.currentTimeMillis()) / 1000)));
        o.addProperty("searchSurveyType", SEARCH_KIND.get(str(s, "taskType")));
        o.addProperty("communitySurveyType", str(s, "taskType").equals("2") ? "1" : "2"); // a community's task tab: 1 survey, else plan
        if (cid.isEmpty()) o.addProperty("communityId", "0"); // a hall survey
        else {
            JsonObject c = community(cid);
            String st = subState(u, cid);
            o.addProperty("communityName", str(c, "name"));
            o.addProperty("searchCommunityType", str(c, "type"));
            o.addProperty("subscribeStatus", st.equals("0") ? "0" : st.isEmpty() ? "2" : "1");
            o.addProperty("brandSubscribeStatus", st);
        }
        return o;
    }
    /** The survey's questions as the List<TaskItemEntity> the answer screens read. */
    static JsonArray questions(JsonObject s) {
        JsonArray out = new JsonArray();
        if (!s.has("_questions")) return out;
        for (JsonObject q : objs(s.getAsJsonArray("_questions"))) {
            String qid = str(q, "quId"), type = str(q, "quType");
            JsonObject e = of("question", task(s, q, q));
            for (String l : List.of("radios", "checkboxs", "selects", "orders", "scores", "cascades", "multiFillblanks")) e.add(l, new JsonArray());
            String target = switch (type) {
                case "RADIO" -> "radios"; case "CHECKBOX" -> "checkboxs"; case "SELECT" -> "selects"; case "ORDERQU" -> "orders";
                case "SCORE" -> "scores"; case "MULTIFILLBLANK" -> "multiFillblanks"; default -> null; };
            List<JsonObject> opts = options(q);
            if (target != null) opts.forEach(o -> e.getAsJsonArray(target).add(task(s, q, o)));
            if (type.equals("CASCADE") && q.has("tree")) {
                int[] n = {0};
                for (JsonElement t : q.getAsJsonArray("tree")) {
                    JsonObject node = tree(t.getAsJsonObject(), qid, "0", n);
                    e.getAsJsonArray("cascades").add(task(s, q, node));
                }
            }
            out.add(e);
        }
        return out;
    }
    /** Options of a question with their ids: seed entries are a name, or {name, type, note}. */
    static List<JsonObject> options(JsonObject q) {
        List<JsonObject> l = new ArrayList<>();
        if (!q.has("options")) return l;
        int i = 0;
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : of("name", e.getAsString());
            String id = str(q, "quId") + String.format("%02d", ++i);
            l.add(of("optionId", id, "quItemId", id, "id", id, "optionName", str(o, "name"), "name", str(o, "name"),
                "optionType", o.has("type") ? str(o, "type") : "TEXT", "isNote", num(o, "note"), "optionOrderById", i));
        }
        return l;
    }
    static JsonObject tree(JsonObject t, String qid, String pid, int[] n) {
        String id = qid + String.format("%02d", ++n[0]);
        JsonArray child = new JsonArray();
        if (t.has("child")) for (JsonElement c : t.getAsJsonArray("child")) child.add(tree(c.getAsJsonObject(), qid, id, n));
        return of("id", id, "name", str(t, "name"), "pid", pid, "child", child);
    }
    static JsonObject task(JsonObject s, JsonObject q, JsonObject part) {
        JsonObject o = shape("TaskItem", q);
        o.remove("options");
        o.remove("tree");
        o.addProperty("surveyId", str(s, "surveyId"));
        o.addProperty("answerNum", "0");
        o.addProperty("quItemId", "");
        if (part != q) part.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }
    /** The survey that is today's daily question (they take turns by day). */
    static JsonObject daily() {
        List<JsonObject> l = list("surveys").stream().filter(s -> flag(s, "_daily")).toList();
        return l.get((int) (LocalDate.now().toEpochDay() % l.size()));
    }
}

/*
 * The backend stand-in's handler table (see Main): one entry per path the app calls, as listed in
 * analysis/jobs.md §2, plus the pages and absolute URLs of §4. Paths need a login unless entered
 * with pub(...).
 */
package server;

import static server.Store.*;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import server.Main.Fail;
import server.Main.Msg;
import server.Main.Raw;
import server.Main.Req;

/**
 * Every handler reads and changes the state statically imported from Store (d, tokens, shares, wx,
 * files) in place, so a later call sees what an earlier one wrote. A thrown Fail stops the handler
 * with its code and message, and no route undoes the changes it made before throwing.
 */
final class Api {
    /**
     * A handler may return a Msg, a Raw page, a String, any JsonElement or null, as the routes
     * below do, and may throw any exception.
     */
    interface H { Object run(Req r) throws Exception; }
    /**
     * pub marks a route served without a login; the handlers of the others call r.user(), while
     * the public ones that care about a user call r.me() and accept null from it.
     */
    record Route(boolean pub, H h) { }
    /**
     * Keyed by path without a leading slash, the base URL itself being the empty key; registering
     * a path twice keeps only the second handler, since put overwrites.
     */
    static final Map<String, Route> ROUTES = new HashMap<>();
    static void on(String path, H h) { ROUTES.put(path, new Route(false, h)); }
    static void pub(String path, H h) { ROUTES.put(path, new Route(true, h)); }
    static Msg ok(String text) { return new Msg(text); }
    /** Weekly card types of business/cardCollection/cardCollection. */
    static final Map<Integer, String> CARDS = Map.of(1, "surveyDay", 2, "weeklyTopics", 3, "shopBrowse", 4, "communitySurvey", 5, "activityBrowse", 6, "inviteUser");

    static {
        // ---- login, SMS, account ------------------------------------------------------------
        pub("edge/sms/send-reg-login", r -> { sendCode("login", phone(r)); return ok("发送成功"); });
        // own() rejects any number other than the account's, so this code can only go to the
        // owner's current phone.
        on("edge/sms/send-check-phonenumber", r -> { sendCode("check", own(r)); return ok("发送成功"); });
        // No number is read from the request: the code goes to the account's own phone, and
        // cancellation later checks it against that same number.
        on("edge/sms/send-cancellation", r -> { sendCode("cancel", str(r.user(), "phonenumber")); return ok("发送成功"); });
        // The new number must be free before a code is sent to it; update-phonenumber checks again
        // before the change itself.
        on("edge/sms/send-update-phonenumber", r -> {
            String p = phone(r);
            if (userByPhone(p) != null) throw new Fail(10014, "该手机号已注册");
            sendCode("update", p);
            return ok("发送成功");
        });
        on("edge/email/send-bind", r -> {
            String e = r.need("email");
            if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(10015, "邮箱格式不正确");
            sendCode("email", e);
            return ok("发送成功");
        });
        // bindWx decrypts an encrypted unionid with the private half of this same key pair, so a
        // client encrypting with this public key gets through.
        pub("auth/getpublickey", r -> of("publicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())));
        // Registration and login are one call: a checked code logs in the phone's account or
        // creates one, and only a newly created account gets newUser's bonus and welcome message.
        pub("auth/reg-login", r -> {
            String p = phone(r);
            checkCode("login", p, r.s("code"));
            JsonObject u = userByPhone(p);
            if (u == null) newUser(u = register(p), r);
            return loginEntity(u);
        });
        // Same as reg-login, then attaches the WeChat identity sent with the request to the
        // account.
        pub("auth/wx-reg-bind", r -> {
            String p = phone(r);
            checkCode("login", p, r.s("code"));
            JsonObject u = userByPhone(p);
            if (u == null) newUser(u = register(p), r);
            bindWx(u, r);
            return loginEntity(u);
        });
        // Only this token is dropped; other sessions of the same user stay valid.
        on("auth/logout", r -> { tokens.remove(r.s("token")); return ok("已退出登录"); });
        // Refreshing hands back the same token unchanged, so the session lasts as long as that
        // token is kept.
        on("auth/refresh", r -> r.s("token"));
        on("business/account/get-user", r -> userOut(r.user()));
        // The points balance goes out as a bare string.
        on("business/account/get-user-jf", r -> String.valueOf(num(r.user(), "jf")));
        on("business/account/update-username", r -> {
            String n = r.need("userName");
            // length() counts UTF-16 units, so twenty Chinese characters pass and twenty-one fail.
            if (n.length() > 20) throw new Fail(10028, "昵称不能超过20个字");
            r.user().addProperty("userName", n);
            return ok("修改成功");
        });
        on("business/account/update-avatar", r -> {
            // Strips a data-URL prefix such as data:image/jpeg;base64, before decoding the rest as
            // Base64 into a stored upload.
            String a = r.need("avatar").replaceAll("^data:[^,]*,", "");
            String url;
            // When decoding throws IllegalArgumentException, the text itself becomes the avatar
            // URL; either way the URL that was kept is returned.
            try { url = Store.store(new Upload("avatar", "avatar.jpg", Base64.getMimeDecoder().decode(a))); } catch (IllegalArgumentException e) { url = a; }
            r.user().addProperty("avatar", url);
            return url;
        });
        // Second step of a number change, after send-check-phonenumber: proves the code sent to
        // the current number and leaves _phoneChecked on the account for update-phonenumber.
        on("business/account/check-old-phonenumber", r -> {
            JsonObject u = r.user();
            checkCode("check", own(r), r.s("code"));
            u.addProperty("_phoneChecked", true);
            return ok("验证成功");
        });
        on("business/account/update-phonenumber", r -> {
            JsonObject u = r.user();
            // Needs both the old number as stored and the flag from check-old-phonenumber; the
            // flag is removed on success, so every further change needs a fresh check.
            if (!r.need("oldPhonenumber").equals(str(u, "phonenumber")) || !flag(u, "_phoneChecked")) throw new Fail(10016, "请先验证原手机号");
            String p = phone(r);
            if (userByPhone(p) != null) throw new Fail(10014, "该手机号已注册");
            // This code is the one send-update-phonenumber sent to the new number.
            checkCode("update", p, r.s("code"));
            u.addProperty("phonenumber", p);
            // The login name follows the phone number.
            u.addProperty("loginName", p);
            u.remove("_phoneChecked");
            return ok("修改成功");
        });
        on("business/account/bind-email", r -> {
            String e = r.need("email");
            checkCode("email", e, r.s("code"));
            r.user().addProperty("email", e);
            return ok("绑定成功");
        });
        // Unbinding blanks the address rather than removing the key.
        on("business/account/remove-email", r -> { r.user().addProperty("email", ""); return ok("已解绑"); });
        on("business/account/bind-wx", r -> { bindWx(r.user(), r); return ok("绑定成功"); });
        on("business/account/remove-wx", r -> { r.user().remove("_wx"); return ok("已解绑"); });
        // Null when no WeChat account is bound.
        on("business/account/getUserWxInfo", r -> {
            JsonObject w = r.user().getAsJsonObject("_wx");
            return w == null ? null : of("nickname", str(w, "nickname"), "openid", str(w, "openid"), "headimgurl", str(w, "headimgurl"));
        });
        // Checks the code sent to the account's phone, then removes the user object and every
        // token that maps to its userId, so all open sessions end at once.
        on("business/account/cancellation", r -> {
            JsonObject u = r.user();
            checkCode("cancel", str(u, "phonenumber"), r.s("code"));
            arr("users").remove(u);
            tokens.values().removeIf(id -> id.equals(str(u, "userId")));
            return ok("账号已注销");
        });
        on("business/jpush", r -> { r.user().addProperty("_jpush", r.s("registrationId", "")); return ok("ok"); });
        // The questionnaire page gets its option dictionaries straight from the seeded data.
        on("business/account/get-userinfo-page", r -> d.get("dicts"));
        on("business/account/save-userinfo-page", r -> {
            JsonObject u = r.user(), info = obj(u, "userInfo");
            boolean before = infoComplete(u);
            // Walks the field names of the UserInfo shape, so only those names are read from the
            // request; the two ids are never writable and an absent parameter keeps its old value.
            for (String k : d.getAsJsonObject("shapes").getAsJsonObject("UserInfo").keySet()) {
                if (k.equals("userId") || k.equals("userInfoId") || r.s(k) == null) continue;
                // sex and userInfoPage are stored as numbers through r.i; every other field as
                // text.
                if (k.equals("sex") || k.equals("userInfoPage")) info.addProperty(k, r.i(k, 0)); else info.addProperty(k, r.s(k));
            }
            // The 50 points need the info to turn complete in this call and are paid once per
            // account through _infoRewarded: a user who completed it, cleared a field and
            // completed it again is not paid twice.
            if (!before && infoComplete(u) && !flag(u, "_infoRewarded")) {
                u.addProperty("_infoRewarded", true);
                points(u, 50, "完善资料", "基本资料填写完成", null);
            }
            return ok("保存成功");
        });
        on("business/account/list-user-harvest-address", r -> {
            JsonObject u = r.user();
            // Addresses live on the user; each entry of the output is stamped with the owner's
            // userId.
            JsonArray a = shapes("AddressEntity", objs(arr(u, "_addresses")));
            a.forEach(e -> e.getAsJsonObject().addProperty("userId", num(u, "userId")));
            return a;
        });
        on("business/account/save-user-harvest-address", r -> {
            // A new address gets an id from nextId and must carry all four fields; address()
            // throws before the add when a field is absent or the mobile is malformed, so nothing
            // is stored then.
            arr(r.user(), "_addresses").add(address(r, of("id", nextId()), true));
            return ok("保存成功");
        });
        // An update only overwrites the fields that were sent, then checks the mobile the address
        // ends up with.
        on("business/account/update-user-harvest-address", r -> { address(r, mine(r, "_addresses", "id"), false); return ok("修改成功"); });
        on("business/account/delete-user-harvest-address", r -> { arr(r.user(), "_addresses").remove(mine(r, "_addresses", "id")); return ok("删除成功"); });
        on("business/account/list-user-integral", r -> {
            String type = r.s("type");
            // Copied before reversing so the stored list keeps its order; the last appended entry
            // comes first on the page.
            List<JsonObject> l = new ArrayList<>(objs(arr(r.user(), "_integral")));
            Collections.reverse(l);
            // type narrows the list to one kind of entry; absent means all.
            return page(shapes("JfContent", l.stream().filter(j -> type == null || str(j, "type").equals(type)).toList()), r);
        });
        on("business/account/list-user-invite", r -> {
            String me = str(r.user(), "userId");
            // Lists the users whose _invitedBy is this user's id; a number such as 13812345678 is
            // shown as 138****5678, the first three digits and everything after the next four
            // kept.
            List<JsonObject> l = list("users").stream().filter(u -> str(u, "_invitedBy").equals(me)).map(u -> shape("InviteContent", of(
                "avatar", str(u, "avatar"), "userName", str(u, "userName"), "createTime", str(u, "createTime"),
                "phonenumber", str(u, "phonenumber").replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"),
                "shiming", str(obj(u, "userAuth"), "isShiming").equals("Y") ? "Y" : "N"))).toList();
            return page(l, r);
        });
        // One link per sharing channel, all carrying the user's invite code, which h5/invite
        // displays.
        on("business/account/get-user-invite-reg-url", r -> {
            JsonArray a = new JsonArray();
            for (String ch : List.of("wechat", "moments", "poster"))
                a.add(of("channelUrl", "{base}h5/invite?code=" + str(r.user(), "inviteCode") + "&channel=" + ch, "channelName", ch));
            return a;
        });
        on("business/account/sign/in", r -> {
            JsonObject u = r.user();
            JsonArray days = arr(u, "_signins");
            // One sign-in per calendar day, judged by today's date text in _signins.
            if (days.contains(new JsonPrimitive(today()))) throw new Fail(10005, "今天已经签到过了");
            days.add(today());
            // The streak picks the reward from a seven-entry table and wraps: days 1 and 8 both
            // take signRewards[0], day 7 takes signRewards[6].
            int n = streak(days), reward = d.getAsJsonArray("signRewards").get((n - 1) % 7).getAsInt();
            points(u, reward, "每日签到", "连续签到第" + n + "天", null);
            return ok("签到成功，积分+" + reward);
        });
        on("business/account/list/sign/in/detail", r -> {
            JsonArray days = arr(r.user(), "_signins");
            // Position in the current seven-day cycle: a streak of 9 gives (9-1)%7+1 = 2, so days
            // 1 and 2 are flagged; no streak flags none.
            int n = streak(days), inCycle = n == 0 ? 0 : (n - 1) % 7 + 1;
            JsonArray l = new JsonArray();
            for (int i = 1; i <= 7; i++) l.add(of("day", i, "flag", i <= inCycle ? 1 : 0, "rewardMoney", d.getAsJsonArray("signRewards").get(i - 1)));
            return of("signInList", l, "todaySignIn", days.contains(new JsonPrimitive(today())) ? 1 : 0, "totalDays", n);
        });
        on("business/account/survey/answer/record", r -> {
            JsonObject u = r.user();
            int status = r.i("status", 0);
            List<JsonObject> l = new ArrayList<>();
            // Each started survey is one record; records whose survey is no longer in the table
            // are left out.
            obj(u, "_records").entrySet().forEach(e -> {
                JsonObject rec = e.getValue().getAsJsonObject(), s = find("surveys", "surveyId", str(rec, "surveyId"));
                if (s == null) return;
                String[] st = recordState(rec, s);
                // status filters by the code recordState gives (1 awaiting review, 2 approved, 3
                // ended otherwise, 4 in progress); 0 keeps all.
                if (status != 0 && !st[0].equals(String.valueOf(status))) return;
                l.add(shape("TaskRecordContent", of("createTime", str(rec, "createTime"), "isComplete", st[1], "status", st[0],
                    "surveyLx", KIND.get(str(s, "taskType")), "surveyName", str(s, "name"), "pwdJf", str(s, "pwdJf"), "communityId", str(s, "communityId").isEmpty() ? "0" : str(s, "communityId"),
                    "surveyId", str(s, "surveyId"), "surveyType", str(s, "type"), "taskType", str(s, "taskType"), "surveyStatus", open(s) ? "1" : "0")));
            });
            // Newest first by the createTime text.
            l.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            return page(l, r);
        });
        on("business/score/getUserScore", r -> score(r.user()));
        on("business/year/report/getReport", r -> report(r.user()));
        // labels for the label screen (not in the code: LabelActivity is missing; see the README)
        on("business/account/list-label", r -> {
            // checked marks the labels whose categoryId is in the user's saved list.
            JsonArray mine = arr(r.user(), "_labels"), a = new JsonArray();
            list("labels").forEach(l -> { JsonObject o = shape("LabelEntity", l); o.addProperty("checked", mine.contains(l.get("categoryId"))); a.add(o); });
            return a;
        });
        on("business/account/save-label", r -> {
            JsonArray ids = new JsonArray();
            // Replaces the whole list; ids not in the label table are dropped, so tags=3, 99 with
            // only 3 known saves [3].
            for (String id : r.s("tags", "").split(",")) if (find("labels", "categoryId", id.trim()) != null) ids.add(Integer.parseInt(id.trim()));
            r.user().add("_labels", ids);
            return ok("保存成功");
        });

        // ---- real name, e-sign, app ---------------------------------------------------------
        on("edge/esign/check-individual", r -> {
            JsonObject u = r.user();
            // The ID is upper-cased so a lowercase x check character passes idOk.
            String id = r.need("idNo").toUpperCase(), name = r.need("name"), last = r.s("lastname", "");
            // The mobile defaults to the account's number; besides the ID checksum and an 11-digit
            // mobile starting with 1, nothing about the person is verified.
            if (!idOk(id) || !r.s("mobileNo", str(u, "phonenumber")).matches("1\\d{10}")) throw new Fail(10026, "身份信息核验失败");
            // Success marks the user as verified, which brand subscription, e-signing and the
            // certification submit require.
            obj(u, "userAuth").addProperty("isShiming", "Y");
            obj(u, "userInfo").addProperty("lastname", last);
            obj(u, "userInfo").addProperty("name", name);
            return "SUCCESS";
        });
        // Signing needs real-name verification; the returned page leads to h5/esign/sign, which
        // sets isPdf.
        on("edge/esign/create-sign", r -> {
            JsonObject u = r.user();
            if (!str(obj(u, "userAuth"), "isShiming").equals("Y")) throw new Fail(20097, "请先完成实名认证");
            return "{base}h5/esign?uid=" + str(u, "userId");
        });
        on("edge/esign/download-pdf", r -> {
            JsonObject u = r.user();
            // The agreement file only exists once h5/esign/sign has marked the user; its name is
            // the userId, and file() builds the PDF when it is fetched.
            if (!str(obj(u, "userAuth"), "isPdf").equals("Y")) throw new Fail(10027, "尚未签署协议");
            return "{base}files/esign/" + str(u, "userId") + ".pdf";
        });
        // Counts app launches in the shared data, without a login.
        pub("edge/app/app-launch", r -> { d.addProperty("_launches", num(d, "_launches") + 1); return ok("ok"); });
        pub("edge/app/version", r -> {
            String v = r.s("version", "0");
            JsonObject a = d.getAsJsonObject("appVersion");
            // Compared with cmp: below force gives 强制升级 (forced update), below latest 提示升级
            // (suggested update), otherwise already latest; with force 1.2 and latest 1.5, version
            // 1.3 gets the suggestion.
            return cmp(v, str(a, "force")) < 0 ? "强制升级" : cmp(v, str(a, "latest")) < 0 ? "提示升级" : "已是最新版本";
        });
        pub("edge/app/check-popup", r -> {
            JsonObject u = r.me();
            boolean show = false;
            // The popup shows at most once per app version and only to a logged-in user with a
            // successful survey; the version is remembered in _rated, so the next call for it
            // answers false.
            if (u != null && !arr(u, "_rated").contains(new JsonPrimitive(r.s("version", ""))) && obj(u, "_records").entrySet().stream()
                .anyMatch(e -> str(e.getValue().getAsJsonObject(), "state").equals("success"))) {
                arr(u, "_rated").add(r.s("version", ""));
                show = true;
            }
            return of("isPopup", show);
        });

        // ---- surveys: details, questions, answers -------------------------------------------
        for (String pre : List.of("business/renwu/", "business/community/renwu/")) {
            // Every route exists under both the hall and the community prefix with the same
            // handler; each save-an-<type> route hands its type to save(), which checks it against
            // the question's quType.
            on(pre + "list-question", r -> { JsonObject s = survey(r.need("surveyId")); mustBeOpen(s); return questions(s); });
            for (String t : List.of("radio", "checkbox", "fillblank", "multi-fillblank", "order", "paragraph", "score", "select", "cascade",
                "location", "uploadfile", "uploadimage", "uploadrecord")) on(pre + "save-an-" + t, r -> save(r, t));
        }
        on("business/v2/renwu/get-survey-detail", r -> view(r, survey(r.need("surveyId"))));
        on("business/v2/community/renwu/get-survey-detail", r -> view(r, survey(r.need("surveyId"))));
        // Plan lookups also check the task type, 4 for hall plans and 3 for community plans; a
        // survey of another type answers as not found.
        on("business/project/plan/survey/getPlanSurveyBySurveyId", r -> view(r, kind(r.need("surveyId"), "4")));
        on("business/community/project/survey/getPlanSurveyBySurveyId", r -> view(r, kind(r.need("surveyId"), "3")));
        on("business/other/answers", r -> {
            // The quota is only counted for a user with no record yet: completions against num,
            // and num 0 means no limit.
            JsonObject u = r.user(), s = survey(r.need("surveyId"));
            mustBeOpen(s);
            // a taken survey keeps its password (saves and finish refuse a second take)
            if (record(u, s) == null && num(s, "num") > 0 && completions(s) >= num(s, "num")) throw new Fail(10022, "该任务配额已满");
            // start() returns the existing record on a repeat call, so the same 10-digit password
            // comes back; the outcome pages find the user and survey by it.
            JsonObject rec = start(u, s);
            rec.addProperty("mobileModel", r.s("mobileModel", ""));
            return str(rec, "password");
        });
        // Opened from a survey id alone, so no sharer is passed.
        on("business/other/renwu/getSurveyById", r -> { JsonObject s = survey(r.need("surveyId")); return shareInto(r.user(), s, null, typeOf(s)); });
        on("business/v2/renwu/getSurveyActivity", r -> {
            JsonObject s = survey(r.need("surveyId")), a = find("activities", "id", str(s, "activityId"));
            // An activity is only reported while running (hdStatus 1); otherwise isActivity is 0
            // with the empty activity shape.
            return a != null && hdStatus(a) == 1 ? of("isActivity", "1", "activity", hd(a)) : of("isActivity", "0", "activity", hd(null));
        });
        on("business/v2/renwu/get-survey-day", r -> surveyOut(daily(), r.user()));
        on("business/renwu/getDailyAnswerResults", r -> {
            JsonObject u = r.user(), s = daily(), ans = answers(u, s);
            JsonArray out = new JsonArray();
            for (JsonElement e : questions(s)) {
                JsonObject q = e.getAsJsonObject(), qq = q.getAsJsonObject("question");
                JsonElement a = ans.get(str(qq, "quId"));
                JsonArray radio = new JsonArray(), box = new JsonArray(), blank = new JsonArray();
                if (a != null) {
                    String type = str(qq, "quType");
                    // Fill-in answers are stored as a string and go to fillBlankAnswers; choice
                    // answers are objects with quItemId, one or an array, and go to
                    // checkboxAnswers for CHECKBOX and to radioAnswers for every other type.
                    if (type.equals("FILLBLANK")) blank.add(radioAnswer(u, qq, "", "", a.getAsString()));
                    else for (JsonElement x : a.isJsonArray() ? a.getAsJsonArray() : List.of(a))
                        (type.equals("CHECKBOX") ? box : radio).add(radioAnswer(u, qq, str(x.getAsJsonObject(), "quItemId"), str(x.getAsJsonObject(), "otherText"), ""));
                }
                // Unanswered questions come back with three empty lists.
                q.add("radioAnswers", radio);
                q.add("checkboxAnswers", box);
                q.add("fillBlankAnswers", blank);
                out.add(q);
            }
            return out;
        });
        on("business/renwu/answerResultsStatistics", r -> {
            String qid = r.s("quId", r.s("", ""));
            // Finds the question by scanning every survey's questions; the first survey holding
            // that id answers.
            for (JsonObject s : list("surveys")) for (JsonElement e : questions(s)) {
                JsonObject q = e.getAsJsonObject().getAsJsonObject("question");
                if (!str(q, "quId").equals(qid)) continue;
                Map<String, Integer> n = new LinkedHashMap<>();
                // Counters start at 0 for each option in order, so options nobody chose still
                // appear; answers naming an item that isn't an option are not counted.
                options(find(s.getAsJsonArray("_questions"), "quId", qid)).forEach(o -> n.put(str(o, "optionId"), 0));
                // Answers are gathered from every user's _answers entries whose key starts with
                // the survey id.
                for (JsonObject u : list("users")) for (JsonElement a : obj(u, "_answers").entrySet().stream()
                    .filter(x -> x.getKey().startsWith(str(s, "surveyId"))).map(x -> x.getValue().getAsJsonObject().get(qid)).filter(Objects::nonNull).toList())
                    for (JsonElement x : a.isJsonArray() ? a.getAsJsonArray() : List.of(a)) if (x.isJsonObject()) n.computeIfPresent(str(x.getAsJsonObject(), "quItemId"), (k, v) -> v + 1);
                // Each option's percentage is rounded on its own: 2 of 3 gives 67 and 1 of 3 gives
                // 33; with no answers every option shows 0.
                int total = n.values().stream().mapToInt(Integer::intValue).sum();
                JsonArray st = new JsonArray();
                options(find(s.getAsJsonArray("_questions"), "quId", qid)).forEach(o -> st.add(of("optionId", Long.parseLong(str(o, "optionId")),
                    "optionName", str(o, "optionName"), "answerNum", String.valueOf(n.get(str(o, "optionId"))),
                    "percentage", total == 0 ? 0 : Math.round(n.get(str(o, "optionId")) * 100f / total))));
                return of("quId", Long.parseLong(qid), "quTitle", str(q, "quTitle"), "quType", str(q, "quType"), "statistics", st);
            }
            throw new Fail(10012, "题目不存在");
        });
        // the daily check-in calendar: the code asks the base URL itself, with the question id under an empty name
        on("", r -> {
            // The last 30 days, oldest first, checked against the days a daily survey was
            // finished, which finish() adds to _checkins.
            JsonArray days = arr(r.user(), "_checkins"), out = new JsonArray();
            for (int i = 29; i >= 0; i--) {
                LocalDate day = LocalDate.now().minusDays(i);
                boolean in = days.contains(new JsonPrimitive(day.toString()));
                int run = 0;
                // day is the run of consecutive check-ins ending on that day: with three days in a
                // row, the third shows 3; a day without a check-in shows 0.
                for (LocalDate x = day; in && days.contains(new JsonPrimitive(x.toString())); x = x.minusDays(1)) run++;
                // isStatus marks today only.
                out.add(shape("Get30DayCheckInRecordEntity", of("date", day.toString(), "day", String.valueOf(run), "status", in ? 1 : 0, "isStatus", i == 0 ? 1 : 0)));
            }
            return out;
        });
        on("business/v2/renwu/getDailyRecommendProjectSurvey", r -> {
            JsonObject u = r.user();
            // Picks an open, unfinished, non-daily survey, preferring task types 3 and 4: their
            // key is false and false sorts first, and min keeps the earliest of equal keys, so
            // table order decides among them.
            JsonObject s = list("surveys").stream().filter(x -> !flag(x, "_daily") && open(x) && !done(u, x))
                .min(Comparator.comparing((JsonObject x) -> !Set.of("3", "4").contains(str(x, "taskType")))).orElse(null);
            // null when nothing is left to recommend.
            if (s == null) return null;
            String cid = str(s, "communityId");
            JsonObject c = cid.isEmpty() ? null : community(cid);
            // A hall survey counts as subscribed, and its subscription status is looked up under
            // community id 0.
            return of("subscribe", c == null || subscribed(u, cid), "survey", surveyOut(s, u), "communityName", str(c, "name"),
                "community", c == null ? JsonNull.INSTANCE : communityOut(c, u), "userSubscribeStatus", cid.isEmpty() ? subStatus(u, "0") : subStatus(u, cid),
                "type", str(s, "taskType"));
        });
        on("business/v2/home/listInvolvedSurvey", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            for (JsonObject s : list("surveys")) {
                JsonObject rec = record(u, s);
                // Only surveys in progress, and never the daily one.
                if (rec == null || !str(rec, "state").equals("doing") || flag(s, "_daily")) continue;
                String cid = str(s, "communityId");
                a.add(shape("ListInvolvedSurveyModel", of("createTime", str(rec, "createTime"), "endTime", str(s, "endTime"), "jf", str(s, "jf"),
                    "name", str(s, "name"), "surveyId", str(s, "surveyId"), "surveyType", str(s, "type"), "type", str(s, "type"),
                    "taskType", str(s, "taskType"), "communityId", cid.isEmpty() ? "0" : cid, "communityType", cid.isEmpty() ? "" : str(community(cid), "type"),
                    "industrySubscribeStatus", subscribed(u, cid) ? "1" : "0", "completeNum", answers(u, s).size(),
                    "isShenhe", num(s, "isShenhe"), "pwdJf", num(s, "pwdJf"), "otherUrl", str(s, "otherUrl"))));
            }
            return a;
        });
        // outcome pages of the link surveys and their return URLs (intercepted by the app's WebViews)
        pub("h5/survey", r -> {
            // Plays the external survey page: one link per outcome to h5/finish carrying the
            // take's password, with {base} in the links replaced by the base URL.
            String pw = r.s("password", ""), links = "";
            for (String o : List.of("success", "fail", "quotafull", "error"))
                links += "<p><a href=\"{base}h5/finish?password=" + pw + "&result=" + o + "\">" + o + "</a></p>";
            JsonObject s = find("surveys", "surveyId", r.s("surveyId"));
            return Raw.html(s == null ? "问卷" : str(s, "name"), links.replace("{base}", Main.baseUrl()));
        });
        pub("h5/finish", r -> {
            // byPassword throws for an unknown password, so nothing is finished then.
            Object[] found = byPassword(r.s("password"));
            JsonObject s = (JsonObject) found[1];
            String res = r.s("result", "success");
            finish((JsonObject) found[0], s, res);
            // Task types 2 and 3 return to the community callback path, all others to the hall
            // one, carrying the outcome, the surveyId and the password.
            String back = Set.of("2", "3").contains(str(s, "taskType")) ? "business/community/call/ssi/" : "business/renwu/design/call/";
            return Raw.redirect("{base}" + back + res + "?surveyId=" + str(s, "surveyId") + "&password=" + r.s("password"));
        });
        for (String res : List.of("success", "fail", "quotafull", "error")) {
            for (String pre : List.of("business/renwu/design/call/", "business/community/call/ssi/")) pub(pre + res, r -> {
                // Finishing again on the callback is harmless: finish only acts on a take still in
                // doing, so each take records one outcome, the first.
                if (r.s("password") != null) { Object[] f = byPassword(r.s("password")); finish((JsonObject) f[0], (JsonObject) f[1], res); }
                return Raw.html("问卷已提交", "<p>" + res + "</p>");
            });
            // Screening callbacks apply screened() again, which writes the same state a second
            // time.
            pub("business/community/call/" + res, r -> { screened(r, res); return Raw.html("筛选问卷已提交", "<p>" + res + "</p>"); });
        }
        pub("h5/screening", r -> {
            // The screening page offers each outcome as a link to h5/screened, passing on
            // communityId and uid.
            String q = "?communityId=" + r.s("communityId", "") + "&uid=" + r.s("uid", ""), links = "";
            for (String o : List.of("success", "fail", "quotafull", "error")) links += "<p><a href=\"" + Main.baseUrl() + "h5/screened" + q + "&result=" + o + "\">" + o + "</a></p>";
            return Raw.html("入圈筛选问卷", links);
        });
        // The screening provider records the outcome, then sends the page to the app's callback URL (which the app intercepts).
        pub("h5/screened", r -> {
            String res = r.s("result", "success");
            screened(r, res);
            return Raw.redirect("{base}business/community/call/" + res + "?communityId=" + r.need("communityId") + "&uid=" + r.s("uid", ""));
        });
        pub("h5/esign", r -> Raw.html("电子签署", "<p><a href=\"" + Main.baseUrl() + "h5/esign/sign?uid=" + r.s("uid", "") + "\">签署</a></p>"));
        // the signing service records the signature, then sends the page on to the app's return URL (which the app intercepts)
        pub("h5/esign/sign", r -> {
            // An unknown uid changes nothing, yet the page still redirects.
            JsonObject u = find("users", "userId", r.s("uid"));
            if (u != null) obj(u, "userAuth").addProperty("isPdf", "Y");
            return Raw.redirect("{base}edge/esign/call-page?uid=" + r.s("uid", ""));
        });
        pub("edge/esign/call-page", r -> Raw.html("签署完成", ""));

        // ---- home feed, search, share codes, push --------------------------------------------
        pub("business/v2/home/not-loggedin", r -> feed(null, s -> true));
        // The same feed serves visitors, whose route passes null for the user.
        on("business/v2/home/listFlow", r -> feed(r.user(), s -> true));
        on("business/v2/home/listSurveyByType", r -> {
            String id = r.need("id");
            JsonArray a = new JsonArray();
            // Keeps only the survey entries of the feed (homePageType 1, 2, 3, 10, 11, 12) in the
            // chosen category; communities, articles and the other kinds are dropped.
            feed(r.user(), s -> str(s, "category").equals(id)).forEach(e -> { if (e.getAsJsonObject().get("homePageType").getAsString().matches("1|2|3|10|11|12")) a.add(e); });
            return a;
        });
        pub("business/v2/home/homeTop", r -> {
            JsonArray a = new JsonArray();
            // Hall-wide banners only (communityId 0), each wrapped as homePageType 9.
            list("banners").stream().filter(b -> str(b, "communityId").equals("0")).forEach(b -> a.add(of("homePageType", "9", "banner", shape("HdContent", b))));
            return a;
        });
        // The first running activity flagged _floating, or null.
        pub("business/v2/home/getFloatingAdActivity", r -> list("activities").stream().filter(a -> flag(a, "_floating") && hdStatus(a) == 1).map(Api::hd).findFirst().orElse(null));
        on("business/v2/home/addUserViewRecord", r -> {
            // community() runs for its not-found check before the view is logged; views feed the
            // credit score and the yearly report.
            community(r.need("communityId"));
            arr(r.user(), "_views").add(of("communityId", r.s("communityId"), "time", now()));
            return ok("ok");
        });
        pub("business/v2/other/hot-search", r -> hot("_searches", "hotWords"));
        pub("business/v2/other/search", r -> {
            // An empty keyword matches nothing, since hit is false for it, and is not counted, yet
            // the reply still carries every list, empty.
            String k = r.s("name", "").trim();
            JsonObject u = r.me();
            count("_searches", k);
            Predicate<String> hit = t -> !k.isEmpty() && t.contains(k);
            JsonObject o = new JsonObject();
            o.add("communitys", jsonArr(list("communities").stream().filter(c -> hit.test(str(c, "name") + str(c, "shortContent"))).map(c -> communityOut(c, u))));
            List<JsonObject> ss = list("surveys").stream().filter(s -> !flag(s, "_daily") && open(s) && hit.test(str(s, "name") + str(s, "content"))).toList();
            // Each survey goes to the list of its task type, 1 to 4, and also to allTask.
            Map<String, String> by = Map.of("1", "surveys", "2", "communitySurveys", "3", "communityProjectSurveys", "4", "hallProjectPlanSurveys");
            by.values().forEach(k2 -> o.add(k2, new JsonArray()));
            o.add("allTask", new JsonArray());
            for (JsonObject s : ss) { o.getAsJsonArray(by.get(str(s, "taskType"))).add(surveyOut(s, u)); o.getAsJsonArray("allTask").add(surveyOut(s, u)); }
            o.add("activitys", jsonArr(list("activities").stream().filter(a -> hit.test(str(a, "title"))).map(Api::hd)));
            // Articles split by type: 1 into communityArticles, 2 into communityReports.
            o.add("communityArticles", jsonArr(list("articles").stream().filter(a -> num(a, "type") == 1 && hit.test(str(a, "title") + str(a, "content"))).map(Api::info)));
            o.add("communityReports", jsonArr(list("articles").stream().filter(a -> num(a, "type") == 2 && hit.test(str(a, "title") + str(a, "content"))).map(Api::info)));
            return o;
        });
        on("business/v2/other/share/getPassword", r -> {
            JsonObject u = r.user(), s = survey(r.need("surveyId"));
            String code;
            // The code is 1,000,000,000 plus an offset below that, written in base 36 upper case,
            // which gives six characters; it is drawn again until no live share uses it.
            do { code = Long.toString(1_000_000_000L + rnd.nextInt(1_000_000_000), 36).toUpperCase(); } while (shares.containsKey(code));
            shares.put(code, of("surveyId", str(s, "surveyId"), "userId", str(u, "userId"), "type", r.s("type", "1")));
            // The share text wraps the code in #...#, the form code() extracts again.
            return "【玩美口令】#" + code + "# 复制这条消息打开App，一起参与《" + str(s, "name") + "》";
        });
        // The link form carries the code as code= in the URL, which code() also accepts.
        on("business/v2/other/share/into", r -> shareCode(r, r.user()));
        pub("business/v2/other/share/intoNotLogin", r -> shareCode(r, null));
        on("business/v2/other/share/intoByLink", r -> shareCode(r, r.user()));
        on("business/v2/other/share/passwordReport", r -> {
            // Only codes made by getPassword can be reported; a seeded code answers as invalid
            // here.
            JsonObject sh = shares.get(code(r.need("txt")));
            if (sh == null) throw new Fail(10007, "口令无效或已过期");
            sh.addProperty("reports", num(sh, "reports") + 1);
            return ok("ok");
        });
        on("business/v2/push/getPushDetail", r -> {
            JsonObject u = r.user();
            String type = r.s("type", "1");
            // The survey id may come as surveyId, planId or projectId, tried in that order.
            JsonObject s = survey(r.s("surveyId", r.s("planId", r.s("projectId", ""))));
            String cid = str(s, "communityId");
            return of("type", type, "subscribe", cid.isEmpty() || subscribed(u, cid), "permission", permission(u, s), "survey", surveyOut(s, u),
                "userSubscribeStatus", subStatus(u, cid), "community", cid.isEmpty() ? JsonNull.INSTANCE : communityOut(community(cid), u));
        });
        pub("business/other/survey-type", r -> shapes("SurveyTypeEntity", list("surveyTypes")));

        // ---- communities ------------------------------------------------------------------
        pub("business/community/listAllCommunity", r -> jsonArr(list("communities").stream().map(c -> communityOut(c, r.me()))));
        pub("business/community/get-community", r -> communityOut(community(r.need("communityId")), r.me()));
        on("business/community/list-subscribe", r -> page(list("communities").stream().filter(c -> subscribed(r.user(), str(c, "communityId")))
            .map(c -> communityOut(c, r.user())).toList(), r));
        // Any non-empty state counts here, including communities still in screening or rejected;
        // type narrows to one community type.
        on("business/community/list-subscribe-more", r -> page(list("communities").stream()
            .filter(c -> !subState(r.user(), str(c, "communityId")).isEmpty() && (r.s("type") == null || str(c, "type").equals(r.s("type"))))
            .map(c -> communityOut(c, r.user())).toList(), r));
        on("business/other/special/getSubscribeCommunity", r -> {
            // The first exclusive community the user is subscribed to; hide is yes only when one
            // is found.
            JsonObject c = list("communities").stream().filter(x -> flag(x, "_exclusive") && subscribed(r.user(), str(x, "communityId"))).findFirst().orElse(null);
            return of("communityId", c == null ? "" : str(c, "communityId"), "hide", c == null ? "no" : "yes");
        });
        on("business/community/industry/subscribe", r -> {
            JsonObject u = r.user(), c = community(r.need("communityId"));
            // Industry communities are joined at once with state 0, and the time is kept.
            obj(u, "_subs").addProperty(str(c, "communityId"), "0");
            obj(u, "_subTimes").addProperty(str(c, "communityId"), now());
            return communityOut(c, u);
        });
        on("business/community/industry/unsubscribe", r -> {
            JsonObject u = r.user(), c = community(r.need("communityId"));
            obj(u, "_subs").remove(str(c, "communityId"));
            return communityOut(c, u);
        });
        on("business/community/brand/unsubscribe", r -> { obj(r.user(), "_subs").remove(str(community(r.need("communityId")), "communityId")); return ok("已退订"); });
        on("business/community/brand/subscribe", r -> {
            JsonObject u = r.user(), c = community(r.need("communityId"));
            String cid = str(c, "communityId");
            // Brand communities need real-name verification first.
            if (!str(obj(u, "userAuth"), "isShiming").equals("Y")) throw new Fail(20097, "请先完成实名认证");
            // A brand subscription starts at state 1 and waits for the screening survey; an
            // existing state, such as a rejection, is left as it is.
            if (subState(u, cid).isEmpty()) obj(u, "_subs").addProperty(cid, "1");
            return "{base}h5/screening?communityId=" + cid + "&uid=VALUE";
        });
        // The state text is empty when the user has none for the community.
        on("business/community/brand/subscribeStatus", r -> of("subscribeStatus", subState(r.user(), str(community(r.need("communityId")), "communityId"))));
        on("business/community/industry/user-subscribe-status", r -> subStatus(r.user(), str(community(r.need("communityId")), "communityId")));
        on("business/community/banner", r -> shapes("BannerEntity", list("banners").stream().filter(b -> str(b, "communityId").equals(r.need("communityId"))).toList()));
        on("business/community/activity/list-activity", r -> page(list("activities").stream().filter(a -> str(a, "communityId").equals(r.need("communityId"))).map(Api::hd).toList(), r));
        on("business/community/article/list-article", r -> page(list("articles").stream().filter(a -> str(a, "communityId").equals(r.need("communityId")))
            .sorted(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed()).map(Api::info).toList(), r));
        on("business/community/article/get-article", r -> {
            JsonObject a = find("articles", "id", r.need("articleId"));
            if (a == null) throw new Fail(10029, "文章不存在");
            // Each fetch counts a read and records the article in _read, which user/info shows as
            // likeCount and the yearly report as viewed articles.
            a.addProperty("readSize", num(a, "readSize") + 1);
            arr(r.user(), "_read").add(num(a, "id"));
            return info(a);
        });
        on("business/v2/community/renwu/list-survey", r -> {
            String cid = r.need("communityId");
            JsonObject u = r.user();
            // Open, unfinished surveys come first: their key is false, and sorting keeps table
            // order among equals.
            return page(list("surveys").stream().filter(s -> str(s, "communityId").equals(cid))
                .sorted(Comparator.comparing((JsonObject s) -> !open(s) || done(u, s))).map(s -> surveyOut(s, u)).toList(), r);
        });
        on("business/community/user/reward-statistics", r -> {
            JsonObject u = r.user();
            String cid = r.need("communityId");
            // Only earning entries (type 0) of this community count; spending entries are type 1,
            // as report() reads them.
            int pts = objs(arr(u, "_integral")).stream().filter(j -> str(j, "communityId").equals(cid) && num(j, "type") == 0).mapToInt(j -> num(j, "integral")).sum();
            List<JsonObject> ss = list("surveys").stream().filter(s -> str(s, "communityId").equals(cid)).toList();
            long ok = ss.stream().filter(s -> done(u, s)).count();
            // The completion rate is floored: 1 of 3 surveys done gives 33, a community without
            // surveys gives 0.
            return of("integerCount", String.valueOf(pts), "surveyPercentage", ss.isEmpty() ? 0 : (int) (ok * 100 / ss.size()));
        });
        on("business/community/user/list-user-integral", r -> {
            JsonObject u = r.user();
            String cid = r.need("communityId");
            // Newest first, like the account-wide list, and stamped with the userId.
            List<JsonObject> l = new ArrayList<>(objs(arr(u, "_integral")).stream().filter(j -> str(j, "communityId").equals(cid)).toList());
            Collections.reverse(l);
            JsonArray a = shapes("ListUserIntegralContent", l);
            a.forEach(e -> e.getAsJsonObject().addProperty("userId", num(u, "userId")));
            return page(a, r);
        });
        on("business/community/user/info", r -> {
            JsonObject u = r.user();
            String me = str(u, "userId");
            JsonArray tags = new JsonArray();
            arr(u, "_labels").forEach(id -> { JsonObject l = find("labels", "categoryId", id.getAsString()); if (l != null) tags.add(str(l, "tagsName")); });
            return shape("CommunityUserInfoEntity", of("avatar", str(u, "avatar"), "userName", str(u, "userName"), "userId", me,
                "followCount", String.valueOf(arr(u, "_follows").size()), "introduce", str(u, "_introduce"), "tags", tags,
                "followerCount", String.valueOf(list("users").stream().filter(x -> arr(x, "_follows").contains(new JsonPrimitive(me))).count()),
                "likeCount", String.valueOf(arr(u, "_read").size())));
        });
        on("business/community/user/introduce", r -> { r.user().addProperty("_introduce", r.s("txt", "")); return ok("保存成功"); });
        on("business/community/user/list-follow", r -> {
            List<JsonObject> l = new ArrayList<>();
            arr(r.user(), "_follows").forEach(f -> { JsonObject x = find("users", "userId", f.getAsString()); if (x != null) l.add(of("userId", str(x, "userId"), "userName", str(x, "userName"), "avatar", str(x, "avatar"))); });
            // This route returns the page serialised by Main.GSON as a JSON string rather than as
            // a JSON object.
            return Main.GSON.toJson(page(l, r));
        });

        // ---- professional certification ---------------------------------------------------
        on("business/community/industry/community-user-rz-status", r -> {
            // cert() makes an empty record on first access, so the status exists for any valid
            // community and type.
            JsonObject u = r.user(), c = cert(r);
            JsonObject d1 = obj(c, "data1"), d2 = obj(c, "data2");
            // A rejection (status 2) offers a close button until deleteCloseButton sets _closed.
            boolean rejected = num(c, "status") == 2 && !flag(c, "_closed");
            // buttonStatusA turns 2 once part one has any field, buttonStatusB once part two has a
            // companyTel; status 3 means never submitted.
            JsonObject o = shape("CommunityUserRzStatusEntity", of("communityId", r.i("communityId", 0), "type", r.i("type", 0), "userId", num(u, "userId"),
                "createTime", str(c, "createTime"), "data1", d1, "data2", shape("Data2", d2), "buttonStatusA", d1.size() > 0 ? "2" : "1",
                "buttonStatusB", str(d2, "companyTel").isEmpty() ? "1" : "2", "rejectMessage", str(c, "rejectMessage"), "status", c.has("status") ? num(c, "status") : 3));
            if (rejected) o.addProperty("rejectMessageCloseButton", "1");
            return o;
        });
        on("business/community/industry/medicine-community-certification", r -> {
            JsonObject d1 = obj(cert(r), "data1");
            // Copies every request parameter except the listed protocol fields into part one,
            // merging with earlier saves.
            r.p.forEach((k, v) -> { if (!Set.of("communityId", "type", "token", "token_time", "sign", "app_key", "app_version", "method").contains(k) && !k.isEmpty()) d1.add(k, v); });
            return ok("保存成功");
        });
        on("business/community/industry/community-certification-2", r -> {
            List<String> urls = new ArrayList<>();
            // The files are the URLs sent in fileUrl plus any uploaded in this request, joined by
            // commas; part two is replaced as a whole.
            for (String f : r.s("fileUrl", "").split(",")) if (!f.isBlank()) urls.add(f.trim());
            r.files.forEach(f -> urls.add(Store.store(f)));
            JsonObject d2 = new JsonObject();
            cert(r).add("data2", d2);
            for (String k : List.of("companyTel", "contactTime", "attestationText")) d2.addProperty(k, r.s(k, ""));
            d2.addProperty("file", String.join(",", urls));
            return ok("提交成功");
        });
        on("business/community/industry/community-certification-tj", r -> {
            JsonObject c = cert(r);
            // Submitting needs both parts and real-name verification, then sets status 1 and
            // stamps the time.
            if (obj(c, "data1").size() == 0 || str(obj(c, "data2"), "companyTel").isEmpty()) throw new Fail(10020, "请先完善认证资料");
            if (!str(obj(r.user(), "userAuth"), "isShiming").equals("Y")) throw new Fail(20097, "请先完成实名认证");
            c.addProperty("status", 1);
            c.addProperty("createTime", now());
            return ok("已提交，请等待审核");
        });
        on("business/community/industry/close/button/deleteCloseButton", r -> { cert(r).addProperty("_closed", true); return ok("ok"); });
        on("business/community/industry/field/agricultural", r -> d.get("agricultural"));
        on("business/community/industry/field/medicine", r -> d.get("medicine"));

        // ---- activities, prizes, PK, card collection ---------------------------------------
        on("business/activity/listAllActivity", r -> page(list("activities").stream().sorted(Comparator.comparing((JsonObject a) -> hdStatus(a) != 1))
            .map(Api::hd).toList(), r));
        // Each click counts and earns the weekly activityBrowse card.
        on("business/activity/updateActivityClickNum", r -> {
            JsonObject a = activity(r.need("activityId"));
            a.addProperty("_clicks", num(a, "_clicks") + 1);
            card(r.user(), "activityBrowse");
            return ok("ok");
        });
        on("business/other/activity/getActivityDetail", r -> {
            JsonObject u = r.user(), a = activity(r.need("activityId"));
            String cid = str(a, "communityId");
            // communityId 0 or empty means a hall activity, which needs no subscription.
            boolean inCommunity = !cid.equals("0") && !cid.isEmpty();
            return of("activityPermission", hdStatus(a) == 1 ? "0" : "1", "activity", hd(a), "subscribe", !inCommunity || subscribed(u, cid),
                "userSubscribeStatus", subStatus(u, cid), "community", inCommunity ? communityOut(community(cid), u) : JsonNull.INSTANCE);
        });
        on("business/activity/getAnniversaryActivity", r -> list("activities").stream().filter(a -> flag(a, "_anniversary")).map(Api::hd).findFirst().orElse(null));
        on("business/activity/isShowAnniversaryGuide", r -> {
            JsonObject u = r.user();
            // The flag is set on every call, so the guide can show only on the first call, and
            // only if an anniversary activity is running at that moment.
            boolean show = list("activities").stream().anyMatch(a -> flag(a, "_anniversary") && hdStatus(a) == 1) && !flag(u, "_anniversarySeen");
            u.addProperty("_anniversarySeen", true);
            return show ? 1 : 0;
        });
        on("business/activity/listAllActivityPrizeRecord", r -> {
            JsonObject u = r.user();
            // Each prize record carries the id and title of its activity and the activity's
            // community.
            List<JsonObject> l = objs(arr(u, "_prizes")).stream().map(p -> {
                JsonObject a = find("activities", "id", str(p, "activityId")), o = shape("RewardContent", p);
                o.add("activity", of("id", num(a, "id"), "title", str(a, "title")));
                o.addProperty("userId", str(u, "userId"));
                o.addProperty("communityId", str(a, "communityId"));
                return o;
            }).toList();
            return page(l, r);
        });
        on("business/activity/update-activity-prize-record", r -> {
            JsonObject p = mine(r, "_prizes", "activityPrizeId");
            // All four delivery fields are required.
            for (String k : List.of("harvesterAddress", "harvesterMobile", "harvesterName", "harvesterProvince")) p.addProperty(k, r.need(k));
            return ok("提交成功");
        });
        on("business/pk/getPkVotes", r -> {
            JsonObject u = r.user(), q = pk(), v = obj(u, "_pk").getAsJsonObject(str(q, "id"));
            int[] n = pkCounts(q);
            // A's share is rounded and B takes the rest, so both add up to 100: 1 vote for A and 2
            // for B give 33 and 67, and no votes at all give 50 and 50.
            int a = n[0] + n[1] == 0 ? 50 : Math.round(n[0] * 100f / (n[0] + n[1]));
            return of("questionsEntity", shape("GetPkQuestionsEntity", q), "optionSelected", v == null ? JsonNull.INSTANCE : v.get("option"), "reason", str(v, "reason"),
                "optionAPercent", a, "optionBPercent", 100 - a);
        });
        on("business/pk/replyPkVotesVotes", r -> {
            JsonObject u = r.user(), q = pk();
            String opt = r.need("optionSelected").toUpperCase();
            if (!opt.equals("A") && !opt.equals("B")) throw new Fail(10030, "请选择A或B");
            // One vote per user and topic.
            if (obj(u, "_pk").has(str(q, "id"))) throw new Fail(10023, "你已经投过票了");
            obj(u, "_pk").add(str(q, "id"), of("option", opt, "reason", r.s("reason", ""), "time", now()));
            card(u, "weeklyTopics");
            // A vote pays 5 points and the weekly weeklyTopics card.
            points(u, 5, "每日PK", "参与《" + str(q, "title") + "》", null);
            return ok("投票成功");
        });
        on("business/cardCollection/cardCollection", r -> {
            // type must be one of the keys 1 to 6 of CARDS.
            String f = CARDS.get(r.i("type", 0));
            if (f == null) throw new Fail(10031, "卡片类型错误");
            card(r.user(), f);
            return ok("ok");
        });
        on("business/cardCollection/cardCollectionProgress", r -> {
            // Cards are kept per user under the date of the week's Monday, so each new week starts
            // empty.
            JsonObject u = r.user(), c = obj(obj(u, "_cards"), week().toString());
            JsonObject o = shape("CardCollectionProgressEntity", c);
            // isLotteryAdd is 1 only when all six card fields are set for this week.
            boolean all = CARDS.values().stream().allMatch(c::has);
            o.addProperty("id", str(u, "userId") + "-" + week());
            o.addProperty("userId", str(u, "userId"));
            o.addProperty("weekStartTime", week() + " 00:00:00");
            // week() is the Monday, so the end is the Sunday six days later.
            o.addProperty("weekEndTime", week().plusDays(6) + " 23:59:59");
            o.addProperty("isLotteryAdd", all ? 1 : 0);
            return o;
        });

        // ---- messages -----------------------------------------------------------------------
        on("business/other/message/listMessageByType", r -> page(messages(r.user(), r.i("type", 1)), r));
        // Type 3 holds the notices notify() sends on registration and exchange, type 2 event
        // messages, and type 1 survey results.
        on("business/message/list-message", r -> page(messages(r.user(), 3), r));
        on("business/message/get-event-message", r -> page(messages(r.user(), 2), r));
        on("business/other/message/messagesUnreadNum", r -> {
            JsonObject u = r.user();
            Map<Integer, Long> n = new HashMap<>();
            // Unread counts per type: 1 surveys, 2 activities, 3 other messages.
            for (int t = 1; t <= 3; t++) n.put(t, messages(u, t).stream().filter(m -> str(m, "readFlag").equals("0")).count());
            return of("surveyUnreadNum", String.valueOf(n.get(1)), "activityUnreadNum", String.valueOf(n.get(2)), "messageUnreadNum", String.valueOf(n.get(3)));
        });
        pub("business/message/get-home-message", r -> {
            JsonObject u = r.me();
            if (u == null) return "false"; // before login: no messages
            // The reply is the text true when any type has an unread message.
            return String.valueOf(List.of(1, 2, 3).stream().anyMatch(t -> messages(u, t).stream().anyMatch(m -> str(m, "readFlag").equals("0"))));
        });
        for (String p : List.of("business/other/message/updateMessageRead", "business/message/update-message", "business/message/update-event-message"))
            on(p, r -> { JsonObject u = r.user(); arr(u, "_msgRead").add(message(u, r.need("messageId"))); return ok("ok"); });
        for (String p : List.of("business/other/message/deleteMessage", "business/message/delete-message", "business/message/delete-event-message"))
            on(p, r -> { JsonObject u = r.user(); arr(u, "_msgDeleted").add(message(u, r.need("messageId"))); return ok("删除成功"); });
        // Marks every visible message of all three types as read; ids may repeat in _msgRead,
        // which is only read through contains().
        on("business/other/message/updateAllMessageRead", r -> {
            JsonObject u = r.user();
            for (int t = 1; t <= 3; t++) messages(u, t).forEach(m -> arr(u, "_msgRead").add(num(m, "messageId")));
            return ok("ok");
        });

        // ---- shop ---------------------------------------------------------------------------
        // One flat list: first the whole shop (the screens drop it), then each category followed by its sub-categories (parentId).
        pub("business/shop/list-goods-category", r -> {
            JsonArray a = new JsonArray();
            // The 全部 (all) entry has nothing but its name.
            a.add(shape("ShopListTypeEntity", of("categoryName", "全部")));
            for (JsonObject c : list("goodsCategories")) {
                JsonObject o = shape("ShopListTypeEntity", c);
                o.add("list", new JsonArray());
                a.add(o);
                // Sub-categories follow their parent, each with parentId set, and the parent
                // itself carries an empty list.
                objs(c.getAsJsonArray("list")).forEach(x -> { JsonObject y = shape("ShopListTypeEntity", x); y.addProperty("parentId", num(c, "categoryId")); a.add(y); });
            }
            return a;
        });
        pub("business/shop/hotSearch", r -> hot("_shopSearches", "shopHotWords"));
        // A constant key leaves the goods in table order, since sorting an ordered stream is
        // stable.
        pub("business/shop/getAllGoodsList", r -> page(goods(r, Comparator.comparing((JsonObject g) -> 0)), r));
        pub("business/shop/getHotList", r -> page(goods(r, Comparator.comparing((JsonObject g) -> -num(g, "goodsPopular"))), r));
        on("business/shop/listAvailableGoods", r -> {
            int jf = num(r.user(), "jf");
            // Only goods the current balance can pay for.
            return page(goods(r, Comparator.comparing((JsonObject g) -> 0)).stream().filter(g -> price(g) <= jf).toList(), r);
        });
        // type 1 lists all goods by popularity; any other type lists only featured goods
        // (goodsCarefuly 1) in table order.
        pub("business/shop/index-goods", r -> page(list("goods").stream().filter(g -> r.i("type", 1) == 1 || num(g, "goodsCarefuly") == 1)
            .sorted(Comparator.comparing((JsonObject g) -> r.i("type", 1) == 1 ? -num(g, "goodsPopular") : 0)).map(Api::goodsOut).toList(), r));
        pub("business/shop/homePageDiscountGoodList", r -> jsonArr(list("goods").stream().filter(Api::discounted).map(Api::goodsOut)));
        pub("business/shop/discountGoodList", r -> jsonArr(list("goods").stream().filter(Api::discounted).map(Api::goodsOut)));
        pub("business/shop/searchGoods", r -> {
            String k = r.s("searchContent", "").trim();
            count("_shopSearches", k);
            // An empty keyword returns nothing and isn't counted.
            return page(list("goods").stream().filter(g -> !k.isEmpty() && (str(g, "goodsName") + str(g, "goodsDesc")).contains(k)).map(Api::goodsOut).toList(), r);
        });
        on("business/shop/listGoodsByCouponId", r -> {
            JsonObject c = find("coupons", "couponId", r.need("couponId"));
            if (c == null) throw new Fail(10032, "优惠券不存在");
            // The goods this coupon applies to, by fits().
            return jsonArr(list("goods").stream().filter(g -> fits(c, g)).map(Api::goodsOut));
        });
        on("business/shop/coupon/listMyCoupon", r -> {
            int st = r.i("status", 0);
            // status picks usable (0), used (1) or expired (2) coupons, as couponOut works it out.
            return jsonArr(objs(arr(r.user(), "_coupons")).stream().map(Api::couponOut).filter(c -> num(c, "status") == st));
        });
        on("business/shop/coupon/listAvailableCoupon", r -> {
            JsonObject g = goodsById(r.need("goodsId"));
            // price: the points this coupon takes off the goods
            return jsonArr(objs(arr(r.user(), "_coupons")).stream().filter(c -> usable(c, g)).map(c -> {
                JsonObject o = couponOut(c);
                // price is the saving: 1000 points with an 80% coupon cost 800, so it reads 200.
                o.addProperty("price", String.valueOf(price(g) - withCoupon(r.user(), g, price(g), str(c, "code"))));
                return o;
            }));
        });
        on("business/shop/coupon/alculateCouponIntegral", r -> {
            JsonObject g = goodsById(r.need("goodsId"));
            // The cost with this coupon, or the plain price when couponCode is absent or empty.
            return String.valueOf(withCoupon(r.user(), g, price(g), r.s("couponCode")));
        });
        on("business/shop/save-order", r -> {
            JsonObject u = r.user(), g = goodsById(r.need("goodsId"));
            // At least one item; physical goods (types 0 and 5) start at status 0, all other types
            // at 2.
            int n = Math.max(1, r.i("number", 1)), type = num(g, "goodsType");
            if (num(g, "stock") < n) throw new Fail(10024, "库存不足");
            // The coupon applies to the total: 2 items at 1000 with an 88% coupon cost ceil(2000 ×
            // 88 / 100) = 1760.
            int cost = withCoupon(u, g, price(g) * n, r.s("couponCode"));
            if (num(u, "jf") < cost) throw new Fail(10025, "积分不足");
            JsonObject o = of("orderId", nextId(), "orderNumber", "OD" + now().replaceAll("\\D", "") + digits(4), "goodsId", num(g, "goodsId"),
                "number", n, "shopsIntegral", cost, "createTime", now(), "status", type == 0 || type == 5 ? 0 : 2);
            // Physical goods need the four delivery fields and type 5 an email too; type 3 needs a
            // number to recharge, type 4 gets a coupon page link, and other types a generated card
            // number and 6-digit password.
            if (type == 0 || type == 5) for (String k : List.of("harvesterName", "harvesterMobile", "harvesterProvince", "harvesterAddress")) o.addProperty(k, r.need(k));
            if (type == 5) o.addProperty("_email", r.need("email"));
            if (type == 3) o.addProperty("virtualMobile", r.need("rechargeNumber"));
            else if (type == 4) o.addProperty("linkUrl", "{base}h5/coupon?order=" + num(o, "orderId"));
            else if (type != 0 && type != 5) {
                o.addProperty("virtualMobile", r.s("virtualMobile", ""));
                o.addProperty("virtualCard", "VC-" + digits(4) + "-" + digits(4));
                o.addProperty("virtualPass", digits(6));
            }
            // The coupon is marked used only after every check above has passed.
            if (r.s("couponCode") != null) { JsonObject c = find(arr(u, "_coupons"), "code", r.s("couponCode")); c.addProperty("_used", true); o.addProperty("_coupon", str(c, "code")); }
            g.addProperty("stock", num(g, "stock") - n);
            g.addProperty("goodsPopular", num(g, "goodsPopular") + n);
            // The price is booked as a negative points entry.
            points(u, -cost, "积分兑换", "兑换《" + str(g, "goodsName") + "》", null);
            arr(u, "_orders").add(o);
            notify(u, 3, "1", "兑换成功", "你已成功兑换《" + str(g, "goodsName") + "》，订单号 " + str(o, "orderNumber"));
            return str(o, "orderNumber");
        });
        on("business/shop/list-order", r -> {
            List<JsonObject> l = new ArrayList<>(objs(arr(r.user(), "_orders")));
            Collections.reverse(l);
            return page(l.stream().map(o -> {
                // Each order shows the goods' name, number, source and type taken from the goods
                // table.
                JsonObject g = goodsById(str(o, "goodsId")), x = shape("ExchangeRecordContent", o);
                for (String k : List.of("goodsName", "goodsNumber", "goodsSource", "goodsType")) x.add(k, g.get(k));
                x.addProperty("userId", num(r.user(), "userId"));
                // shBy stays empty while the order is pending (status 0).
                x.addProperty("shBy", str(o, "status").equals("0") ? "" : "平台");
                return x;
            }).toList(), r);
        });
        on("business/shop/update-order", r -> {
            JsonObject o = mine(r, "_orders", "orderId");
            // The address can change at status 0 or 1 only.
            if (num(o, "status") > 1) throw new Fail(10033, "订单已发货，不能修改地址");
            for (String k : List.of("harvesterName", "harvesterMobile", "harvesterProvince", "harvesterAddress")) o.addProperty(k, r.need(k));
            return ok("修改成功");
        });
        on("business/shop/cancel-order", r -> {
            JsonObject u = r.user(), o = mine(r, "_orders", "orderId"), g = goodsById(str(o, "goodsId"));
            // Only pending orders can be cancelled; stock, coupon and points all go back.
            if (num(o, "status") != 0) throw new Fail(10034, "订单已处理，不能取消");
            o.addProperty("status", 3);
            g.addProperty("stock", num(g, "stock") + num(o, "number"));
            if (o.has("_coupon")) find(arr(u, "_coupons"), "code", str(o, "_coupon")).remove("_used");
            points(u, num(o, "shopsIntegral"), "兑换取消", "退回《" + str(g, "goodsName") + "》的积分", null);
            return ok("已取消");
        });

        // ---- feedback, service -------------------------------------------------------------
        on("business/other/save-feedback", r -> {
            String content = r.need("content");
            // At most three images, each stored and its URL kept with the feedback.
            if (r.files.size() > 3) throw new Fail(10035, "最多上传3张图片");
            JsonArray urls = new JsonArray();
            r.files.forEach(f -> urls.add(Store.store(f)));
            arr(d, "_feedback").add(of("userId", str(r.user(), "userId"), "type", r.s("type", ""), "content", content, "files", urls, "createTime", now()));
            return ok("提交成功");
        });
        on("business/other/saveCustomerServiceRecords", r -> {
            arr(d, "_service").add(of("userId", str(r.user(), "userId"), "createTime", now()));
            return ok("ok");
        });

        // ---- absolute URLs: APK, WeChat OAuth, agreement pages, files ---------------------------
        pub("download/app.apk", r -> new Raw(200, "application/vnd.android.package-archive", apk(), null));
        // Plays WeChat's OAuth token exchange: the ids come from the code's hash, so the same code
        // always gives the same openid and unionid, while each call issues a new token.
        pub("sns/oauth2/access_token", r -> {
            String code = r.s("code");
            if (code == null || r.s("appid") == null) return Raw.json(of("errcode", 40029, "errmsg", "invalid code"));
            // The nickname takes the first four hex digits of the id, or all of them when it is
            // shorter.
            String id = Integer.toHexString(code.hashCode() & 0x7fffffff), token = "AT" + digits(12);
            JsonObject w = of("openid", "o" + id, "unionid", "u" + id, "nickname", "微信用户" + id.substring(0, Math.min(4, id.length())),
                "headimgurl", "{base}files/img/wx" + id + ".png", "language", "zh_CN");
            wx.put(token, w);
            return Raw.json(of("access_token", token, "expires_in", 7200, "refresh_token", "RT" + digits(12), "openid", str(w, "openid"),
                "scope", "snsapi_userinfo", "unionid", str(w, "unionid")));
        });
        pub("sns/userinfo", r -> {
            JsonObject w = wx.get(r.s("access_token", ""));
            // The token must be one issued above, and the openid must match its user.
            if (w == null || !str(w, "openid").equals(r.s("openid"))) return Raw.json(of("errcode", 40001, "errmsg", "invalid credential"));
            // A copy is changed, so the stored entry keeps {base} for later calls.
            JsonObject o = w.deepCopy();
            o.addProperty("headimgurl", str(w, "headimgurl").replace("{base}", Main.baseUrl()));
            o.addProperty("sex", 0);
            o.add("privilege", new JsonArray());
            return Raw.json(o);
        });
        // Each agreement page name maps to its title and gets a one-line page.
        Map<String, String> pages = Map.of("yhxy", "用户协议", "yszc", "隐私政策", "sdk", "第三方SDK说明", "ExchangeRules", "兑换规则",
            "referrerRule", "推荐规则", "ActivityRules", "活动规则", "yysm", "应用权限说明", "zxxy", "注销协议");
        pages.forEach((k, t) -> pub("xieyi/xinghe/" + k + ".html", r -> Raw.html(t, "<p>" + t + "全文。</p>")));
        pub("download/share/app.html", r -> Raw.html("下载App", "<p><a href=\"" + Main.baseUrl() + "download/app.apk\">下载</a></p>"));
        pub("newPullB.html", r -> Raw.html("邀请好友", "<p>活动 " + r.s("activityId", "") + "</p>"));
        pub("live/chat.do", r -> Raw.html("在线客服", "<p>客服稍后回复。</p>"));
        pub("h5/invite", r -> Raw.html("邀请好友", "<p>邀请码 " + r.s("code", "") + "</p>"));
        pub("h5/coupon", r -> Raw.html("兑换券", "<p>订单 " + r.s("order", "") + "</p>"));
        pub("h5/activity", r -> { JsonObject a = activity(r.need("id")); return Raw.html(str(a, "title"), "<p>" + str(a, "startTime") + " - " + str(a, "endTime") + "</p>"); });
    }

    /** Files: uploads, and generated images and PDFs for the seeded URLs. */
    static Raw file(String path) {
        // Uploaded files come first; otherwise any .png is the same fixed image, any .pdf is
        // generated from its file name, and other paths answer 404.
        Upload u = files.get(path);
        // The content type is judged by the ending only.
        if (u != null) return new Raw(200, path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", u.bytes(), null);
        if (path.endsWith(".png")) return new Raw(200, "image/png", Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="), null);
        // The file name without its folders becomes the PDF's text: files/esign/42.pdf prints
        // 42.pdf.
        if (path.endsWith(".pdf")) return new Raw(200, "application/pdf", pdf(path.replaceAll(".*/", "")), null);
        throw new Fail(404, "文件不存在");
    }

    // ---- helpers --------------------------------------------------------------------------
    static String phone(Req r) {
        String p = r.need("phonenumber");
        // Eleven digits starting with 1: 13812345678 passes, 2381234567 fails.
        if (!p.matches("1\\d{10}")) throw new Fail(10003, "手机号格式不正确");
        return p;
    }
    static String own(Req r) {
        String p = phone(r);
        // Requests may only name the account's own number.
        if (!p.equals(str(r.user(), "phonenumber"))) throw new Fail(10013, "手机号与当前账号不一致");
        return p;
    }
    static void newUser(JsonObject u, Req r) {
        // The registration source defaults to Android.
        u.addProperty("laiyuan", r.s("laiyuan", "Android"));
        points(u, 200, "新用户注册", "注册奖励", null);
        notify(u, 3, "1", "欢迎加入", "注册成功，送你200积分。");
    }
    static JsonObject loginEntity(JsonObject u) {
        // 30L keeps the product in long: 30 × 86,400,000 = 2,592,000,000 ms would overflow an int.
        return of("token", login(u), "expireTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000)));
    }
    static void bindWx(JsonObject u, Req r) {
        String union = r.s("unionid", "");
        try {
            // The unionid may arrive RSA-encrypted with the key from auth/getpublickey; when
            // decoding or decrypting fails for any reason, the text as sent is used.
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            union = new String(c.doFinal(Base64.getMimeDecoder().decode(union)), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) { /* sent in clear */ }
        String uu = union;
        // Either a unionid or an openid must be present.
        if (uu.isEmpty() && r.s("openid") == null) throw new Fail(10001, "缺少参数 unionid");
        // A unionid bound to a different account is refused; rebinding the same account overwrites
        // its WeChat data.
        for (JsonObject x : list("users"))
            if (x != u && x.has("_wx") && str(x.getAsJsonObject("_wx"), "unionid").equals(uu)) throw new Fail(10004, "该微信已绑定其他账号");
        u.add("_wx", of("unionid", uu, "openid", r.s("openid", ""), "nickname", r.s("nickname", ""), "headimgurl", r.s("headimgurl", ""), "language", r.s("language", "")));
    }
    static JsonObject address(Req r, JsonObject a, boolean all) {
        // all (a new address) requires the four fields; an update changes only the ones sent.
        for (String k : List.of("harvesterName", "harvesterMobile", "harvesterProvince", "harvesterAddress"))
            if (all || r.s(k) != null) a.addProperty(k, r.need(k));
        if (!str(a, "harvesterMobile").matches("1\\d{10}")) throw new Fail(10003, "手机号格式不正确");
        return a;
    }
    /** One of the user's own records, by id. */
    static JsonObject mine(Req r, String key, String idKey) {
        // Looks only in the current user's own list, so another user's id answers as not found.
        JsonObject o = find(arr(r.user(), key), idKey, r.need(idKey));
        if (o == null) throw new Fail(10017, "记录不存在");
        return o;
    }
    static int streak(JsonArray days) {
        // Counts back from today, or from yesterday when today has no entry, so the streak holds
        // until a whole day is missed: entries for yesterday and the day before, none today, give
        // 2.
        LocalDate x = LocalDate.now();
        if (!days.contains(new JsonPrimitive(x.toString()))) x = x.minusDays(1);
        int n = 0;
        for (; days.contains(new JsonPrimitive(x.toString())); x = x.minusDays(1)) n++;
        return n;
    }
    static int cmp(String a, String b) {
        // Versions compare part by part as numbers, missing parts as 0: 1.2 is below 1.10, and 1.2
        // equals 1.2.0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
    /**
     * Non-digits are dropped before parsing, so 3beta counts as 3; a part with no digits, or too
     * long for an int, counts as 0.
     */
    static int parse(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (Exception e) { return 0; } }
    /** Mainland ID number: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean idOk(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        // The weights are 2^(17-i) mod 11, which gives 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5,
        // 8, 4, 2 for the 17 digits.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        // The remainder indexes the check table: remainder 0 needs 1, remainder 2 needs X,
        // remainder 10 needs 2.
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
    static JsonArray jsonArr(java.util.stream.Stream<JsonObject> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
    static void count(String key, String word) {
        // Counters live in the shared data under key, one per word; hot() ranks words by them.
        if (word.isEmpty()) return;
        obj(d, key).addProperty(word, num(obj(d, key), word) + 1);
    }
    static JsonObject hot(String counts, String seeds) {
        // Most searched first, then the seeded words not already there; the first eight become the
        // hot searches, while hotWords is always the seeded list.
        List<String> words = obj(d, counts).entrySet().stream().sorted((a, b) -> b.getValue().getAsInt() - a.getValue().getAsInt()).map(Map.Entry::getKey)
            .collect(Collectors.toCollection(ArrayList::new));
        arr(seeds).forEach(w -> { if (!words.contains(w.getAsString())) words.add(w.getAsString()); });
        JsonArray hs = new JsonArray(), hw = new JsonArray();
        // Ids come from the word's hash, masked to 0 to 65535.
        words.stream().limit(8).forEach(w -> hs.add(shape("HotSearch", of("id", String.valueOf(w.hashCode() & 0xffff), "keywords", w, "createBy", "system"))));
        arr(seeds).forEach(w -> hw.add(shape("HotSearch", of("id", String.valueOf(w.getAsString().hashCode() & 0xffff), "keywords", w.getAsString()))));
        return of("hotSearchs", hs, "hotWords", hw);
    }
    static void notify(JsonObject u, int messageType, String type, String title, String content) {
        // The message is addressed to one user by _userId; messages() shows it only to that user,
        // while entries with an empty _userId reach everyone.
        arr("messages").add(of("messageId", nextId(), "messageType", messageType, "type", type, "title", title, "content", content,
            "createTime", now(), "url", "", "activityId", 0, "delFlag", "0", "_userId", str(u, "userId")));
    }
    static List<JsonObject> messages(JsonObject u, int type) {
        JsonArray read = arr(u, "_msgRead"), gone = arr(u, "_msgDeleted");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : list("messages")) {
            // Skips other types, messages this user deleted, and those addressed to someone else.
            if (num(m, "messageType") != type || gone.contains(m.get("messageId")) || !(str(m, "_userId").isEmpty() || str(m, "_userId").equals(str(u, "userId")))) continue;
            JsonObject o = shape("NewsContent", m);
            // Read state lives per user in _msgRead, never on the shared message.
            o.addProperty("readFlag", read.contains(m.get("messageId")) ? "1" : "0");
            l.add(o);
        }
        l.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return l;
    }
    static JsonElement message(JsonObject u, String id) {
        // Only a message the user can see may be marked; the stored id element is returned, so
        // contains() matches it later.
        for (int t = 1; t <= 3; t++) for (JsonObject m : messages(u, t)) if (str(m, "messageId").equals(id)) return m.get("messageId");
        throw new Fail(10036, "消息不存在");
    }
    static JsonObject activity(String id) {
        JsonObject a = find("activities", "id", id);
        if (a == null) throw new Fail(10037, "活动不存在");
        return a;
    }
    static int hdStatus(JsonObject a) {
        long now = System.currentTimeMillis();
        // 0 not started, 1 running, 2 ended.
        return now < millis(str(a, "startTime")) ? 0 : now > millis(str(a, "endTime")) ? 2 : 1;
    }
    static JsonObject hd(JsonObject a) {
        JsonObject o = shape("HdContent", a);
        // A null activity gives the shape with nothing filled and no status fields.
        if (a == null) return o;
        o.addProperty("status", hdStatus(a));
        o.addProperty("endTimeTimestamp", millis(str(a, "endTime")));
        return o;
    }
    static JsonObject info(JsonObject a) {
        JsonObject o = shape("InformationContent", a);
        o.addProperty("communityName", str(find("communities", "communityId", str(a, "communityId")), "name"));
        return o;
    }
    static JsonObject pk() {
        // The first published topic (status 1) that hasn't ended; feed() catches the Fail when
        // none is open.
        return list("pk").stream().filter(q -> str(q, "status").equals("1") && millis(str(q, "endTime")) > System.currentTimeMillis()).findFirst()
            .orElseThrow(() -> new Fail(10038, "今日暂无PK话题"));
    }
    static int[] pkCounts(JsonObject q) {
        // Seeded votes from _votes plus every user's recorded choice.
        int[] n = {num(obj(q, "_votes"), "A"), num(obj(q, "_votes"), "B")};
        for (JsonObject u : list("users")) { String o = str(obj(u, "_pk").getAsJsonObject(str(q, "id")), "option"); if (o.equals("A")) n[0]++; if (o.equals("B")) n[1]++; }
        return n;
    }
    static LocalDate week() { return LocalDate.now().with(DayOfWeek.MONDAY); }
    static void card(JsonObject u, String field) {
        // The week's entry is created by its first card, which sets createTime once.
        JsonObject c = obj(obj(u, "_cards"), week().toString());
        if (!c.has("createTime")) c.addProperty("createTime", now());
        c.addProperty(field, 1);
        c.addProperty("updateTime", now());
    }
    static JsonObject cert(Req r) {
        // One record per user, community and type, under the key communityId:type, created empty
        // on first use.
        String cid = str(community(r.need("communityId")), "communityId"), type = r.need("type");
        JsonObject all = obj(r.user(), "_cert");
        if (!all.has(cid + ":" + type)) all.add(cid + ":" + type, new JsonObject());
        return all.getAsJsonObject(cid + ":" + type);
    }

    // ---- surveys --------------------------------------------------------------------------
    static JsonObject kind(String id, String taskType) {
        JsonObject s = survey(id);
        if (!str(s, "taskType").equals(taskType)) throw new Fail(10012, "问卷不存在");
        return s;
    }
    static JsonObject view(Req r, JsonObject s) {
        JsonObject u = r.user();
        // Counts detail views for the credit score.
        u.addProperty("_surveyViews", num(u, "_surveyViews") + 1);
        return surveyOut(s, u);
    }
    /** The type codes of ShareIntoEntity: 1 hall survey, 2 community survey, 3 community plan, 12 hall plan. */
    static String typeOf(JsonObject s) { return switch (str(s, "taskType")) { case "2" -> "2"; case "3" -> "3"; case "4" -> "12"; default -> "1"; }; }
    /** Whether the user may enter: 0 yes, 1 waiting for review, 2 screened out, 3 quota full, 5 rewarded, 8 not started. */
    static String permission(JsonObject u, JsonObject s) {
        JsonObject rec = record(u, s);
        String st = str(rec, "state");
        // Checked first: a survey not yet begun gives 8 whatever the record says.
        if (millis(str(s, "beginTime")) > System.currentTimeMillis()) return "8";
        // A success gives 1 while the survey still needs review (isShenhe 0), otherwise 5.
        if (st.equals("success")) return num(s, "isShenhe") == 0 ? "1" : "5";
        if (st.equals("fail")) return "2";
        // A full quota shows only to users who haven't started the survey.
        if (st.equals("quotafull") || (rec == null && num(s, "num") > 0 && completions(s) >= num(s, "num"))) return "3";
        return "0";
    }
    static JsonObject shareInto(JsonObject u, JsonObject s, JsonObject from, String type) {
        String cid = str(s, "communityId");
        JsonObject c = cid.isEmpty() ? null : community(cid);
        return of("isPopUp", "on", "type", type, "permission", permission(u, s), "shareUserName", str(from, "userName"), "survey", surveyOut(s, u),
            "subscribe", c == null || subscribed(u, cid), "userSubscribeStatus", subStatus(u, cid), "communityName", str(c, "name"),
            "community", c == null ? JsonNull.INSTANCE : communityOut(c, u), "h5Url", "", "activity", hd(null),
            "appCode", of("communityId", c == null ? 0 : num(c, "communityId"), "code", "", "subscribe", c != null && subscribed(u, cid)));
    }
    /** A code made in the back office: an activity (type 4 hall, 5 community), a screen of the app by number (7) or a web page (8). */
    static JsonObject operatorCode(JsonObject u, JsonObject sh) {
        // An activity code takes its community from the activity, other codes from their own
        // communityId; 0 or empty means none.
        JsonObject a = sh.has("activityId") ? activity(str(sh, "activityId")) : null;
        String cid = a != null ? str(a, "communityId") : str(sh, "communityId");
        JsonObject c = cid.isEmpty() || cid.equals("0") ? null : community(cid);
        return of("isPopUp", "on", "type", str(sh, "type"), "permission", "0", "shareUserName", "", "survey", shape("SearchContent", null),
            "subscribe", c == null || subscribed(u, cid), "userSubscribeStatus", subStatus(u, cid), "communityName", str(c, "name"),
            "community", c == null ? JsonNull.INSTANCE : communityOut(c, u), "h5Url", str(sh, "h5Url"), "activity", hd(a),
            "appCode", of("communityId", c == null ? 0 : num(c, "communityId"), "code", str(sh, "appCode"), "subscribe", c != null && subscribed(u, cid)));
    }
    static String code(String txt) {
        // Finds four or more letters or digits, as #CODE# or after code= in a query; the text is
        // upper-cased first, so codes match in any case.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([0-9A-Z]{4,})#|[?&]code=([0-9A-Z]{4,})").matcher(txt.toUpperCase());
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : "";
    }
    static JsonObject shareCode(Req r, JsonObject u) {
        String c = code(r.need("txt"));
        // Codes made by getPassword come first, then the seeded shareCodes.
        JsonObject sh = shares.containsKey(c) ? shares.get(c) : find("shareCodes", "code", c);
        if (sh == null) throw new Fail(10007, "口令无效或已过期");
        sh.addProperty("uses", num(sh, "uses") + 1);
        // A visitor without a login counts as an empty user object.
        if (u == null) u = new JsonObject();
        // Codes without a survey are back-office codes.
        if (!sh.has("surveyId")) return operatorCode(u, sh);
        return shareInto(u, survey(str(sh, "surveyId")), find("users", "userId", str(sh, "userId")), typeOf(survey(str(sh, "surveyId"))));
    }
    static JsonObject start(JsonObject u, JsonObject s) {
        JsonObject all = obj(u, "_records");
        String key = Store.key(s);
        // The record is created once per survey key with a 10-digit password; later calls return
        // it unchanged.
        if (!all.has(key)) all.add(key, of("surveyId", str(s, "surveyId"), "state", "doing", "createTime", now(), "password", digits(10)));
        return all.getAsJsonObject(key);
    }
    /** A brand community's screening outcome for the user uid: success "4" (awaiting review, as the app marks it), fail "2", quota full "3", error back to "1". */
    static void screened(Req r, String res) {
        JsonObject u = find("users", "userId", r.s("uid"));
        String cid = r.need("communityId");
        // Only a user who already has a state for the community, from starting the brand
        // subscription, is changed.
        if (u != null && !subState(u, cid).isEmpty())
            obj(u, "_subs").addProperty(cid, switch (res) { case "success" -> "4"; case "fail" -> "2"; case "quotafull" -> "3"; default -> "1"; });
    }
    static Object[] byPassword(String pw) {
        // Scans every user's records; the first record with this password wins.
        for (JsonObject u : list("users")) for (Map.Entry<String, JsonElement> e : obj(u, "_records").entrySet())
            if (pw != null && str(e.getValue().getAsJsonObject(), "password").equals(pw)) return new Object[]{u, survey(str(e.getValue().getAsJsonObject(), "surveyId"))};
        throw new Fail(10039, "答题凭证无效");
    }
    /** Ends the user's take of a survey: success pays its points, any other outcome is recorded. */
    static void finish(JsonObject u, JsonObject s, String outcome) {
        JsonObject rec = start(u, s);
        // Only a take still in doing ends; any later outcome for it changes nothing.
        if (!str(rec, "state").equals("doing")) return;
        rec.addProperty("state", outcome);
        rec.addProperty("finishTime", now());
        if (!outcome.equals("success")) return;
        String cid = str(s, "communityId");
        // Success pays the survey's points, tagged with its community when it has one.
        points(u, num(s, "jf"), flag(s, "_daily") ? "每日答题" : "完成问卷", "《" + str(s, "name") + "》", cid.isEmpty() ? null : cid);
        // A daily survey also marks today's check-in and the surveyDay card.
        if (flag(s, "_daily")) { arr(u, "_checkins").add(today()); card(u, "surveyDay"); }
        if (!cid.isEmpty()) card(u, "communitySurvey");
        notify(u, 1, "1", "任务完成", "你已完成《" + str(s, "name") + "》，获得" + num(s, "jf") + "积分。");
    }
    static String[] recordState(JsonObject rec, JsonObject s) {
        return switch (str(rec, "state")) {
            case "doing" -> new String[]{"4", "继续参与"};
            case "success" -> num(s, "isShenhe") == 0 ? new String[]{"1", "待审核"} : new String[]{"2", "已通过审核"};
            case "fail" -> new String[]{"3", "被筛选"};
            case "quotafull" -> new String[]{"3", "配额已满"};
            default -> new String[]{"3", "未通过审核"};
        };
    }
    /** Saves one answer; the last question of a survey completes it. */
    static Object save(Req r, String t) {
        JsonObject u = r.user(), s = survey(r.need("surveyId"));
        mustBeOpen(s);
        JsonObject rec = record(u, s);
        if (rec != null && !str(rec, "state").equals("doing")) throw new Fail(10021, "你已参与过该任务");
        JsonArray qs = s.has("_questions") ? s.getAsJsonArray("_questions") : new JsonArray();
        JsonObject ans = answers(u, s), q;
        // A paragraph save may omit quId; the first paragraph still unanswered is taken, so
        // paragraphs get answered in order.
        if (t.equals("paragraph") && r.s("quId") == null)
            q = objs(qs).stream().filter(x -> str(x, "quType").equals("PARAGRAPH") && !ans.has(str(x, "quId"))).findFirst().orElse(null);
        else q = find(qs, "quId", r.need("quId"));
        if (q == null) throw new Fail(10012, "题目不存在");
        String type = str(q, "quType");
        // The route type and quType must agree after dropping dashes and upper-casing, so
        // multi-fillblank matches MULTIFILLBLANK; order also matches ORDERQU.
        if (!type.equals(t.replace("-", "").toUpperCase()) && !(type.equals("ORDERQU") && t.equals("order")))
            throw new Fail(10040, "题型不符：" + type);
        Set<String> ids = options(q).stream().map(o -> str(o, "optionId")).collect(Collectors.toSet());
        JsonElement value = switch (t) {
            case "fillblank" -> new JsonPrimitive(r.need("answer"));
            case "paragraph" -> new JsonPrimitive("");
            case "uploadfile", "uploadimage", "uploadrecord" -> {
                if (r.files.isEmpty()) throw new Fail(10041, "请选择要上传的文件");
                // uploadFileMaxNum 0 means no limit.
                if (num(q, "uploadFileMaxNum") > 0 && r.files.size() > num(q, "uploadFileMaxNum")) throw new Fail(10042, "文件数量超出限制");
                JsonArray urls = new JsonArray();
                r.files.forEach(f -> urls.add(Store.store(f)));
                yield urls;
            }
            default -> {
                JsonElement v = r.j("data");
                // Choice data must be an object or an array.
                if (v == null || v.isJsonNull() || v.isJsonPrimitive()) throw new Fail(10001, "缺少参数 data");
                // When the question has options, every item's quItemId must be one of them;
                // questions without options accept any data.
                if (!ids.isEmpty()) for (JsonElement x : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) {
                    String id = x.isJsonObject() ? str(x.getAsJsonObject(), "quItemId") : "";
                    if (!ids.contains(id)) throw new Fail(10010, "选项不存在：" + id);
                }
                yield v;
            }
        };
        // The record is only created once the answer is valid.
        start(u, s);
        ans.add(str(q, "quId"), value);
        // The survey ends as success when every question has an answer: with 3 questions the third
        // distinct answer finishes it, while answering a question again overwrites and adds
        // nothing.
        if (ans.size() >= qs.size()) finish(u, s, "success");
        return ok("保存成功");
    }
    static JsonObject radioAnswer(JsonObject u, JsonObject q, String item, String other, String answer) {
        return shape("RadioAnswers", of("answerUserId", num(u, "userId"), "createTime", now(), "id", str(q, "quId") + item, "quId", str(q, "quId"),
            "quItemId", item, "otherText", other, "surveyId", str(q, "surveyId"), "answer", answer));
    }
    /** The home feed: the surveys, communities, reports, articles, activities, goods and PK topic open to the user. */
    static JsonArray feed(JsonObject u, Predicate<JsonObject> surveys) {
        JsonArray a = new JsonArray();
        for (JsonObject s : list("surveys")) {
            // Daily, closed, done and filtered-out surveys are left out.
            if (flag(s, "_daily") || !open(s) || done(u, s) || !surveys.test(s)) continue;
            String cid = str(s, "communityId");
            String[] k = switch (str(s, "taskType")) {
                // Community surveys split by the community's type: 1 brand, any other industry.
                case "2" -> str(community(cid), "type").equals("1") ? new String[]{"1", "brandCommunitySurvey"} : new String[]{"2", "industryCommunitySurvey"};
                case "3" -> new String[]{"10", "projectSurveyDto"};
                case "4" -> new String[]{"12", "hallProjectPlanSurveyDto"};
                default -> new String[]{"3", "surveyDto"};
            };
            a.add(of("homePageType", k[0], k[1], surveyOut(s, u)));
        }
        // Communities the user hasn't subscribed to are offered.
        list("communities").stream().filter(c -> !subscribed(u, str(c, "communityId"))).forEach(c -> a.add(of("homePageType", "4", "community", communityOut(c, u))));
        try { a.add(of("homePageType", "14", "pkQuestionsEntity", shape("GetPkQuestionsEntity", pk()))); } catch (Fail none) { /* no topic today */ }
        // Articles of type 2 are reports (homePageType 5), all others articles (6).
        list("articles").forEach(x -> a.add(num(x, "type") == 2 ? of("homePageType", "5", "reportData", info(x)) : of("homePageType", "6", "articleEntity", info(x))));
        list("activities").stream().filter(x -> hdStatus(x) == 1 && str(x, "communityId").equals("0")).forEach(x -> a.add(of("homePageType", "7", "activity", hd(x))));
        list("goods").stream().filter(g -> num(g, "goodsCarefuly") == 1).forEach(g -> a.add(of("homePageType", "13", "shopGoodsEntity", goodsOut(g))));
        return a;
    }

    // ---- shop -----------------------------------------------------------------------------
    static JsonObject goodsById(String id) {
        JsonObject g = find("goods", "goodsId", id);
        if (g == null) throw new Fail(10043, "商品不存在");
        return g;
    }
    static boolean discounted(JsonObject g) {
        long now = System.currentTimeMillis();
        // The discount window includes its start and excludes its end.
        return str(g, "isDiscount").equals("1") && millis(str(g, "discountStartTime")) <= now && now < millis(str(g, "discountEndTime"));
    }
    /**
     * During a discount the price is earnedIntegral instead of shopsIntegral.
     */
    static int price(JsonObject g) { return discounted(g) ? num(g, "earnedIntegral") : num(g, "shopsIntegral"); }
    static JsonObject goodsOut(JsonObject g) { return shape("ShopContent", g); }
    /**
     * Price bounds by shopsIntegralType, both inclusive; index 0 is any price.
     */
    static final int[][] RANGES = {{0, Integer.MAX_VALUE}, {0, 5000}, {5001, 10000}, {10001, 20000}, {20001, 30000}, {30001, Integer.MAX_VALUE}};
    /** Goods by category (a parent takes its children), price range index and sort (1 popularity, 2 price; sortRule 1 ascending). */
    static List<JsonObject> goods(Req r, Comparator<JsonObject> order) {
        // The range index is clamped to 0 to 5, so 9 picks 30001 and up and -1 any price.
        int cat = r.i("categoryId", 0), range = Math.min(Math.max(r.i("shopsIntegralType", 0), 0), RANGES.length - 1), sort = r.i("sortType", 0);
        Set<Integer> cats = new HashSet<>(Set.of(cat));
        // Choosing a parent category also takes in its sub-categories.
        list("goodsCategories").stream().filter(c -> num(c, "categoryId") == cat).forEach(c -> c.getAsJsonArray("list").forEach(x -> cats.add(num(x.getAsJsonObject(), "categoryId"))));
        // sortType 1 sorts by popularity, 2 by price (sortRule 1 ascending, otherwise descending),
        // anything else by the given order.
        Comparator<JsonObject> c = sort == 1 ? Comparator.comparing(g -> -num(g, "goodsPopular"))
            : sort == 2 ? Comparator.comparing(g -> (r.i("sortRule", 0) == 1 ? 1 : -1) * price(g)) : order;
        // Only goods on sale (status 1).
        return list("goods").stream().filter(g -> num(g, "status") == 1 && (cat == 0 || cats.contains(num(g, "categoryId")))
            && price(g) >= RANGES[range][0] && price(g) <= RANGES[range][1]).sorted(c).map(Api::goodsOut).toList();
    }
    static boolean fits(JsonObject template, JsonObject g) {
        JsonArray l = template.getAsJsonArray("goods");
        // A coupon with an empty goods list fits every goods.
        return l.isEmpty() || l.contains(g.get("goodsId"));
    }
    static JsonObject couponOut(JsonObject mine) {
        JsonObject t = find("coupons", "couponId", str(mine, "couponId"));
        long end = millis(str(t, "endTime")), start = millis(str(t, "startTime"));
        // Used wins over expired: a used coupon past its end is still 1.
        int status = flag(mine, "_used") ? 1 : end < System.currentTimeMillis() ? 2 : 0;
        // Coupon types 1, 2 and 3 have fixed rates of 95, 88 and 80 percent; other types use
        // couponRate.
        int rate = switch (str(t, "couponType")) { case "1" -> 95; case "2" -> 88; case "3" -> 80; default -> num(t, "couponRate"); };
        return shape("ListMyCouponEntity", of("couponName", str(t, "couponName"), "couponRate", rate, "code", str(mine, "code"), "couponType", str(t, "couponType"),
            "usedStatus", status == 1 ? "1" : "0", "startTime", str(t, "startTime"), "endTime", str(t, "endTime"), "couponId", str(t, "couponId"),
            "status", String.valueOf(status), "startTs", String.valueOf(start), "endTs", String.valueOf(end)));
    }
    static boolean usable(JsonObject mine, JsonObject g) {
        return num(couponOut(mine), "status") == 0 && fits(find("coupons", "couponId", str(mine, "couponId")), g);
    }
    static int withCoupon(JsonObject u, JsonObject g, int price, String code) {
        if (code == null || code.isEmpty()) return price;
        JsonObject mine = find(arr(u, "_coupons"), "code", code);
        if (mine == null || !usable(mine, g)) throw new Fail(10044, "优惠券不可用");
        // Rounds up: 999 points at 95% is 949.05, charged 950.
        return (int) Math.ceil(price * num(couponOut(mine), "couponRate") / 100.0);
    }

    // ---- user figures ---------------------------------------------------------------------
    static JsonObject score(JsonObject u) {
        JsonObject info = obj(u, "userInfo");
        // Counts UserInfo fields that are neither empty nor 0.
        long filled = d.getAsJsonObject("shapes").getAsJsonObject("UserInfo").keySet().stream().filter(k -> !str(info, k).isEmpty() && !str(info, k).equals("0")).count();
        // Twenty fields make 100: 10 filled give 50.
        int fill = (int) (filled * 100 / 20), records = obj(u, "_records").size();
        long ok = obj(u, "_records").entrySet().stream().filter(e -> str(e.getValue().getAsJsonObject(), "state").equals("success")).count();
        // 350 plus fill, 20 per completed survey, 2 per community view, 1 per survey view and 2
        // per sign-in, capped at 950: fill 50, 2 surveys, 3 views, 4 detail views and 5 sign-ins
        // give 460.
        int score = (int) Math.min(950, 350 + fill + ok * 20 + arr(u, "_views").size() * 2 + num(u, "_surveyViews") + arr(u, "_signins").size() * 2);
        // Rates go out as fractions: fill 50 is 0.5, and fill is capped at 100 before dividing.
        return shape("UserScoreEntity", of("userId", str(u, "userId"), "score", String.valueOf(score), "createTime", str(u, "createTime"), "updateTime", now(),
            "updateTimestamp", String.valueOf(System.currentTimeMillis()), "infoFilloutRate", String.valueOf(Math.min(100, fill) / 100.0), "appInteractionNum", String.valueOf(arr(u, "_signins").size()),
            "surveyViewNum", String.valueOf(num(u, "_surveyViews")), "communityVisitNum", String.valueOf(arr(u, "_views").size()),
            "surveyAnswerNum", String.valueOf(records), "surveyAnswerCompleteNum", String.valueOf(ok),
            "surveyAnswerCompleteRate", String.valueOf(records == 0 ? 0 : (double) ok / records)));
    }
    static JsonObject report(JsonObject u) {
        List<JsonObject> in = objs(arr(u, "_integral"));
        // Community views grouped by community name.
        Map<String, Long> views = objs(arr(u, "_views")).stream().collect(Collectors.groupingBy(v -> str(find("communities", "communityId", str(v, "communityId")), "name"), Collectors.counting()));
        JsonArray vd = new JsonArray();
        views.forEach((k, v) -> vd.add(of("community_name", k, "count", v)));
        List<String> subs = list("communities").stream().filter(c -> subscribed(u, str(c, "communityId"))).map(c -> str(c, "name")).toList();
        List<String> done = list("surveys").stream().filter(s -> str(record(u, s), "state").equals("success")).map(s -> str(s, "name")).toList();
        JsonArray tags = new JsonArray();
        arr(u, "_labels").forEach(id -> tags.add(str(find("labels", "categoryId", id.getAsString()), "tagsName")));
        // reportDateMonth holds the current year; earned points are the type 0 entries, spent ones
        // type 1.
        return shape("GetReportEntity", of("userId", num(u, "userId"), "id", num(u, "userId"), "reportDateMonth", LocalDate.now().getYear(), "createTime", now(), "updateTime", now(),
            "userCreateTime", str(u, "createTime"), "answerSurveyNum", done.size(), "answerSurveyDetail", String.join("、", done),
            "obtainIntegralNum", in.stream().filter(j -> num(j, "type") == 0).mapToInt(j -> num(j, "integral")).sum(),
            "costIntegralNum", in.stream().filter(j -> num(j, "type") == 1).mapToInt(j -> num(j, "integral")).sum(),
            "subscribeCommunityNum", subs.size(), "subscribeCommunityDetail", String.join("、", subs), "openAppNum", arr(u, "_signins").size(),
            "viewArticleNum", arr(u, "_read").size(), "viewArticleCount", arr(u, "_read").size(), "viewArticleDetail", arr(u, "_read").toString(),
            "viewCommunityNum", views.size(), "viewCommunityCount", arr(u, "_views").size(), "viewCommunityDetail", vd.toString(),
            "creditScoreDetail", str(score(u), "score"), "userTags", tags.toString(), "useAppSecond", 0));
    }

    // ---- generated files --------------------------------------------------------------------
    static byte[] pdf(String title) {
        // Parentheses and backslashes are removed so the title can't end the PDF string early.
        String text = "(" + title.replaceAll("[()\\\\]", "") + ") Tj";
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + (text.length() + 24) + " >>\nstream\nBT /F1 12 Tf 20 70 Td " + text + " ET\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> at = new ArrayList<>();
        // Records each object's offset before writing it, for the cross-reference table.
        for (int i = 0; i < obj.length; i++) { at.add(b.length()); b.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n"); }
        int xref = b.length();
        b.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
        // Each xref entry is a ten-digit offset, generation 00000 and n, 20 bytes with the
        // trailing space and newline, as PDF requires.
        at.forEach(o -> b.append(String.format("%010d 00000 n \n", o)));
        b.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        // ISO-8859-1 writes one byte per character, so offsets counted in characters match the
        // bytes.
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
    /** The update download: a zip with the version it carries (the stand-in has no real build to hand out). */
    static byte[] apk() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) {
            z.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            // The zip holds only version.txt with the latest version text.
            z.write(str(d.getAsJsonObject("appVersion"), "latest").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}

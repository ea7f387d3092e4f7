// Stand-in for the maker's SOAP web service: the methods the app calls, with their data kept in memory.
package stubs.soapserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

import javax.imageio.ImageIO;

/**
 * Every reply is one JSON object with {@code ret} (0 = ok, 1 = refused), {@code err_code} (0 = ok), {@code msg} and,
 * where the caller reads it, {@code data}. Error codes used, each the one whose json_error_&lt;code&gt; string in the
 * app says the same (the app shows that string in place of msg): 10001 missing/invalid parameter, 10008 account
 * exists, 10006 no such account, 10007 wrong password, 10017 wrong verification code, 10018 no code issued for the
 * number, 10003 client key does not match the member, 31 no such thread, 33 no such review, 37 not the author,
 * 34 already liked, 36 not liked, 38 no such forum, 10035 unreadable photo, 109 e-mail not verified (the app's own
 * meaning for 109).
 */
public final class WebService {
    static final int E_PARAM = 10001, E_EXISTS = 10008, E_NO_ACCOUNT = 10006, E_PASSWORD = 10007, E_CODE = 10017,
            E_NO_CODE = 10018, E_KEY = 10003, E_NO_THREAD = 31, E_NO_REVIEW = 33, E_NOT_AUTHOR = 37,
            E_LIKED = 34, E_NOT_LIKED = 36, E_NO_FORUM = 38, E_PHOTO = 10035, E_EMAIL_NOT_VERIFIED = 109;

    /**
     * The transform the app applies to the password it sends to Login3 (com.garberia.util.DataHelper#encrypt).
     * Register2 / ChangePasswordForForgotPWD2 send the plain password; Login3 is matched against transform(plain).
     * Null (default): the app's DataHelper, looked up by name at first use (identity when the app's classes are not on
     * the class path); a test may set its own.
     */
    public static volatile UnaryOperator<String> passwordTransform;
    private UnaryOperator<String> appTransform;

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    // ---- state (all access synchronized on this) ----
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<String, Integer> registerCodes = new HashMap<>();
    private final Map<String, Integer> forgotCodes = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();
    private final Map<String, Map<String, Object>> photos = new HashMap<>();   // "member/name" -> {bytes}
    private final Map<String, SyncStore> syncStores = new HashMap<>();
    private final Map<Integer, Forum> forums = new LinkedHashMap<>();
    private final Map<Integer, Post> threads = new LinkedHashMap<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private int nextMemberId = 10001, nextFamilyId = 5001, nextThreadId = 1, nextReviewId = 1;

    static final class Member {
        int id;
        String phone, email, password, clientKey;
        boolean emailVerified = true;
        boolean baseInfo;
        int familyId = -1;
        Map<String, Object> info = new LinkedHashMap<>();   // name, avatar, birthday, menstrual_cycle, menstrual_days …
        String displayName;                                  // seeded authors
        boolean official, master;
    }

    static final class Forum {
        int id;
        String title, subtitle;
        boolean recommend;
    }

    static final class Post {
        int id, forumId, recommendType = 1, shareCount, viewCount, floors;
        String memberKey, title, content, created;
        List<String> pics = new ArrayList<>();   // absolute URLs
        Set<String> likes = new HashSet<>();
        List<Review> reviews = new ArrayList<>();
    }

    static final class Review {
        int id, threadId, floor;
        String memberKey, content, created;
        List<Map<String, Object>> subs = new ArrayList<>();
    }

    static final class SyncStore {
        final Map<String, Map<String, Object>> temps = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> menses = new LinkedHashMap<>();
        final Map<String, String> tempChanged = new HashMap<>();
        final Map<String, String> mensesChanged = new HashMap<>();
    }

    static final class Resource {
        final String contentType;
        final byte[] bytes;

        Resource(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    WebService(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    // ================================================================ test hooks

    /** The last register code issued to phoneNumber (as printed), or null. */
    public synchronized String registerCode(String phoneNumber) {
        Integer c = registerCodes.get(phoneNumber);
        return c == null ? null : String.valueOf(c);
    }

    /** The last forgot-password code issued to phoneNumber, or null. */
    public synchronized String forgotCode(String phoneNumber) {
        Integer c = forgotCodes.get(phoneNumber);
        return c == null ? null : String.valueOf(c);
    }

    /** The last mail "sent" to an address (verification link or new password), or null. */
    public synchronized String lastMail(String email) {
        return mails.get(email);
    }

    /** What the verification link does: marks an e-mail account verified. */
    public synchronized boolean verifyEmail(String email) {
        Member m = byEmail(email);
        if (m == null) return false;
        m.emailVerified = true;
        return true;
    }

    /** Member id for a phone number or e-mail, or -1. */
    public synchronized int memberId(String account) {
        Member m = byAccount(account);
        return m == null ? -1 : m.id;
    }

    public synchronized int threadCount() {
        return threads.size();
    }

    // ================================================================ dispatch

    /** The JSON text answering method, or null when the service has no such method. */
    String invoke(String method, Map<String, String> p) {
        synchronized (this) {
            Map<String, Object> reply;
            try {
                switch (method) {
                    case "Login3": reply = login3(p); break;
                    case "Register2": reply = register2(Json.parseObject(p.get("dataJson"))); break;
                    case "GetSMSVerifyCodeForRegister2": reply = smsForRegister(p); break;
                    case "CheckSMSVerifyCodeForRegister": reply = checkCode(registerCodes, p.get("phoneNumber"), p.get("verifyCode")); break;
                    case "GetSMSVerifyCodeForForgotPWD2": reply = smsForForgot(p); break;
                    case "CheckSMSVerifyCodeForForgotPWD": reply = checkCode(forgotCodes, p.get("phoneNumber"), p.get("verifyCode")); break;
                    case "ChangePasswordForForgotPWD2": reply = changePassword(p); break;
                    case "ResetPasswordByEmail": reply = resetByEmail(p); break;
                    case "ImproveThePersonalData": reply = improvePersonalData(Json.parseObject(p.get("infoJson"))); break;
                    case "SetFamily": reply = setFamily(p); break;
                    case "UploadPhoto": reply = uploadPhoto(p); break;
                    case "Sync": reply = sync(p); break;
                    case "GetBBSHomeInfo": reply = homeInfo(Json.parseObject(p.get("dataJson"))); break;
                    case "GetBBSThreadsByForumId": reply = threadsByForum(Json.parseObject(p.get("dataJson"))); break;
                    case "GetThreadInfoById": reply = threadInfo(Json.parseObject(p.get("dataJson"))); break;
                    case "GetBBSReviewsByThreadId": reply = reviewsByThread(Json.parseObject(p.get("dataJson"))); break;
                    case "AddReview": reply = addReview(Json.parseObject(p.get("dataJson"))); break;
                    case "AddSubReview": reply = addSubReview(Json.parseObject(p.get("dataJson"))); break;
                    case "AddLikeThread": reply = like(Json.parseObject(p.get("dataJson")), true); break;
                    case "DeleteLikeThread": reply = like(Json.parseObject(p.get("dataJson")), false); break;
                    case "DeleteThread": reply = deleteThread(Json.parseObject(p.get("dataJson"))); break;
                    case "GetBBSThreadForShare": reply = threadForShare(Json.parseObject(p.get("dataJson"))); break;
                    case "GetBBSMyThreads": reply = myThreads(Json.parseObject(p.get("dataJson"))); break;
                    case "GetBBSMyReviews": reply = myReviews(Json.parseObject(p.get("dataJson"))); break;
                    case "AddThread": reply = addThread(Json.parseObject(p.get("dataJson"))); break;
                    default: return null;
                }
            } catch (IllegalArgumentException e) {   // unreadable JSON parameter or number
                reply = fail(E_PARAM, "invalid parameter: " + e.getMessage());
            }
            return Json.write(reply);
        }
    }

    static String forLog(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        for (String k : new String[] {"password", "newPassword"}) if (m.containsKey(k)) m.put(k, "***");
        String photo = m.get("photoStream");
        if (photo != null) m.put("photoStream", "(" + photo.length() + " chars)");
        String s = m.toString();
        return s.length() > 400 ? s.substring(0, 400) + "…" : s;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> r = Json.obj("ret", 0, "err_code", 0, "msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return Json.obj("ret", 1, "err_code", code, "msg", msg);
    }

    // ================================================================ accounts

    private Map<String, Object> smsForRegister(Map<String, String> p) {
        String phone = trim(p.get("phoneNumber"));
        if (!isPhone(phone)) return fail(E_PARAM, "invalid phone number");
        if (byPhone(phone) != null) return fail(E_EXISTS, "this phone number is already registered");
        issue(registerCodes, phone, "register");
        return ok("verification code sent", null);
    }

    private Map<String, Object> smsForForgot(Map<String, String> p) {
        String phone = trim(p.get("phoneNumber"));
        if (!isPhone(phone)) return fail(E_PARAM, "invalid phone number");
        if (byPhone(phone) == null) return fail(E_NO_ACCOUNT, "no account with this phone number");
        issue(forgotCodes, phone, "password reset");
        return ok("verification code sent", null);
    }

    private int issue(Map<String, Integer> codes, String phone, String what) {
        int code = 100000 + random.nextInt(900000);
        codes.put(phone, code);
        System.out.println("[SoapServer] SMS to " + phone + ": your " + what + " code is " + code);
        return code;
    }

    /** The code stays valid after a successful check: Register2 / ChangePasswordForForgotPWD2 send it again. */
    private Map<String, Object> checkCode(Map<String, Integer> codes, String phone, Object given) {
        Map<String, Object> bad = codeError(codes, trim(phone), given);
        return bad != null ? bad : ok("verification code correct", null);
    }

    private static Map<String, Object> codeError(Map<String, Integer> codes, String phone, Object given) {
        Integer issued = phone == null ? null : codes.get(phone);
        if (issued == null) return fail(E_NO_CODE, "no verification code was sent to this number");
        long g;
        try {
            g = Long.parseLong(String.valueOf(given).trim());   // int-typed callers drop leading zeros
        } catch (NumberFormatException e) {
            return fail(E_CODE, "wrong verification code");
        }
        return g == issued ? null : fail(E_CODE, "wrong verification code");
    }

    private Map<String, Object> register2(Map<String, Object> d) {
        String password = str(d.get("password"));
        int type = (int) num(d.get("type"), 0);
        if (password == null || password.isEmpty()) return fail(E_PARAM, "password is required");
        Member m = new Member();
        m.password = password;
        if (type == 2) {
            String phone = trim(str(d.get("phone")));
            if (!isPhone(phone)) return fail(E_PARAM, "invalid phone number");
            if (byPhone(phone) != null) return fail(E_EXISTS, "this phone number is already registered");
            Map<String, Object> bad = codeError(registerCodes, phone, d.get("verify_code"));
            if (bad != null) return bad;
            registerCodes.remove(phone);
            m.phone = phone;
        } else if (type == 3) {
            String email = trim(str(d.get("email")));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(E_PARAM, "invalid e-mail address");
            if (byEmail(email) != null) return fail(E_EXISTS, "this e-mail address is already registered");
            m.email = email;
            m.emailVerified = false;
        } else {
            return fail(E_PARAM, "unknown registration type " + d.get("type"));
        }
        m.id = nextMemberId++;
        m.clientKey = newKey();
        members.put(m.id, m);
        if (m.email != null) {
            String link = baseUrl + "/verify?email=" + java.net.URLEncoder.encode(m.email, StandardCharsets.UTF_8);
            mails.put(m.email, link);
            System.out.println("[SoapServer] mail to " + m.email + ": verify your account at " + link);
            return ok("registered; a verification mail was sent", null);
        }
        return ok("registered", Json.obj("clientKey", m.clientKey, "id", m.id));
    }

    private Map<String, Object> login3(Map<String, String> p) {
        Member m = byAccount(trim(p.get("username")));
        if (m == null) return fail(E_NO_ACCOUNT, "no such account");
        String given = p.get("password");
        if (given == null || !given.equals(transform(m.password))) return fail(E_PASSWORD, "wrong password");
        if (!m.emailVerified) return fail(E_EMAIL_NOT_VERIFIED, "e-mail address is not verified");
        Map<String, Object> info = m.familyId < 0 ? new LinkedHashMap<>() : Json.obj(
                "family_id", m.familyId,
                "name", strOr(m.info.get("name"), ""),
                "birthday", strOr(m.info.get("birthday"), ""),
                "avatar", strOr(m.info.get("avatar"), ""),
                "menstrual_cycle", (int) num(m.info.get("menstrual_cycle"), 0),
                "menstrual_days", (int) num(m.info.get("menstrual_days"), 0));
        return ok("login ok", Json.obj("clientKey", m.clientKey, "id", m.id, "is_base_info", m.baseInfo, "info", info));
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        String phone = trim(p.get("phoneNumber"));
        Member m = byPhone(phone);
        if (m == null) return fail(E_NO_ACCOUNT, "no account with this phone number");
        Map<String, Object> bad = codeError(forgotCodes, phone, p.get("verifyCode"));
        if (bad != null) return bad;
        String pw = p.get("newPassword");
        if (pw == null || pw.isEmpty()) return fail(E_PARAM, "new password is required");
        m.password = pw;
        forgotCodes.remove(phone);
        return ok("password changed", null);
    }

    private Map<String, Object> resetByEmail(Map<String, String> p) {
        String email = trim(p.get("email"));
        Member m = byEmail(email);
        if (m == null) return fail(E_NO_ACCOUNT, "no account with this e-mail address");
        m.password = String.valueOf(10000000 + random.nextInt(90000000));
        m.emailVerified = true;   // following the mail proves the address
        String mail = "your new password is " + m.password;
        mails.put(email, mail);
        System.out.println("[SoapServer] mail to " + email + ": " + mail);
        return ok("a new password was sent to your e-mail", null);
    }

    /** infoJson = {client_key, member_id, app_id, avatar, name, gender, birthday, menstrual_days, menstrual_cycle, start_date, family_id?} */
    private Map<String, Object> improvePersonalData(Map<String, Object> d) {
        Member m = members.get((int) num(d.get("member_id"), -1));
        if (m == null) return fail(E_NO_ACCOUNT, "no such member");
        if (!m.clientKey.equals(str(d.get("client_key")))) return fail(E_KEY, "client key does not match");
        for (String k : new String[] {"avatar", "name", "gender", "birthday", "start_date"}) {
            if (d.containsKey(k)) m.info.put(k, d.get(k));
        }
        m.info.put("menstrual_days", (int) num(d.get("menstrual_days"), 0));
        m.info.put("menstrual_cycle", (int) num(d.get("menstrual_cycle"), 0));
        if (m.familyId < 0) m.familyId = nextFamilyId++;
        m.baseInfo = true;
        return ok("saved", Json.obj("family_id", m.familyId));
    }

    /** memberId, clientKey, familyId, infoJson = {name, avatar, birthday, menstrual_cycle, menstrual_days} */
    private Map<String, Object> setFamily(Map<String, String> p) {
        Member m = members.get((int) num(p.get("memberId"), -1));
        if (m == null) return fail(E_NO_ACCOUNT, "no such member");
        if (!m.clientKey.equals(p.get("clientKey"))) return fail(E_KEY, "client key does not match");
        Map<String, Object> d = Json.parseObject(p.get("infoJson"));
        for (String k : new String[] {"name", "avatar", "birthday"}) {
            if (d.containsKey(k)) m.info.put(k, d.get(k));
        }
        if (d.containsKey("menstrual_cycle")) m.info.put("menstrual_cycle", (int) num(d.get("menstrual_cycle"), 0));
        if (d.containsKey("menstrual_days")) m.info.put("menstrual_days", (int) num(d.get("menstrual_days"), 0));
        if (m.familyId < 0) m.familyId = nextFamilyId++;
        return ok("saved", Json.obj("family_id", m.familyId));
    }

    /** memberId, clientKey, photoStream (Base64 with line breaks) -> data.name */
    private Map<String, Object> uploadPhoto(Map<String, String> p) {
        Member m = members.get((int) num(p.get("memberId"), -1));
        if (m == null) return fail(E_NO_ACCOUNT, "no such member");
        if (!m.clientKey.equals(p.get("clientKey"))) return fail(E_KEY, "client key does not match");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(p.get("photoStream") == null ? "" : p.get("photoStream"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) return fail(E_PHOTO, "no photo data");
        String type = imageType(bytes);
        if (type == null) return fail(E_PHOTO, "not a JPEG, PNG or GIF image");
        String name = System.currentTimeMillis() + "" + (100 + random.nextInt(900)) + "." + type;
        photos.put(m.id + "/" + name, Json.obj("type", "image/" + (type.equals("jpg") ? "jpeg" : type), "bytes", bytes));
        return ok("uploaded", Json.obj("name", name));
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        return null;
    }

    // ================================================================ sync

    /**
     * clientKey, memberId, data = {timestamp, bbt_temp[], bbt_menses[]}. Records are kept per memberId by temp_id /
     * menses_id; a newer-or-equal updated_date wins. The reply carries the records changed on the server at or after
     * the client's timestamp ("0" = all), except the ones this call sent, and the new timestamp.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> sync(Map<String, String> p) {
        String member = trim(p.get("memberId"));
        if (member == null || member.isEmpty()) return fail(E_PARAM, "memberId is required");
        Map<String, Object> d = Json.parseObject(p.get("data"));
        String since = strOr(d.get("timestamp"), "0");
        SyncStore store = syncStores.computeIfAbsent(member, k -> new SyncStore());
        String now = now();
        Set<String> sentTemps = new HashSet<>(), sentMenses = new HashSet<>();
        for (Object o : list(d.get("bbt_temp"))) {
            Map<String, Object> t = (Map<String, Object>) o;
            String id = str(t.get("temp_id"));
            if (id == null) return fail(E_PARAM, "temp_id is required");
            sentTemps.add(id);
            if (newer(t, store.temps.get(id))) {
                Map<String, Object> rec = new LinkedHashMap<>(t);
                rec.putIfAbsent("is_deleted", Boolean.FALSE);
                store.temps.put(id, rec);
                store.tempChanged.put(id, now);
            }
        }
        for (Object o : list(d.get("bbt_menses"))) {
            Map<String, Object> t = (Map<String, Object>) o;
            String id = str(t.get("menses_id"));
            if (id == null) return fail(E_PARAM, "menses_id is required");
            sentMenses.add(id);
            if (newer(t, store.menses.get(id))) {
                Map<String, Object> rec = new LinkedHashMap<>(t);
                rec.putIfAbsent("is_deleted", Boolean.FALSE);
                store.menses.put(id, rec);
                store.mensesChanged.put(id, now);
            }
        }
        List<Object> temps = new ArrayList<>(), menses = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : store.temps.entrySet()) {
            if (sentTemps.contains(e.getKey()) || !changedSince(store.tempChanged.get(e.getKey()), since)) continue;
            Map<String, Object> t = e.getValue();
            temps.add(Json.obj("temp_id", e.getKey(), "temp", num(t.get("temp"), 0), "event", t.get("event"),
                    "remark", t.get("remark"), "under_the_weather", t.get("under_the_weather"),
                    "ovulation_test", t.get("ovulation_test"), "tong_fang", t.get("tong_fang"),
                    "measure_date", t.get("measure_date"), "created_date", t.get("created_date"),
                    "is_deleted", bool(t.get("is_deleted"))));
        }
        for (Map.Entry<String, Map<String, Object>> e : store.menses.entrySet()) {
            if (sentMenses.contains(e.getKey()) || !changedSince(store.mensesChanged.get(e.getKey()), since)) continue;
            Map<String, Object> t = e.getValue();
            menses.add(Json.obj("menses_id", e.getKey(), "start_date", t.get("start_date"),
                    "menstrual_days", (int) num(t.get("menstrual_days"), 5), "created_date", t.get("created_date"),
                    "is_deleted", bool(t.get("is_deleted"))));
        }
        return ok("synchronized", Json.obj("timestamp", now, "bbt_temp", temps, "bbt_menses", menses));
    }

    private static boolean newer(Map<String, Object> incoming, Map<String, Object> stored) {
        if (stored == null) return true;
        String a = strOr(incoming.get("updated_date"), ""), b = strOr(stored.get("updated_date"), "");
        return a.compareTo(b) >= 0;
    }

    private static boolean changedSince(String changed, String since) {
        if (since == null || since.isEmpty() || "0".equals(since) || "null".equals(since)) return true;
        return changed != null && changed.compareTo(since) >= 0;
    }

    // ================================================================ board

    private Map<String, Object> homeInfo(Map<String, Object> d) {
        String me = key(d.get("member_id"));
        List<Object> ad = new ArrayList<>(ads);
        List<Object> rec = new ArrayList<>(), mine = new ArrayList<>();
        Set<Integer> myForumIds = new HashSet<>();
        for (Post t : threads.values()) if (t.memberKey.equals(me)) myForumIds.add(t.forumId);
        for (Forum f : forums.values()) {
            if (f.recommend) rec.add(forumJson(f));
            else if (myForumIds.contains(f.id)) mine.add(forumJson(f));
        }
        return ok("ok", Json.obj("ad", ad, "recommend_forums", rec, "my_forums", mine));
    }

    private Map<String, Object> forumJson(Forum f) {
        return Json.obj("id", f.id, "title", f.title, "subtitle", f.subtitle,
                "img_url", baseUrl + "/img/forum" + f.id + ".png", "head_bg_url", baseUrl + "/img/head" + f.id + ".png",
                "is_recommend", f.recommend);
    }

    private Map<String, Object> threadsByForum(Map<String, Object> d) {
        Forum f = forums.get((int) num(d.get("forum_id"), -1));
        if (f == null) return fail(E_NO_FORUM, "no such forum");
        String me = key(d.get("member_id"));
        List<Post> stick = new ArrayList<>(), normal = new ArrayList<>();
        for (Post t : newestFirst()) {
            if (t.forumId != f.id) continue;
            if ((t.recommendType == 2 || t.recommendType == 3) && stick.size() < 3) stick.add(t); else normal.add(t);
        }
        List<Object> stickJson = new ArrayList<>();
        for (Post t : stick) stickJson.add(threadJson(t, me));
        List<Object> page = new ArrayList<>();
        for (Post t : page(normal, d)) page.add(threadJson(t, me));
        return ok("ok", Json.obj("total_number", normal.size(), "stick", stickJson, "threads", page));
    }

    private Map<String, Object> threadInfo(Map<String, Object> d) {
        Post t = threads.get((int) num(d.get("thread_id"), -1));
        if (t == null) return fail(E_NO_THREAD, "this thread does not exist or was deleted");
        t.viewCount++;
        return ok("ok", threadJson(t, key(d.get("member_id"))));
    }

    private Map<String, Object> reviewsByThread(Map<String, Object> d) {
        Post t = threads.get((int) num(d.get("thread_id"), -1));
        if (t == null) return fail(E_NO_THREAD, "this thread does not exist or was deleted");
        List<Object> out = new ArrayList<>();
        for (Review r : page(t.reviews, d)) out.add(reviewJson(r));
        return ok("ok", Json.obj("total_number", t.reviews.size(), "reviews", out));
    }

    private Map<String, Object> addReview(Map<String, Object> d) {
        Post t = threads.get((int) num(d.get("thread_id"), -1));
        if (t == null) return fail(E_NO_THREAD, "this thread does not exist or was deleted");
        String content = str(d.get("content"));
        if (content == null || content.trim().isEmpty()) return fail(E_PARAM, "content is required");
        Review r = new Review();
        r.id = nextReviewId++;
        r.threadId = t.id;
        r.floor = ++t.floors;
        r.memberKey = key(d.get("member_id"));
        r.content = content;
        r.created = now();
        t.reviews.add(r);
        return ok("review added", null);
    }

    private Map<String, Object> addSubReview(Map<String, Object> d) {
        Post t = threads.get((int) num(d.get("thread_id"), -1));
        if (t == null) return fail(E_NO_THREAD, "this thread does not exist or was deleted");
        int reviewId = (int) num(d.get("review_id"), -1);
        Review r = null;
        for (Review x : t.reviews) if (x.id == reviewId) r = x;
        if (r == null) return fail(E_NO_REVIEW, "this review does not exist");
        String content = str(d.get("content"));
        if (content == null || content.trim().isEmpty()) return fail(E_PARAM, "content is required");
        String me = key(d.get("member_id"));
        String target = key(d.get("target_member_id"));
        r.subs.add(Json.obj("member_id", intKey(me), "name", userName(me), "target_member_id", intKey(target),
                "target_name", userName(target), "content", content, "date", now()));
        return ok("reply added", null);
    }

    private Map<String, Object> like(Map<String, Object> d, boolean add) {
        Post t = threads.get((int) num(d.get("thread_id"), -1));
        if (t == null) return fail(E_NO_THREAD, "this thread does not exist or was deleted");
        String me = key(d.get("member_id"));
        if (add && !t.likes.add(me)) return fail(E_LIKED, "already liked");
        if (!add && !t.likes.remove(me)) return fail(E_NOT_LIKED, "not liked");
        return ok(add ? "liked" : "like removed", null);
    }

    private Map<String, Object> deleteThread(Map<String, Object> d) {
        Post t = threads.get((int) num(d.get("thread_id"), -1));
        if (t == null) return fail(E_NO_THREAD, "this thread does not exist or was deleted");
        if (!t.memberKey.equals(key(d.get("member_id")))) return fail(E_NOT_AUTHOR, "only the author can delete a thread");
        threads.remove(t.id);
        return ok("deleted", null);
    }

    private Map<String, Object> threadForShare(Map<String, Object> d) {
        Post t = threads.get((int) num(d.get("thread_id"), -1));
        if (t == null) {
            Map<String, Object> r = fail(E_NO_THREAD, "this thread does not exist or was deleted");
            r.put("data", Json.obj());
            return r;
        }
        t.shareCount++;
        return ok("ok", Json.obj("url", baseUrl + "/bbs/thread/" + t.id));
    }

    private Map<String, Object> myThreads(Map<String, Object> d) {
        String me = key(d.get("member_id"));
        List<Post> mine = new ArrayList<>();
        for (Post t : newestFirst()) if (t.memberKey.equals(me)) mine.add(t);
        List<Object> out = new ArrayList<>();
        for (Post t : page(mine, d)) out.add(threadJson(t, me));
        return ok("ok", Json.obj("total_number", mine.size(), "threads", out));
    }

    /** data.threads[] = {thread, content (my reply), created_date}, newest reply first. */
    private Map<String, Object> myReviews(Map<String, Object> d) {
        String me = key(d.get("member_id"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Post t : threads.values()) {
            for (Review r : t.reviews) {
                if (r.memberKey.equals(me)) mine.add(Json.obj("thread", t, "content", r.content, "created_date", r.created));
                for (Map<String, Object> s : r.subs) {
                    if (me.equals(String.valueOf(s.get("member_id")))) {
                        mine.add(Json.obj("thread", t, "content", s.get("content"), "created_date", s.get("date")));
                    }
                }
            }
        }
        mine.sort((a, b) -> ((String) b.get("created_date")).compareTo((String) a.get("created_date")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : page(mine, d)) {
            out.add(Json.obj("thread", threadJson((Post) m.get("thread"), me), "content", m.get("content"),
                    "created_date", m.get("created_date")));
        }
        return ok("ok", Json.obj("total_number", mine.size(), "threads", out));
    }

    /** dataJson = {app_id, client_key, forum_id, member_id, title, content, pics:[{name}]} -> data = "{\"id\":N}" */
    private Map<String, Object> addThread(Map<String, Object> d) {
        Forum f = forums.get((int) num(d.get("forum_id"), -1));
        if (f == null) return fail(E_NO_FORUM, "no such forum");
        String title = str(d.get("title"));
        String content = strOr(d.get("content"), "");
        if (title == null || title.trim().isEmpty()) return fail(E_PARAM, "title is required");
        Post t = new Post();
        t.id = nextThreadId++;
        t.forumId = f.id;
        t.memberKey = key(d.get("member_id"));
        t.title = title;
        t.content = content;
        t.created = now();
        for (Object o : list(d.get("pics"))) {
            String name = o instanceof Map ? str(((Map<?, ?>) o).get("name")) : null;
            if (name != null) t.pics.add(baseUrl + "/Upload/member_photos/" + t.memberKey + "/" + name);
        }
        threads.put(t.id, t);
        return ok("posted", Json.write(Json.obj("id", t.id)));
    }

    private List<Post> newestFirst() {
        List<Post> l = new ArrayList<>(threads.values());
        l.sort((a, b) -> a.created.equals(b.created) ? b.id - a.id : b.created.compareTo(a.created));
        return l;
    }

    /** page_index is 1-based; past the end gives an empty list. */
    private static <T> List<T> page(List<T> all, Map<String, Object> d) {
        int index = Math.max(1, (int) num(d.get("page_index"), 1));
        int size = Math.max(1, (int) num(d.get("page_size"), 15));
        int from = (index - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Map<String, Object> threadJson(Post t, String me) {
        List<Object> pics = new ArrayList<>();
        for (String u : t.pics) pics.add(Json.obj("url", u, "icon_preview", u));
        int reviewCount = 0;
        for (Review r : t.reviews) reviewCount += 1 + r.subs.size();
        Member author = memberOf(t.memberKey);
        return Json.obj("id", t.id, "forum_id", t.forumId, "recommend_type", t.recommendType,
                "member_id", intKey(t.memberKey), "user_name", userName(t.memberKey), "user_avatar", avatarUrl(t.memberKey),
                "user_level", userLevel(t.memberKey), "is_official", author != null && author.official,
                "is_great_masterl", author != null && author.master, "title", t.title, "content", t.content,
                "is_like", t.likes.contains(me), "like_count", t.likes.size(), "share_count", t.shareCount,
                "view_count", t.viewCount, "review_count", reviewCount, "created_date", t.created, "pics", pics);
    }

    private Map<String, Object> reviewJson(Review r) {
        Member author = memberOf(r.memberKey);
        return Json.obj("id", r.id, "thread_id", r.threadId, "floor", r.floor, "member_id", intKey(r.memberKey),
                "user_name", userName(r.memberKey), "user_avatar", avatarUrl(r.memberKey),
                "user_level", userLevel(r.memberKey), "is_official", author != null && author.official,
                "is_great_masterl", author != null && author.master, "content", r.content,
                "created_date", r.created, "subreviews", new ArrayList<Object>(r.subs));
    }

    private Member memberOf(String memberKey) {
        try {
            return members.get(Integer.parseInt(memberKey));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String userName(String memberKey) {
        Member m = memberOf(memberKey);
        if (m == null) return "user" + memberKey;
        if (m.displayName != null) return m.displayName;
        String name = str(m.info.get("name"));
        if (name != null && !name.isEmpty()) return name;
        if (m.phone != null && m.phone.length() > 7) {
            return m.phone.substring(0, 3) + "****" + m.phone.substring(m.phone.length() - 4);
        }
        if (m.email != null) return m.email.substring(0, m.email.indexOf('@'));
        return "user" + m.id;
    }

    private String avatarUrl(String memberKey) {
        Member m = memberOf(memberKey);
        String avatar = m == null ? null : str(m.info.get("avatar"));
        if (avatar == null || avatar.isEmpty()) return "";
        return baseUrl + "/Upload/member_photos/" + m.id + "/" + avatar;
    }

    /** 1 + one level per five posts and replies. */
    private int userLevel(String memberKey) {
        int n = 0;
        for (Post t : threads.values()) {
            if (t.memberKey.equals(memberKey)) n++;
            for (Review r : t.reviews) if (r.memberKey.equals(memberKey)) n++;
        }
        return 1 + n / 5;
    }

    // ================================================================ GET resources

    synchronized Resource resource(String path, Map<String, String> query) {
        if (path.startsWith("/Upload/member_photos/")) {
            String rest = path.substring("/Upload/member_photos/".length()).replaceAll("^/+", "").replaceAll("/+", "/");
            Map<String, Object> photo = photos.get(rest);
            return photo == null ? null : new Resource((String) photo.get("type"), (byte[]) photo.get("bytes"));
        }
        if (path.matches("/img/(forum|head|ad)\\d+\\.png")) {
            int n = Integer.parseInt(path.replaceAll("\\D", ""));
            return new Resource("image/png", png(new Color(Color.HSBtoRGB((n * 0.17f) % 1f, 0.35f, 0.95f))));
        }
        if (path.startsWith("/bbs/thread/")) {
            Post t;
            try {
                t = threads.get(Integer.parseInt(path.substring("/bbs/thread/".length())));
            } catch (NumberFormatException e) {
                t = null;
            }
            if (t == null) return null;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + SoapServer.escape(t.title)
                    + "</title></head><body><h1>" + SoapServer.escape(t.title) + "</h1><p>"
                    + SoapServer.escape(t.content) + "</p><p>" + SoapServer.escape(userName(t.memberKey)) + " · "
                    + t.created + "</p></body></html>";
            return new Resource("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/verify")) {
            boolean done = verifyEmail(query.get("email"));
            return new Resource("text/plain; charset=utf-8",
                    (done ? "verified: " : "no such account: ") .concat(String.valueOf(query.get("email")))
                            .getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/") || path.equals(SoapServer.PATH)) {
            return new Resource("text/plain; charset=utf-8",
                    ("Stand-in for the maker's web service. POST SOAP 1.1 to " + baseUrl + SoapServer.PATH)
                            .getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ================================================================ seed

    private void seed() {
        Member official = seedAuthor(1, "Garberia", true, false);
        seedAuthor(2, "Lily", false, true);
        seedAuthor(3, "Mia", false, false);
        seedForum(1, "Trying to conceive", "Charts, timing and waiting", true);
        seedForum(2, "Temperature & cycle", "Reading your BBT curve", true);
        seedForum(3, "Pregnancy", "From the first test on", true);
        seedForum(4, "Chat", "Everything else", false);
        Post welcome = seedThread(1, official.id, 2, "Welcome to the community",
                "Please be kind. Share your charts and questions in the forum that fits.", 5);
        seedThread(2, official.id, 2, "How to measure your basal body temperature",
                "Measure right after waking, before getting up, at the same time every day.", 4);
        Post t3 = seedThread(1, 2, 1, "Third month of charting",
                "My temperature rose three days after the ovulation test turned positive. Anyone else?", 3);
        seedThread(2, 3, 1, "Thermometer tips", "Keep it by the bed so you do not have to move.", 2);
        seedThread(3, 2, 1, "Positive test today!", "After eight months of charting. Thank you all!", 1);
        seedThread(4, 3, 1, "Hello everyone", "New here, nice to meet you.", 1);
        Review r = new Review();
        r.id = nextReviewId++;
        r.threadId = t3.id;
        r.floor = ++t3.floors;
        r.memberKey = "3";
        r.content = "Same here, about two days after.";
        r.created = daysAgo(2);
        r.subs.add(Json.obj("member_id", 2, "name", "Lily", "target_member_id", 3, "target_name", "Mia",
                "content", "Good to know, thanks!", "date", daysAgo(1)));
        t3.reviews.add(r);
        t3.likes.add("3");
        welcome.viewCount = 12;
        ads.add(Json.obj("id", 1, "title", "Welcome to the community", "img_url", baseUrl + "/img/ad1.png",
                "url", Json.write(Json.obj("thread", Json.obj("id", welcome.id)))));
        ads.add(Json.obj("id", 2, "title", "About basal body temperature", "img_url", baseUrl + "/img/ad2.png",
                "url", Json.write(Json.obj("url", baseUrl + "/bbs/thread/2"))));
    }

    private Member seedAuthor(int id, String name, boolean official, boolean master) {
        Member m = new Member();
        m.id = id;
        m.displayName = name;
        m.official = official;
        m.master = master;
        m.clientKey = newKey();
        members.put(id, m);
        return m;
    }

    private void seedForum(int id, String title, String subtitle, boolean recommend) {
        Forum f = new Forum();
        f.id = id;
        f.title = title;
        f.subtitle = subtitle;
        f.recommend = recommend;
        forums.put(id, f);
    }

    private Post seedThread(int forumId, int memberId, int recommendType, String title, String content, int daysAgo) {
        Post t = new Post();
        t.id = nextThreadId++;
        t.forumId = forumId;
        t.memberKey = String.valueOf(memberId);
        t.recommendType = recommendType;
        t.title = title;
        t.content = content;
        t.created = daysAgo(daysAgo);
        threads.put(t.id, t);
        return t;
    }

    // ================================================================ helpers

    private String transform(String plain) {
        UnaryOperator<String> f = passwordTransform;
        if (f == null) {
            if (appTransform == null) appTransform = appTransform();
            f = appTransform;
        }
        return f.apply(plain);
    }

    /**
     * com.garberia.util.DataHelper(Context).encrypt(String), made with the running app's Context when there is one
     * (Robolectric's RuntimeEnvironment.getApplication()), else with null; identity when the app is not on the class
     * path.
     */
    private static UnaryOperator<String> appTransform() {
        Method encrypt;
        Object instance;
        try {
            Class<?> helper = Class.forName("com.garberia.util.DataHelper");
            Class<?> context = Class.forName("android.content.Context");
            Object app = null;
            try {
                app = Class.forName("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
            } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
                // not under Robolectric
            }
            instance = helper.getConstructor(context).newInstance(app);
            encrypt = helper.getMethod("encrypt", String.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.out.println("[SoapServer] DataHelper not available, passwords compared as sent");
            return s -> s;
        }
        return s -> {
            try {
                return (String) encrypt.invoke(instance, s);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("DataHelper.encrypt failed", e);
            }
        };
    }

    private Member byPhone(String phone) {
        if (phone == null) return null;
        for (Member m : members.values()) if (phone.equals(m.phone)) return m;
        return null;
    }

    private Member byEmail(String email) {
        if (email == null) return null;
        for (Member m : members.values()) if (email.equalsIgnoreCase(m.email)) return m;
        return null;
    }

    private Member byAccount(String account) {
        Member m = byPhone(account);
        return m != null ? m : byEmail(account);
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("\\+?\\d{5,20}");
    }

    private String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - days * 86400000L - 3600000L * days));
    }

    /** A member id from a JSON value: 1001, "1001" and 1001.0 are all "1001". */
    private static String key(Object v) {
        if (v instanceof Number) return String.valueOf(((Number) v).longValue());
        return v == null ? "" : String.valueOf(v).trim();
    }

    private static Object intKey(String memberKey) {
        try {
            return Integer.parseInt(memberKey);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static String str(Object v) {
        return v == null ? null : String.valueOf(v);
    }

    private static String strOr(Object v, String dflt) {
        return v == null ? dflt : String.valueOf(v);
    }

    /** A number from a JSON number or numeric text; dflt when absent or empty; IllegalArgumentException when not a number. */
    private static double num(Object v, double dflt) {
        if (v == null) return dflt;
        if (v instanceof Number) return ((Number) v).doubleValue();
        String s = String.valueOf(v).trim();
        if (s.isEmpty() || "null".equals(s)) return dflt;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }

    private static boolean bool(Object v) {
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        return "true".equalsIgnoreCase(String.valueOf(v)) || "1".equals(String.valueOf(v));
    }

    private static List<?> list(Object v) {
        return v instanceof List ? (List<?>) v : new ArrayList<>();
    }
}

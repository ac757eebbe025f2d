package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

import cn.sharesdk.framework.Platform;

/**
 * Backend stand-in, part login-account: accounts (register, SMS codes a test reads with
 * {@link #lastSmsCode}, sign-in by password, by SMS code and by a social account, sign-out, login
 * and pay password state), reading the passwords sent under core's public keys, profile settings,
 * head image, receiving addresses, feedback, personal and activity messages, coupons and tickets,
 * and the card bag. All state lives in memory in BackendStub.state.
 */
public final class LoginAccountEndpoints {

    static final String USER = "/user/";
    static final String WALLET = "/wallet/";
    static final String JANUS = "/janus/";
    static final String COUPON = "/coupon/";
    static final String CARD_BAG = "/card-bag-web/";

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final AtomicLong SEQUENCE = new AtomicLong(1);

    private final BackendStub stub;

    private LoginAccountEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        LoginAccountEndpoints p = new LoginAccountEndpoints(stub);
        // SMS codes (the public keys are core's)
        stub.endpoint(USER + "common/sendPhoneVerifyCode", p::sendCode);
        stub.endpoint(WALLET + "common/sendPhoneVerifyCode", p::sendCode); // PasswordApi asks it under apiUrl
        stub.endpoint(USER + "v2/common/sendMobileCode", p::sendCode);
        // accounts and sign-in
        stub.endpoint(USER + "v2/register", p::register);
        stub.endpoint(USER + "login/v3/in", p::loginByPassword);
        stub.endpoint(USER + "login/v3/phoneLogin", p::loginByCode);
        stub.endpoint(USER + "login/v3/loginBySNS", p::loginBySocial);
        stub.endpoint(USER + "login/out", p::logout);
        stub.endpoint(USER + "v2/pwd/updateLoginPwd", p::updateLoginPassword);
        stub.endpoint(USER + "v2/pwd/isSetPwd", p::passwordState);
        stub.endpoint(WALLET + "repay/getSettleCertificate", p::settleCertificate);
        // profile
        stub.endpoint(USER + "v2/memberInfo/getMemberOptionalInfo", p::memberInfo);
        stub.endpoint(USER + "v2/memberInfo/updatePersonalData", p::updatePersonalData);
        stub.endpoint(USER + "v2/memberInfo/updateHeadImg", p::updateHeadImage);
        // receiving addresses
        stub.endpoint(USER + "address/v2/getShippingAddressInfos", p::addresses);
        stub.endpoint(USER + "address/v2/getDefaultShippingAddressInfo", p::defaultAddress);
        stub.endpoint(USER + "address/v2/saveShippingAddress", p::saveAddress);
        stub.endpoint(USER + "address/v2/modifyShippingAddressInfo", p::saveAddress);
        stub.endpoint(USER + "address/v2/setDefaultShippingAddress", p::setDefaultAddress);
        stub.endpoint(USER + "address/v2/deleteShippingAddress", p::deleteAddress);
        stub.endpoint(JANUS + "feedback/submitFeedBack", p::feedback);
        // messages
        stub.endpoint(WALLET + "message/personalMsgList", p::personalMessages);
        stub.endpoint(JANUS + "message/setSingleMsgRead", p::readPersonalMessage);
        stub.endpoint(JANUS + "message/unReadPersonalMsgNum", p::unreadPersonalCount);
        stub.endpoint(JANUS + "message/actionMsgList", p::activeMessages);
        stub.endpoint(JANUS + "message/setActionMsgListRead", p::readActiveMessages);
        stub.endpoint(JANUS + "message/getUnReadActionMsgNum", p::unreadActiveCount);
        // coupons, tickets, cards
        stub.endpoint(COUPON + "couponPkg/listMyCouponsByStatus", p::myCoupons);
        stub.endpoint(COUPON + "coupon/exchangeCoupon", p::exchangeCoupon);
        stub.endpoint(COUPON + "coupon/getCouponCodeStatus", p::couponCodeStatus);
        stub.endpoint(COUPON + "coupon/postPickUpDetail", p::couponDetail);
        stub.endpoint(CARD_BAG + "cardBag/shareCardList", p::cardBag);
    }

    // ---- state ----

    /** Accounts by phone: phone, password, nickName, email, qq, headImg, userId, payPassword. */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> users() {
        return (Map<String, Map<String, Object>>) stub.state.computeIfAbsent("users", k -> new ConcurrentHashMap<>());
    }

    /** The key pairs handed out, by key flag; passwords come encrypted with one of them. */
    @SuppressWarnings("unchecked")
    private Map<String, KeyPair> rsaKeys() {
        return (Map<String, KeyPair>) stub.state.computeIfAbsent("rsaKeys", k -> new ConcurrentHashMap<>());
    }

    /** SMS codes sent: serial number to {phone, code}. */
    @SuppressWarnings("unchecked")
    private Map<String, String[]> smsCodes() {
        return (Map<String, String[]>) stub.state.computeIfAbsent("smsCodes", k -> new ConcurrentHashMap<>());
    }

    /** A list of records kept per user (or per push client id) under the state name. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> listOf(String name, String phone) {
        Map<String, List<Map<String, Object>>> all = (Map<String, List<Map<String, Object>>>) stub.state.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(phone, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The last SMS code sent to the phone, as the user would read it on the phone. */
    public static String lastSmsCode(BackendStub stub, String phone) {
        String code = null;
        for (String[] sent : new LoginAccountEndpoints(stub).smsCodes().values()) {
            if (sent[0].equals(phone)) {
                code = sent[1];
            }
        }
        return code;
    }

    /** The phone of the signed-in user of the request, or null. */
    private static String signedIn(BackendStub.Request r) {
        return Sessions.user(r);
    }

    // ---- answers ----

    private static String ok(Object content) {
        return BackendStub.ok(content);
    }

    private static String fail(String code, String desc) {
        return BackendStub.fail(code, desc);
    }

    private static String notSignedIn() {
        return Sessions.notLoggedIn();
    }

    // ---- keys and codes ----

    /** The password sent encrypted with the key of keyFlag; null when it can't be read. */
    private String decrypt(String keyFlag, String cipherText) {
        KeyPair pair = keyFlag == null ? null : rsaKeys().get(keyFlag);
        if (pair == null || cipherText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String phoneOf(BackendStub.Request r) {
        String phone = r.param("phone");
        return phone != null ? phone : r.param("mobilePhone");
    }

    private String sendCode(BackendStub.Request r) {
        String phone = phoneOf(r);
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("1001", "手机号格式不正确");
        }
        // model 100: register, 500: set the login password; both need an account state
        if ("100".equals(r.param("model")) && users().containsKey(phone)) {
            return fail("1002", "该手机号已注册");
        }
        String serialNo = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        smsCodes().put(serialNo, new String[]{phone, code});
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("serialNo", serialNo);
        return ok(content);
    }

    /** Checks the code against the one sent under serialNo to the phone; a code is used once. */
    private boolean codeMatches(String serialNo, String phone, String code) {
        String[] sent = serialNo == null ? null : smsCodes().get(serialNo);
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(code)) {
            return false;
        }
        smsCodes().remove(serialNo);
        return true;
    }

    // ---- accounts ----

    /** An account for the phone as registering makes it; tests and other parts seed users with it. */
    public static Map<String, Object> createAccount(BackendStub stub, String phone) {
        return new LoginAccountEndpoints(stub).newUser(phone);
    }

    private Map<String, Object> newUser(String phone) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("phone", phone);
        user.put("userId", String.valueOf(SEQUENCE.getAndIncrement()));
        user.put("nickName", "用户" + phone.substring(7));
        user.put("email", "");
        user.put("qq", "");
        user.put("headImg", "");
        user.put("password", "");
        user.put("payPassword", "");
        users().put(phone, user);
        return user;
    }

    /** Opens a session and answers with its token and the user's data. */
    private String signIn(Map<String, Object> user, Map<String, Object> extra) {
        String token = Sessions.open((String) user.get("phone"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("nickName", user.get("nickName"));
        content.put("headImageUrl", user.get("headImg"));
        content.put("headImg", user.get("headImg"));
        content.put("userSource", user.get("userId"));
        content.put("phone", user.get("phone"));
        content.put("token", token);
        content.put("tokenExpire", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        content.put("lastLoginTime", String.valueOf(System.currentTimeMillis()));
        content.putAll(extra);
        return Signing.envelope("000", "成功", content, token);
    }

    private String register(BackendStub.Request r) {
        String phone = phoneOf(r);
        if (phone == null || users().containsKey(phone)) {
            return fail("1002", "该手机号已注册");
        }
        if (!codeMatches(r.param("serialNo"), phone, r.param("verifyCode"))) {
            return fail("1003", "验证码错误");
        }
        String password = decrypt(r.param("keyFlag"), r.param("password"));
        if (password == null) {
            return fail("1004", "密码无法识别，请重试");
        }
        Map<String, Object> user = newUser(phone);
        user.put("password", password);
        return signIn(user, Collections.emptyMap());
    }

    private String loginByPassword(BackendStub.Request r) {
        Map<String, Object> user = users().get(phoneOf(r));
        String password = decrypt(r.param("keyFlag"), r.param("password"));
        if (user == null || password == null || "".equals(user.get("password")) || !password.equals(user.get("password"))) {
            return fail("1005", "手机号或密码错误");
        }
        return signIn(user, Collections.emptyMap());
    }

    /** Sign-in by SMS code; an unknown phone gets an account. A keySuffix binds a social account. */
    private String loginByCode(BackendStub.Request r) {
        String phone = phoneOf(r);
        if (!codeMatches(r.param("smsSerialNo"), phone, r.param("verifyCode"))) {
            return fail("1003", "验证码错误");
        }
        Map<String, Object> user = users().get(phone);
        if (user == null) {
            user = newUser(phone);
        }
        String keySuffix = r.param("keySuffix");
        if (keySuffix != null) {
            String social = socialPending().remove(keySuffix);
            if (social != null) {
                socialAccounts().put(social, phone);
            }
        }
        return signIn(user, Collections.emptyMap());
    }

    /** Social accounts ("type:openId or token") bound to a phone. */
    @SuppressWarnings("unchecked")
    private Map<String, String> socialAccounts() {
        return (Map<String, String>) stub.state.computeIfAbsent("socialAccounts", k -> new ConcurrentHashMap<>());
    }

    /** Social sign-ins waiting for a phone: key suffix to social account. */
    @SuppressWarnings("unchecked")
    private Map<String, String> socialPending() {
        return (Map<String, String>) stub.state.computeIfAbsent("socialPending", k -> new ConcurrentHashMap<>());
    }

    /**
     * A bound social account signs in; an unbound one answers needMobileAuth with a key suffix
     * that the SMS code sign-in then binds.
     */
    private String loginBySocial(BackendStub.Request r) {
        String token = r.param("token");
        if (token == null || token.isEmpty()) {
            return fail("1006", "授权失败");
        }
        // the app's WeChat sign-in sends no openId (a null, which arrives as "null"): the account is then the user
        // the platform gave the token to, as its server knows
        String openId = "null".equals(r.param("openId")) ? Platform.TOKENS.get(token) : r.param("openId");
        if (openId == null) {
            return fail("1006", "授权失败");
        }
        String social = r.param("thirdPartyType") + ":" + openId;
        String phone = socialAccounts().get(social);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("thirdPartyId", social);
        if (phone == null) {
            String keySuffix = UUID.randomUUID().toString().substring(0, 8);
            socialPending().put(keySuffix, social);
            extra.put("needMobileAuth", true);
            extra.put("keySuffix", keySuffix);
            return ok(extra);
        }
        extra.put("needMobileAuth", false);
        return signIn(users().get(phone), extra);
    }

    private String logout(BackendStub.Request r) {
        Sessions.close(r);
        return ok(null);
    }

    /** Sets or resets the login password after the SMS code check. */
    private String updateLoginPassword(BackendStub.Request r) {
        String phone = phoneOf(r);
        Map<String, Object> user = users().get(phone);
        if (user == null) {
            return fail("1007", "该手机号未注册");
        }
        if (!codeMatches(r.param("serialNo"), phone, r.param("verificationCode"))) {
            return fail("1003", "验证码错误");
        }
        String password = decrypt(r.param("keyFlag"), r.param("newPwd"));
        if (password == null) {
            return fail("1004", "密码无法识别，请重试");
        }
        user.put("password", password);
        return ok(null);
    }

    private String passwordState(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        Map<String, Object> user = users().get(phone);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("loginPwdFlag", "".equals(user.get("password")) ? 0 : 1);
        content.put("payPwdFlag", "".equals(user.getOrDefault("payPassword", "")) ? 0 : 1);
        return ok(content);
    }

    /**
     * The settle certificate is given once every instalment term (pay-cards-repay's "repayTerms")
     * is repaid: 5037 without any loan, 5036 while a term is open.
     */
    private String settleCertificate(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        List<Map<String, Object>> terms = listOf("repayTerms", phone);
        if (terms.isEmpty()) {
            return fail("5037", "您还没有借款记录");
        }
        synchronized (terms) {
            for (Map<String, Object> term : terms) {
                if (!Boolean.TRUE.equals(term.get("repaid"))) {
                    return fail("5036", "您还有未结清的借款");
                }
            }
        }
        return ok(null);
    }

    // ---- profile ----

    /** The one answer of getMemberOptionalInfo: the account's email and QQ (each save writes them here), the wallet's JD account. */
    private String memberInfo(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        Map<String, Object> user = users().get(phone);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("qq", user.get("qq"));
        content.put("email", user.get("email"));
        content.put("nickName", user.get("nickName"));
        content.put("isJDToken", WalletApplyActivationEndpoints.member(stub, phone).containsKey("jdAccount"));
        content.put("isZhiMaToken", stub.<Map<String, Map<String, Map<String, String>>>>state("cashloan.apply", new ConcurrentHashMap<>())
                .getOrDefault(phone, Collections.emptyMap()).getOrDefault("auth", Collections.emptyMap()).containsKey("zm"));
        return ok(content);
    }

    /** type 0: nickname, 1: email, 2: QQ. */
    private String updatePersonalData(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        String[] fields = {"nickName", "email", "qq"};
        int type;
        try {
            type = Integer.parseInt(r.param("type"));
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type >= fields.length || r.param("value") == null) {
            return fail("1008", "参数错误");
        }
        users().get(phone).put(fields[type], r.param("value"));
        return ok(null);
    }

    /** Keeps the uploaded image under a URL of this server and answers it. */
    private String updateHeadImage(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        if (!r.files.containsKey("headImg")) {
            return fail("1009", "请选择图片");
        }
        String url = "http://127.0.0.1/head/" + users().get(phone).get("userId") + "/" + SEQUENCE.getAndIncrement() + ".jpg";
        users().get(phone).put("headImg", url);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("headImgUrl", url);
        return ok(content);
    }

    // ---- addresses ----

    private String addresses(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        List<Map<String, Object>> list = listOf("addresses", phone);
        synchronized (list) {
            return ok(new ArrayList<>(list));
        }
    }

    /** The default address, or addressId 0 when the user has none. */
    private String defaultAddress(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        List<Map<String, Object>> list = listOf("addresses", phone);
        synchronized (list) {
            for (Map<String, Object> address : list) {
                if (Integer.valueOf(1).equals(address.get("defaultUse"))) {
                    return ok(address);
                }
            }
        }
        Map<String, Object> none = new LinkedHashMap<>();
        none.put("addressId", 0);
        return ok(none);
    }

    /** Adds an address, or edits the one of addressId; a default one makes the others not default. */
    private String saveAddress(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        String name = r.param("contactName");
        String mobile = r.param("mobileNo");
        String detail = r.param("address");
        if (name == null || name.trim().isEmpty() || mobile == null || !mobile.matches("1\\d{10}")
                || detail == null || detail.trim().isEmpty()) {
            return fail("2001", "收货地址信息不完整");
        }
        List<Map<String, Object>> list = listOf("addresses", phone);
        synchronized (list) {
            Map<String, Object> address = null;
            if (r.param("addressId") != null) {
                address = find(list, Long.parseLong(r.param("addressId")));
                if (address == null) {
                    return fail("2002", "收货地址不存在");
                }
            } else {
                address = new LinkedHashMap<>();
                address.put("addressId", SEQUENCE.getAndIncrement());
                list.add(address);
            }
            address.put("contactName", name);
            address.put("mobileNo", mobile);
            address.put("province", r.param("province"));
            address.put("city", r.param("city"));
            address.put("district", r.param("district"));
            address.put("address", detail);
            boolean makeDefault = "1".equals(r.param("defaultUse")) || list.size() == 1;
            address.put("defaultUse", 0);
            if (makeDefault) {
                makeDefault(list, address);
            }
        }
        return ok(null);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, long addressId) {
        for (Map<String, Object> address : list) {
            if (((Number) address.get("addressId")).longValue() == addressId) {
                return address;
            }
        }
        return null;
    }

    private static void makeDefault(List<Map<String, Object>> list, Map<String, Object> chosen) {
        for (Map<String, Object> address : list) {
            address.put("defaultUse", address == chosen ? 1 : 0);
        }
    }

    private String setDefaultAddress(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        List<Map<String, Object>> list = listOf("addresses", phone);
        synchronized (list) {
            Map<String, Object> address = find(list, Long.parseLong(r.param("addressId")));
            if (address == null) {
                return fail("2002", "收货地址不存在");
            }
            makeDefault(list, address);
        }
        return ok(null);
    }

    /** Deleting the default address makes the first one left the default. */
    private String deleteAddress(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        List<Map<String, Object>> list = listOf("addresses", phone);
        synchronized (list) {
            Map<String, Object> address = find(list, Long.parseLong(r.param("addressId")));
            if (address == null) {
                return fail("2002", "收货地址不存在");
            }
            list.remove(address);
            if (Integer.valueOf(1).equals(address.get("defaultUse")) && !list.isEmpty()) {
                makeDefault(list, list.get(0));
            }
        }
        return ok(null);
    }

    private String feedback(BackendStub.Request r) {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("3001", "反馈内容不能为空");
        }
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("contact", r.param("contact"));
        feedback.put("content", content);
        feedback.put("user", signedIn(r));
        listOf("feedback", "all").add(feedback);
        return ok(null);
    }

    // ---- messages ----

    /**
     * Personal and activity messages of a push client id (appId): each {msgId, appId, msgStatus 0
     * unread / 1 read, sentTime, clickType, msgContent {title, content, url}}. Other parts and tests
     * add them with {@link #addMessage}, active true for an activity message.
     */
    public static void addMessage(BackendStub stub, boolean active, String appId, String title, String content, String url) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("title", title);
        body.put("content", content);
        body.put("url", url);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgId", String.valueOf(SEQUENCE.getAndIncrement()));
        message.put("appId", appId);
        message.put("msgStatus", "0");
        message.put("sentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        message.put("clickType", url == null ? "0" : "1");
        message.put("msgContent", GSON.toJson(body));
        new LoginAccountEndpoints(stub).listOf(active ? "activeMessages" : "personalMessages", appId).add(0, message);
    }

    private static <T> List<T> page(List<T> list, String pageNo, String pageSize) {
        int size = pageSize == null ? 10 : Integer.parseInt(pageSize);
        int from = ((pageNo == null ? 1 : Integer.parseInt(pageNo)) - 1) * size;
        synchronized (list) {
            return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
        }
    }

    private String personalMessages(BackendStub.Request r) {
        List<Map<String, Object>> list = listOf("personalMessages", String.valueOf(r.param("appId")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", page(list, r.param("pageNo"), r.param("pageSize")));
        return ok(content);
    }

    private String readPersonalMessage(BackendStub.Request r) {
        for (Map<String, Object> message : listOf("personalMessages", String.valueOf(r.param("appId")))) {
            if (message.get("msgId").equals(r.param("msgId"))) {
                message.put("msgStatus", "1");
                return ok(null);
            }
        }
        return fail("4001", "消息不存在");
    }

    private String unreadPersonalCount(BackendStub.Request r) {
        return unreadCount("personalMessages", r);
    }

    private String unreadCount(String kind, BackendStub.Request r) {
        int unread = 0;
        for (Map<String, Object> message : listOf(kind, String.valueOf(r.param("appId")))) {
            if ("0".equals(message.get("msgStatus"))) {
                unread++;
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("unReadMsgNum", unread);
        return ok(content);
    }

    private String activeMessages(BackendStub.Request r) {
        List<Map<String, Object>> list = listOf("activeMessages", String.valueOf(r.param("appId")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("actionMsgs", page(list, r.param("pageNo"), r.param("pageSize")));
        return ok(content);
    }

    private String readActiveMessages(BackendStub.Request r) {
        for (Map<String, Object> message : listOf("activeMessages", String.valueOf(r.param("appId")))) {
            message.put("msgStatus", "1");
        }
        return ok(null);
    }

    private String unreadActiveCount(BackendStub.Request r) {
        return unreadCount("activeMessages", r);
    }

    // ---- coupons, tickets, cards ----

    /**
     * Exchange codes that can be redeemed once, each with its coupon: {couponId, couponName,
     * type 2 cash / 1 discount, amount, discount, amountLimits, applicableRange, effectiveDatesBegin,
     * effectiveDatesEnd, merchantLogo}. Other parts and tests add them with {@link #addExchangeCode}.
     */
    public static void addExchangeCode(BackendStub stub, String exchangeCode, Map<String, Object> coupon) {
        new LoginAccountEndpoints(stub).exchangeCodes().put(exchangeCode, coupon);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> exchangeCodes() {
        return (Map<String, Map<String, Object>>) stub.state.computeIfAbsent("exchangeCodes", k -> new ConcurrentHashMap<>());
    }

    /** Gives the user a coupon: status 1 usable, 2 used, 3 expired (the lists the app asks for). */
    public static void giveCoupon(BackendStub stub, String phone, Map<String, Object> coupon) {
        Map<String, Object> own = new LinkedHashMap<>(coupon);
        own.put("couponCode", String.valueOf(100000 + SEQUENCE.getAndIncrement()));
        own.putIfAbsent("status", 1);
        new LoginAccountEndpoints(stub).listOf("coupons", phone).add(0, own);
    }

    private String exchangeCoupon(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            phone = r.param("mobile");
        }
        if (phone == null || !users().containsKey(phone)) {
            return fail("111", "请先登录");
        }
        Map<String, Object> coupon = exchangeCodes().remove(String.valueOf(r.param("couponCode")));
        if (coupon == null) {
            return fail("5001", "兑换码无效或已使用");
        }
        giveCoupon(stub, phone, coupon);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", coupon.getOrDefault("type", 2));
        return Signing.envelope("3011", "兑换成功", content, null); // the app's "exchanged" code
    }

    /** status 1 means the code can't be exchanged any more. */
    private String couponCodeStatus(BackendStub.Request r) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("status", exchangeCodes().containsKey(String.valueOf(r.param("couponCode"))) ? 0 : 1);
        return ok(content);
    }

    private String myCoupons(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        String status = r.param("status");
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> coupon : listOf("coupons", phone)) {
            if (status == null || status.equals(String.valueOf(coupon.get("status")))) {
                chosen.add(coupon);
            }
        }
        int size = r.param("pageItemCount") == null ? 10 : Integer.parseInt(r.param("pageItemCount"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("couponPkgLists", page(chosen, r.param("currentPage"), String.valueOf(size)));
        return ok(content);
    }

    private String couponDetail(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        for (Map<String, Object> coupon : listOf("coupons", phone)) {
            if (String.valueOf(coupon.get("couponCode")).equals(r.param("couponCode"))
                    || String.valueOf(coupon.get("couponId")).equals(r.param("couponId")) && r.param("couponCode") == null) {
                return ok(coupon);
            }
        }
        return fail("5002", "优惠券不存在");
    }

    /**
     * The user's cards: {cardId, cardName, cardNumber, cardPicture, cardStatus, cardType,
     * amountInfo {remainAmount, rewardAmount, totalAmount} or timesInfo {totalTimes, remainTimes}};
     * the pin card part adds them with {@link #addCard}.
     */
    public static void addCard(BackendStub stub, String phone, Map<String, Object> card) {
        new LoginAccountEndpoints(stub).listOf("cardBag", phone).add(card);
    }

    private String cardBag(BackendStub.Request r) {
        String phone = signedIn(r);
        if (phone == null) {
            return notSignedIn();
        }
        List<Map<String, Object>> list = listOf("cardBag", phone);
        synchronized (list) {
            return ok(new ArrayList<>(list));
        }
    }
}

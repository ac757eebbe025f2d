package backend;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Backend stand-in, part wallet-apply-activation: the wallet entry (welcome page, apply right),
 * the member info and the ID card data of the application, the activation's ID card step and
 * emergency contacts, the trade password, the big cash loan collection and the doctor detail.
 * Also the ID card OCR service the scanners upload pictures to (ocr/idCardVerifyOCR,
 * cashloan/ocr/idCardOCR, and /ocr/idCard for the web pages' scanner), which can't be had
 * here: its stand-in reads the code printed on the card in the picture (zxing), the card's
 * "name|ID number", and checks the ID number's check digit as the real service would (bank cards
 * go to pay-cards-repay's bankCard/ocrIdentification). State lives in memory in BackendStub.state.
 */
public final class WalletApplyActivationEndpoints {

    static final String WALLET = "/wallet/";
    static final String CASHLOAN = "/cashloan/";
    static final String USER = "/user/";
    static final String JANUS = "/janus/";
    /** The credit line, in yuan, of an activated wallet whose member gave no monthly income. */
    public static final int CREDIT_LINE = 5000;

    private final Map<String, Map<String, String>> members;
    private final Map<String, Object> welcome;

    @SuppressWarnings("unchecked")
    private final BackendStub stub;

    private WalletApplyActivationEndpoints(BackendStub stub) {
        this.stub = stub;
        members = (Map<String, Map<String, String>>) stub.state.computeIfAbsent("wallet.members", k -> new ConcurrentHashMap<>());
        welcome = (Map<String, Object>) stub.state.computeIfAbsent("wallet.welcome", k -> new ConcurrentHashMap<>());
    }

    static void register(BackendStub stub) {
        WalletApplyActivationEndpoints p = new WalletApplyActivationEndpoints(stub);
        stub.endpoint(WALLET + "apply/welcomePage", p::welcomePage);
        stub.endpoint(WALLET + "apply/applyRight", p::applyRight);
        stub.endpoint(CASHLOAN + "apply/submitCustomerInfo", p::submitCustomerInfo);
        stub.endpoint(WALLET + "apply/v4/saveUserLargeLoanCollection", p::saveLargeLoanCollection);
        stub.endpoint(CASHLOAN + "apply/v4/getCashLoanApplyStatus", p::largeLoanStatus);
        stub.endpoint(WALLET + "ocr/searchOCR", p::searchOcr);
        stub.endpoint(WALLET + "activate/submitOcrIdInfo", p::submitOcrIdInfo);
        stub.endpoint(WALLET + "activate/triggerActivate", p::triggerActivate);
        stub.endpoint(WALLET + "activate/isNeedContactsFlag", p::needContacts);
        stub.endpoint(WALLET + "activate/submitContacts", p::submitContacts);
        stub.endpoint(WALLET + "activate/submitPhoneBook", p::submitPhoneBook);
        stub.endpoint(JANUS + "merchant/getDoctorInfo", p::doctorInfo);
        stub.endpoint("/ocr/idCard", p::idCardOcr);
        stub.endpoint(WALLET + "ocr/idCardVerifyOCR", p::idCardOcr);
        stub.endpoint(USER + "v2/cashloan/ocr/idCardOCR", p::idCardOcr);
        stub.endpoint(USER + "v2/ocr/queryIdCardOcrStatus", p::ocrStatus);
        stub.endpoint(USER + "v2/ocr/submitIdCardInfo", p::submitIdCardInfo);
        stub.endpoint(WALLET + "apply/memberExtraInfoSubmit", p::submitExtraInfo);
        stub.endpoint(WALLET + "jxl/authOperator", p::phoneBill);
        stub.endpoint(USER + "v2/jxl/phoneBillAuthVer3", p::phoneBill);
        stub.endpoint(WALLET + "jxl/submitCaptcha", p::phoneBill);
        stub.endpoint(WALLET + "jxl/jxlReSendPhoneVerifyCode", p::resendCode);
        stub.endpoint(USER + "v2/jxl/jxlReSendPhoneVerifyCode", p::resendCode);
        stub.endpoint(WALLET + "jxl/eSupplierAuthVer2", p::jdAccount);
        stub.endpoint(USER + "security/setTransPassword", p::setTransPassword);
        stub.endpoint(WALLET + "apply/needPhoneBillAuth", p::needPhoneBill);
        stub.endpoint(WALLET + "apply/doCaAudit", p::caAudit);
        stub.endpoint(USER + "v1/chsi/auth", p::chsiAuth);
        stub.endpoint(USER + "v1/chsi/captcha", p::chsiCaptcha);
    }

    /** The member record the stand-in keeps for the phone (tests seed and read it). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> member(BackendStub stub, String phone) {
        Map<String, Map<String, String>> members = (Map<String, Map<String, String>>) stub.state.computeIfAbsent("wallet.members", k -> new ConcurrentHashMap<>());
        return members.computeIfAbsent(phone, k -> new ConcurrentHashMap<>());
    }

    /** The captcha the education check's site shows for the request id, as a user reads it. */
    @SuppressWarnings("unchecked")
    public static String captcha(BackendStub stub, String requestId) {
        return ((Map<String, String>) stub.state.get("chsi.captchas")).get(requestId);
    }

    /** The member record of the logged-in user, created on first use; null when nobody is logged in. */
    private Map<String, String> member(BackendStub.Request request) {
        String phone = Sessions.user(request);
        return phone == null ? null : members.computeIfAbsent(phone, k -> new ConcurrentHashMap<>());
    }

    private String welcomePage(BackendStub.Request request) {
        Map<String, Object> content = new LinkedHashMap<>(welcome);
        Map<String, String> member = member(request);
        content.put("walletExistedFlag", member != null && member.containsKey("applyStatus"));
        return BackendStub.ok(content);
    }

    /**
     * userFlag is the user's application state: 0 none yet, 10 member info given, 20 applied and
     * under review (the desc says so).
     */
    private String applyRight(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        int flag = Integer.parseInt(member.getOrDefault("applyStatus", "0"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("userFlag", flag);
        content.put("desc", flag == 20 ? "您的钱包申请正在审核中" : "");
        return BackendStub.ok(content);
    }

    private String submitCustomerInfo(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        for (String field : new String[]{"contactName", "contactPhone", "contactRelation", "trade", "education", "income", "company"}) {
            if (isEmpty(request.param(field))) {
                return BackendStub.fail("1001", "请完善个人信息");
            }
        }
        if (!request.param("contactPhone").matches("1\\d{10}")) {
            return BackendStub.fail("1002", "联系人手机号有误");
        }
        for (String field : new String[]{"contactName", "contactPhone", "contactRelation", "trade", "education", "income", "company", "qq"}) {
            member.put(field, request.param(field) == null ? "" : request.param(field));
        }
        member.put("applyStatus", "10");
        return BackendStub.ok(null);
    }

    private String saveLargeLoanCollection(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        if (!validIdNo(request.param("identificationId"))) {
            return BackendStub.fail("1003", "身份证号有误");
        }
        for (String field : new String[]{"realName", "company", "contactName", "contactPhone", "liveArea", "liveAddress"}) {
            if (isEmpty(request.param(field))) {
                return BackendStub.fail("1001", "请完善信息");
            }
            member.put("largeLoan." + field, request.param(field));
        }
        member.put("largeLoan.identificationId", request.param("identificationId"));
        return BackendStub.ok("提交成功");
    }

    /** The big cash loan (loan type 2): 1 while it may be applied for, 2 once its data is in. */
    private String largeLoanStatus(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("loanType", 2);
        status.put("status", member.containsKey("largeLoan.realName") ? 2 : 1);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("loanStatusList", java.util.Collections.singletonList(status));
        return BackendStub.ok(content);
    }

    /**
     * The activation's ID card step: what was recognised, else what was entered so far; modifyFlag 0 once the
     * activation took the ID (the face step is next).
     */
    private String searchOcr(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("isOcrSuc", member.containsKey("idNo") || member.containsKey("ocrIdNo") ? 1 : 0);
        content.put("idNo", member.getOrDefault("ocrIdNo", member.getOrDefault("idNo", "")));
        content.put("name", member.getOrDefault("ocrName", member.getOrDefault("name", "")));
        content.put("modifyFlag", member.containsKey("activateIdSubmitted") ? 0 : 1);
        return BackendStub.ok(content);
    }

    private String submitOcrIdInfo(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        if (isEmpty(request.param("name")) || !validIdNo(request.param("id"))) {
            return BackendStub.fail("1003", "身份信息有误");
        }
        if (member.containsKey("idNo") && !member.get("idNo").equalsIgnoreCase(request.param("id"))) {
            return BackendStub.fail("2031", "身份证与申请人不一致");
        }
        member.put("name", request.param("name"));
        member.put("idNo", request.param("id"));
        member.put("activateIdSubmitted", "1");
        return BackendStub.ok(null);
    }

    private String triggerActivate(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        member.put("activateTriggered", "1");
        return BackendStub.ok(null);
    }

    /** "1" once the emergency contacts are on file. */
    private String needContacts(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("contactsFlag", member.containsKey("contacts") ? "1" : "0");
        return BackendStub.ok(content);
    }

    private String submitContacts(BackendStub.Request request) throws Exception {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        org.json.JSONArray contacts = new org.json.JSONArray(request.param("contacts"));
        if (contacts.length() != 2 || contacts.getJSONObject(0).optString("phoneNo").equals(contacts.getJSONObject(1).optString("phoneNo"))) {
            return BackendStub.fail("1004", "请选择两位不同的联系人");
        }
        member.put("contacts", contacts.toString());
        return BackendStub.ok(null);
    }

    private String submitPhoneBook(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        member.put("phoneBook", request.param("mobilePhoneBook"));
        return BackendStub.ok(null);
    }

    /** The account of the phone (login-account's "users"), where the wallet's ID, pay password and credit line live. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String phone) {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) stub.state.computeIfAbsent("users", k -> new ConcurrentHashMap<>());
        return users.computeIfAbsent(phone, k -> new ConcurrentHashMap<>());
    }

    /** The apply's ID step: 1 confirmed, 3 a card was read but not confirmed yet, 0 nothing yet. */
    private String ocrStatus(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("ocrStatus", member.containsKey("idConfirmed") ? 1 : member.containsKey("ocrIdNo") ? 3 : 0);
        return BackendStub.ok(content);
    }

    private String submitIdCardInfo(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        if (isEmpty(request.param("name")) || !validIdNo(request.param("idNo"))) {
            return BackendStub.fail("1003", "身份信息有误");
        }
        if (member.containsKey("idNo") && !member.get("idNo").equalsIgnoreCase(request.param("idNo"))) {
            return BackendStub.fail("2031", "身份证与申请人不一致");
        }
        member.put("name", request.param("name"));
        member.put("idNo", request.param("idNo"));
        member.put("idConfirmed", "1");
        Map<String, Object> user = user(Sessions.user(request));
        user.put("name", request.param("name"));
        user.put("idNo", request.param("idNo"));
        return BackendStub.ok(null);
    }

    /** The last step of the apply: the optional data, after which the application is under review. */
    private String submitExtraInfo(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        if (!"10".equals(member.get("applyStatus"))) {
            return BackendStub.fail("1006", "请先完善个人信息");
        }
        member.put("recommenderPhone", request.param("recommenderPhone") == null ? "" : request.param("recommenderPhone"));
        for (String field : new String[]{"email", "qq"}) { // on the account, which getMemberOptionalInfo (login-account) reads
            user(Sessions.user(request)).put(field, request.param(field) == null ? "" : request.param(field));
        }
        member.put("applyStatus", "20");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", "申请已提交");
        content.put("content", "您的钱包申请正在审核中，结果将以短信通知");
        return BackendStub.ok(content);
    }

    /** An SMS code sent to the phone, kept where the tests read SMS codes ("smsCodes"). */
    @SuppressWarnings("unchecked")
    private void sendCode(String key, String phone) {
        Map<String, String[]> codes = (Map<String, String[]>) stub.state.computeIfAbsent("smsCodes", k -> new ConcurrentHashMap<>());
        codes.put(key, new String[]{phone, String.format("%06d", new java.util.Random().nextInt(1000000))});
    }

    @SuppressWarnings("unchecked")
    private boolean codeMatches(String key, String code) {
        Map<String, String[]> codes = (Map<String, String[]>) stub.state.computeIfAbsent("smsCodes", k -> new ConcurrentHashMap<>());
        String[] sent = codes.get(key);
        return sent != null && sent[1].equals(code) && codes.remove(key) != null;
    }

    /** The password the app encrypted with the public key handed out under keyFlag (core's "rsaKeys"); null when unreadable. */
    @SuppressWarnings("unchecked")
    private String decrypt(String keyFlag, String cipherText) {
        Map<String, java.security.KeyPair> keys = (Map<String, java.security.KeyPair>) stub.state.computeIfAbsent("rsaKeys", k -> new ConcurrentHashMap<>());
        java.security.KeyPair pair = keyFlag == null ? null : keys.get(keyFlag);
        if (pair == null || cipherText == null) {
            return null;
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, pair.getPrivate());
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(cipherText)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** 1 once the cellphone bill is checked, else 0 (the apply asks for it next). */
    private String needPhoneBill(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("juxinliPhoneFlag", member.containsKey("phoneBill") ? 1 : 0);
        return BackendStub.ok(content);
    }

    /** The credit check the apply ends with once the cellphone bill is checked: the application goes under review. */
    private String caAudit(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        if (!"10".equals(member.get("applyStatus")) || !member.containsKey("phoneBill")) {
            return BackendStub.fail("1006", "请先完善申请资料");
        }
        member.put("applyStatus", "20");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", "申请已提交");
        content.put("content", "您的钱包申请正在审核中，结果将以短信通知");
        return BackendStub.ok(content);
    }

    /** The captchas of the education check by request id ("chsi.captchas"), which tests read. */
    @SuppressWarnings("unchecked")
    private Map<String, String> captchas() {
        return (Map<String, String>) stub.state.computeIfAbsent("chsi.captchas", k -> new ConcurrentHashMap<>());
    }

    /** A new captcha for the request id, drawn as a PNG and given Base64 encoded. */
    private String newCaptcha(String requestId) throws Exception {
        String text = String.format("%04d", new java.util.Random().nextInt(10000));
        captchas().put(requestId, text);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(java.awt.Color.BLACK);
        g.drawString(text, 20, 20);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /**
     * The education check (the graduates' site account): account and password, then the captcha
     * the site shows (code 9003 with the captcha and its request id), after which it is done: the site's
     * login is kept as chsiLoginName, beside the degree the member info gave (education).
     */
    private String chsiAuth(BackendStub.Request request) throws Exception {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        String password = decrypt(request.param("keyFlag"), request.param("pwd"));
        if (isEmpty(request.param("loginName")) || password == null || password.length() < 6) {
            return BackendStub.fail("3001", "账号或密码有误");
        }
        String requestId = request.param("requestId");
        String expected = requestId == null ? null : captchas().get(requestId);
        if (expected == null || !expected.equals(request.param("captcha"))) {
            requestId = java.util.UUID.randomUUID().toString();
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("captcha", newCaptcha(requestId));
            content.put("requestId", requestId);
            return Signing.envelope("9003", expected == null ? "请输入图片验证码" : "验证码错误", content, null);
        }
        captchas().remove(requestId);
        member.put("chsiLoginName", request.param("loginName"));
        return BackendStub.ok(null);
    }

    private String chsiCaptcha(BackendStub.Request request) throws Exception {
        if (isEmpty(request.param("requestId")) || !captchas().containsKey(request.param("requestId"))) {
            return BackendStub.fail("3002", "请重新登录");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("captcha", newCaptcha(request.param("requestId")));
        return BackendStub.ok(content);
    }

    /** The carrier's site of a mobile number, by its prefix. */
    private static String carrier(String phone) {
        if (phone.matches("1(3[4-9]|4[7]|5[0-27-9]|7[28]|8[2-478]|98)\\d{8}")) {
            return "chinamobile";
        }
        return phone.matches("1(3[0-2]|45|5[56]|66|7[156]|8[56])\\d{8}") ? "chinaunicom" : "chinatelecom";
    }

    /**
     * The cellphone bill check: the phone's service password opens the carrier's account, which
     * then sends an SMS code (type "1": a code is needed); the code sent back finishes the check.
     */
    private String phoneBill(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        String phone = request.param("phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return BackendStub.fail("2101", "手机号有误");
        }
        String password = decrypt(request.param("keyFlag"), request.param("phonePwd"));
        if (password == null || !password.matches("\\d{6,8}")) {
            return BackendStub.fail("2102", "服务密码有误");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("website", carrier(phone));
        if (request.param("verifyCode") == null) {
            sendCode("jxl:" + phone, phone);
            content.put("type", "1");
            return BackendStub.ok(content);
        }
        if (!codeMatches("jxl:" + phone, request.param("verifyCode"))) {
            return BackendStub.fail("2103", "验证码错误");
        }
        member.put("phoneBill", phone);
        content.put("type", "0");
        return BackendStub.ok(content);
    }

    private String resendCode(BackendStub.Request request) {
        String phone = request.param("mobilePhone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return BackendStub.fail("2101", "手机号有误");
        }
        sendCode("jxl:" + phone, phone);
        return BackendStub.ok(null);
    }

    /**
     * The JD account check: account and password, then an SMS code to the user's phone (type "1");
     * with the code the account is linked to the member.
     */
    private String jdAccount(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        String password = decrypt(request.param("keyFlag"), request.param("password"));
        if (isEmpty(request.param("account")) || password == null || password.length() < 6) {
            return BackendStub.fail("2201", "账号或密码有误");
        }
        String phone = Sessions.user(request);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("website", "jd");
        if (isEmpty(request.param("verifyCode"))) {
            sendCode("jd:" + phone, phone);
            content.put("type", "1");
            return BackendStub.ok(content);
        }
        if (!codeMatches("jd:" + phone, request.param("verifyCode"))) {
            return BackendStub.fail("2203", "验证码错误");
        }
        member.put("jdAccount", request.param("account"));
        content.put("type", "0");
        return BackendStub.ok(content);
    }

    /**
     * The activation's last step, the trade password: six digits, kept as the pay password
     * (pay-cards-repay reads "payPassword"); with the ID on file the wallet is then active and gets
     * its credit line (status 0), else the activation fails (status 2).
     */
    private String setTransPassword(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        String password = decrypt(request.param("keyFlag"), request.param("password"));
        if (password == null || !password.matches("\\d{6}")) {
            return BackendStub.fail("1001", "交易密码须为6位数字");
        }
        Map<String, Object> user = user(phone);
        user.put("payPassword", password);
        Map<String, String> member = member(request);
        Map<String, Object> content = new LinkedHashMap<>();
        if (member.containsKey("idNo")) {
            int line = creditLine(member);
            user.put("creditLimit", line);
            member.put("activated", "1");
            content.put("status", 0);
            content.put("desc", "钱包已开通，额度" + line + "元");
        } else {
            content.put("status", 2);
            content.put("desc", "请先完成身份认证");
        }
        content.put("type", 0);
        return BackendStub.ok(content);
    }

    /** The credit line, in yuan: the first amount of the monthly income given in the member info ("8000-15000元" gives 8000). */
    private static int creditLine(Map<String, String> member) {
        java.util.regex.Matcher amount = java.util.regex.Pattern.compile("\\d+").matcher(member.getOrDefault("income", ""));
        return amount.find() ? Integer.parseInt(amount.group()) : CREDIT_LINE;
    }

    /** A doctor of the stores, from the one record the mall keeps, which the store detail lists too. */
    private String doctorInfo(BackendStub.Request request) {
        Map<String, Object> doctor = MallEndpoints.DOCTORS.get(String.valueOf(request.param("doctorId")));
        return doctor == null ? BackendStub.fail("1005", "医生不存在") : BackendStub.ok(doctor);
    }

    /**
     * An ID card picture: of the front (type 1) the name and the ID number, if its check digit is
     * right; the back (type 2) only has to be readable.
     */
    private String idCardOcr(BackendStub.Request request) throws Exception {
        String text = readCode(request);
        if ("2".equals(request.param("type"))) {
            return text == null ? BackendStub.fail("2002", "未识别到身份证，请重新拍摄") : BackendStub.ok(null);
        }
        String[] fields = text == null ? new String[0] : text.split("\\|");
        if (fields.length != 2 || !validIdNo(fields[1])) {
            return BackendStub.fail("2002", "未识别到身份证，请重新拍摄");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("name", fields[0]);
        content.put("idNo", fields[1]);
        Map<String, String> member = member(request);
        if (member != null) {
            member.put("ocrName", fields[0]);
            member.put("ocrIdNo", fields[1]);
        }
        return BackendStub.ok(content);
    }

    /** The text of the code in the uploaded picture, or null when none can be read. */
    private static String readCode(BackendStub.Request request) throws Exception {
        byte[] picture = request.file("uploadFile");
        BufferedImage image = picture == null ? null : ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) {
            return null;
        }
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        LuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** An 18-character ID number whose last character is its check digit. */
    static boolean validIdNo(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}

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
final class WalletApplyActivationEndpoints {

    static final String WALLET = "/wallet/";
    static final String CASHLOAN = "/cashloan/";
    static final String USER = "/user/";
    static final String JANUS = "/janus/";

    private final Map<String, Map<String, String>> members;
    private final Map<String, Map<String, Object>> doctors;
    private final Map<String, Object> welcome;

    @SuppressWarnings("unchecked")
    private WalletApplyActivationEndpoints(BackendStub stub) {
        members = (Map<String, Map<String, String>>) stub.state.computeIfAbsent("wallet.members", k -> new ConcurrentHashMap<>());
        doctors = (Map<String, Map<String, Object>>) stub.state.computeIfAbsent("janus.doctors", k -> new ConcurrentHashMap<>());
        welcome = (Map<String, Object>) stub.state.computeIfAbsent("wallet.welcome", k -> new ConcurrentHashMap<>());
    }

    static void register(BackendStub stub) {
        WalletApplyActivationEndpoints p = new WalletApplyActivationEndpoints(stub);
        stub.endpoint(WALLET + "apply/welcomePage", p::welcomePage);
        stub.endpoint(WALLET + "apply/applyRight", p::applyRight);
        stub.endpoint(CASHLOAN + "apply/submitCustomerInfo", p::submitCustomerInfo);
        stub.endpoint(WALLET + "apply/v4/saveUserLargeLoanCollection", p::saveLargeLoanCollection);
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

    /** The activation's ID card step: what was recognised or entered so far. */
    private String searchOcr(BackendStub.Request request) {
        Map<String, String> member = member(request);
        if (member == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("isOcrSuc", member.containsKey("idNo") ? 1 : 0);
        content.put("idNo", member.getOrDefault("idNo", ""));
        content.put("name", member.getOrDefault("name", ""));
        content.put("modifyFlag", member.containsKey("idNo") ? 1 : 0);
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
        member.put("name", request.param("name"));
        member.put("idNo", request.param("id"));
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

    private String doctorInfo(BackendStub.Request request) {
        Map<String, Object> doctor = doctors.get(String.valueOf(request.param("doctorId")));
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
        return BackendStub.ok(content);
    }

    /** The text of the code in the uploaded picture, or null when none can be read. */
    private static String readCode(BackendStub.Request request) throws Exception {
        byte[] picture = request.files.get("uploadFile");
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

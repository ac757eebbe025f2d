package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in, part cashloan (the apply steps): the applicant's personal info (name and ID
 * number as the wallet member record holds them), the base info of a student or a worker, the
 * items an old member gives again before choosing a bank card (the patch info), and the WSM base
 * info with the lists it is picked from. State lives in memory in BackendStub.state:
 * "cashloan.apply" (per signed-in user: "base", "patch", "wsm"), "cashloan.patchFields" (the items
 * asked of a user who has given no patch yet) and "cashloan.wsmDicts"; the ID data is read from
 * wallet-apply-activation's "wallet.members".
 */
final class CashLoanApplyEndpoints {

    static final String CASHLOAN = "/cashloan/";
    static final String MARKET = "/cashloan-market/";
    static final String USER = "/user/";

    static final List<String> STUDENT_KEYS = Arrays.asList("gradeId", "schoolId", "entranceSchoolYear", "contactName",
            "contactPhone", "countyId", "detailAddress");
    static final List<String> WORKER_KEYS = Arrays.asList("industryId", "educationDegreeId", "company", "contactName",
            "contactPhone", "countyId", "detailAddress", "monthIncomeId");
    static final List<String> BASE_KEYS = Arrays.asList("province", "city", "county", "provinceId", "cityId", "countyId",
            "company", "contactName", "contactPhone", "detailAddress", "educationDegree", "educationDegreeId",
            "entranceSchoolYear", "grade", "gradeId", "industry", "industryId", "isStudent", "schoolId", "schoolName",
            "monthIncomeId");
    static final List<String> WSM_KEYS = Arrays.asList("education", "marriage", "workYears", "directRelation",
            "livingArea", "livingAddress", "companyName", "companyAddress", "directRelationName",
            "directRelationPhone", "otherRelationName", "otherRelationPhone");
    /** The WSM fields picked from a list, and the list each is picked from. */
    static final String[][] WSM_DICTS = {{"education", "educationDict"}, {"marriage", "marriageDict"},
            {"workYears", "workYearsDict"}, {"directRelation", "directRelationDict"}};

    private final Map<String, Map<String, Map<String, String>>> users;
    private final Map<String, Map<String, String>> members;
    private final List<String> patchFields;
    private final Map<String, List<String>> wsmDicts;

    @SuppressWarnings("unchecked")
    private CashLoanApplyEndpoints(BackendStub stub) {
        users = (Map<String, Map<String, Map<String, String>>>) stub.state.computeIfAbsent("cashloan.apply", k -> new ConcurrentHashMap<>());
        members = (Map<String, Map<String, String>>) stub.state.computeIfAbsent("wallet.members", k -> new ConcurrentHashMap<>());
        patchFields = (List<String>) stub.state.computeIfAbsent("cashloan.patchFields",
                k -> new ArrayList<>(Arrays.asList("ocr", "contact")));
        wsmDicts = (Map<String, List<String>>) stub.state.computeIfAbsent("cashloan.wsmDicts", k -> {
            Map<String, List<String>> dicts = new ConcurrentHashMap<>();
            dicts.put("educationDict", Arrays.asList("高中及以下", "大专", "本科", "硕士及以上"));
            dicts.put("marriageDict", Arrays.asList("未婚", "已婚", "离异"));
            dicts.put("workYearsDict", Arrays.asList("1年以内", "1-3年", "3-5年", "5年以上"));
            dicts.put("directRelationDict", Arrays.asList("父母", "配偶", "子女"));
            return dicts;
        });
    }

    static void register(BackendStub stub) {
        CashLoanApplyEndpoints p = new CashLoanApplyEndpoints(stub);
        stub.endpoint(CASHLOAN + "apply/getCustomerInfo", p::customerInfo);
        stub.endpoint(CASHLOAN + "apply/getMemberBaseInfo", p::baseInfo);
        stub.endpoint(CASHLOAN + "apply/v2/submitMemberRequiredInfo", p::submitBaseInfo);
        stub.endpoint(CASHLOAN + "apply/v2/getPatchInfo", p::patchInfo);
        stub.endpoint(USER + "v2/memberInfo/submitPatchInfo", p::submitPatchInfo);
        stub.endpoint(MARKET + "apply/wsm/getMemberBaseInfo", p::wsmBaseInfo);
        stub.endpoint(MARKET + "apply/wsm/submitMemberBaseInfo", p::submitWsmBaseInfo);
    }

    /** One section ("base", "patch", "wsm") of the signed-in user's apply, or null when nobody is signed in. */
    private Map<String, String> section(BackendStub.Request request, String name) {
        String phone = Sessions.user(request);
        return phone == null ? null : users.computeIfAbsent(phone, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The ID card on file: status 1 for a student (as the base info says), the name editable until
     * the ID is confirmed, the card's photos uploaded once it was read or confirmed.
     */
    private String customerInfo(BackendStub.Request request) {
        Map<String, String> base = section(request, "base");
        if (base == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String> member = members.getOrDefault(Sessions.user(request), new LinkedHashMap<>());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("name", member.getOrDefault("name", ""));
        content.put("idNumber", member.getOrDefault("idNo", ""));
        content.put("status", "1".equals(base.get("isStudent")) ? 1 : 0);
        content.put("idCardEditFlag", member.containsKey("idConfirmed") ? 0 : 1);
        content.put("idCardUploadStatus", member.containsKey("idConfirmed") || member.containsKey("ocrIdNo") ? 1 : 0);
        return BackendStub.ok(content);
    }

    private String baseInfo(BackendStub.Request request) {
        Map<String, String> base = section(request, "base");
        if (base == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        for (String key : BASE_KEYS) {
            content.put(key, base.getOrDefault(key, ""));
        }
        return BackendStub.ok(content);
    }

    /** A student gives the school data, anyone else the work data; both give a contact and where they live. */
    private String submitBaseInfo(BackendStub.Request request) {
        Map<String, String> base = section(request, "base");
        if (base == null) {
            return Sessions.notLoggedIn();
        }
        boolean student = "1".equals(request.param("isStudent"));
        for (String key : student ? STUDENT_KEYS : WORKER_KEYS) {
            if (isEmpty(request.param(key))) {
                return BackendStub.fail("1001", "请完善基本信息");
            }
        }
        if (!isMobile(request.param("contactPhone"))) {
            return BackendStub.fail("1002", "联系人手机号有误");
        }
        if (request.param("contactPhone").equals(Sessions.user(request))) {
            return BackendStub.fail("1003", "联系人不能是本人");
        }
        base.clear();
        for (String key : BASE_KEYS) {
            if (request.param(key) != null) {
                base.put(key, request.param(key));
            }
        }
        return BackendStub.ok("");
    }

    /**
     * The items an old member is asked for again: cashloan.patchFields until a patch is given,
     * none after. jumpFlag 1 would let a known old member skip them.
     */
    private String patchInfo(BackendStub.Request request) {
        Map<String, String> patch = section(request, "patch");
        if (patch == null) {
            return Sessions.notLoggedIn();
        }
        List<Map<String, Object>> fields = new ArrayList<>();
        if (patch.isEmpty()) {
            for (String type : patchFields) {
                Map<String, Object> field = new LinkedHashMap<>();
                field.put("type", type);
                field.put("value", "");
                field.put("canModify", 1);
                fields.add(field);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("jumpFlag", 0);
        content.put("fields", fields);
        return BackendStub.ok(content);
    }

    /** The patch gives the ID card read again ("ocr") and a contact, as far as cashloan.patchFields asks. */
    private String submitPatchInfo(BackendStub.Request request) {
        Map<String, String> patch = section(request, "patch");
        if (patch == null) {
            return Sessions.notLoggedIn();
        }
        String name = request.param("name");
        String idNo = request.param("idNo");
        if ((patchFields.contains("ocr") || idNo != null) && (isEmpty(name) || !WalletApplyActivationEndpoints.validIdNo(idNo))) {
            return BackendStub.fail("1004", "身份信息有误");
        }
        String contactPhone = request.param("contactPhone");
        if ((patchFields.contains("contact") || contactPhone != null) && (isEmpty(request.param("contactName")) || !isMobile(contactPhone))) {
            return BackendStub.fail("1002", "联系人手机号有误");
        }
        for (String key : new String[]{"name", "idNo", "contactName", "contactPhone"}) {
            if (request.param(key) != null) {
                patch.put(key, request.param(key));
            }
        }
        patch.put("patched", "1");
        return BackendStub.ok(null);
    }

    private String wsmBaseInfo(BackendStub.Request request) {
        Map<String, String> wsm = section(request, "wsm");
        if (wsm == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        for (String key : WSM_KEYS) {
            content.put(key, wsm.getOrDefault(key, ""));
        }
        content.putAll(wsmDicts);
        return BackendStub.ok(content);
    }

    /** Every field filled, the picked ones out of their lists, both relations with mobile numbers. */
    private String submitWsmBaseInfo(BackendStub.Request request) {
        Map<String, String> wsm = section(request, "wsm");
        if (wsm == null) {
            return Sessions.notLoggedIn();
        }
        for (String key : WSM_KEYS) {
            if (isEmpty(request.param(key))) {
                return BackendStub.fail("1001", "请完善基本信息");
            }
        }
        for (String[] dict : WSM_DICTS) {
            if (!wsmDicts.get(dict[1]).contains(request.param(dict[0]))) {
                return BackendStub.fail("1005", "请从列表中选择");
            }
        }
        if (!isMobile(request.param("directRelationPhone")) || !isMobile(request.param("otherRelationPhone"))) {
            return BackendStub.fail("1002", "联系人手机号有误");
        }
        for (String key : WSM_KEYS) {
            wsm.put(key, request.param(key));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("nextPage", "mmd://open?page=cashLoanChooseBankCard");
        return BackendStub.ok(content);
    }
}

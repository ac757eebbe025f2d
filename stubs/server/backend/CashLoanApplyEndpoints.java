package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in, part cashloan (the apply steps): the applicant's personal info (name and ID
 * number as the wallet member record holds them), the base info of a student or a worker, the
 * items an old member gives again before choosing a bank card (the patch info), and the WSM base
 * info with the lists it is picked from; and the apply home: the user's cash loan status with the
 * page it leads to (the no-quota page for a user without quota), the amounts, terms, uses and month
 * pay of a loan, and the loan applied for; the authorizations (the carrier's, as the cellphone bill
 * step left it in the member record, and Zhima credit's, which stands for Alipay's and is granted
 * only by a test setting "zm" in the user's "auth" section); the loan's insurance, paid by
 * withholding from the user's withhold card (pay-cards-repay's "bankCards") once the SMS code sent
 * for it (kept in the shared "smsCodes") is given back. State lives in memory in BackendStub.state:
 * The auth patch of a CPS applicant (the items of "cashloan.authItems" not yet given: "ocr" the ID
 * card read, "identityCardSelfie" and "face++" the photos uploaded as image types 1004 and 1007,
 * "jxlPhone" the carrier check), the card it still needs, and the order pushed once all is given;
 * the optional email and QQ of the choice certification. State in memory in BackendStub.state:
 * "cashloan.apply" (per signed-in user: "base", "patch", "wallet", "wsm", "loan", "auth", "insurance",
 * "images", "optional"), "cashloan.quota" (a user's
 * quota in cents, DEFAULT_QUOTA when not set), "cashloan.patchFields" (the items asked of a user who
 * has given no patch yet), "cashloan.wsmDicts" and "cashloan.schools" (the student's school picker,
 * its provinces and cities those the schools are in); the ID data is read from wallet-apply-activation's
 * "wallet.members".
 */
final class CashLoanApplyEndpoints {

    static final String CASHLOAN = "/cashloan/";
    static final String MARKET = "/cashloan-market/";
    static final String USER = "/user/";
    static final String ROOT = "/";
    /** Quota of a user the server knows nothing else of, and the smallest loan, in cents. */
    static final int DEFAULT_QUOTA = 500000;
    static final int MIN_AMOUNT = 50000;
    static final double MONTH_RATE = 0.01;
    static final String[] PURPOSES = {"日常消费", "装修", "旅游"};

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
    private final List<String> authItems;
    private final Map<String, List<String>> wsmDicts;
    private final Map<String, Integer> quotas;
    /** The schools a student picks from: province, city, id and name. */
    private final List<String[]> schools;
    private final BackendStub stub;

    private CashLoanApplyEndpoints(BackendStub stub) {
        this.stub = stub;
        users = stub.state("cashloan.apply", new ConcurrentHashMap<>());
        members = stub.state("wallet.members", new ConcurrentHashMap<>());
        quotas = stub.state("cashloan.quota", new ConcurrentHashMap<>());
        authItems = stub.state("cashloan.authItems", new ArrayList<>(Arrays.asList("ocr", "identityCardSelfie")));
        patchFields = stub.state("cashloan.patchFields", new ArrayList<>(Arrays.asList("ocr", "contact")));
        Map<String, List<String>> dicts = new ConcurrentHashMap<>();
        dicts.put("educationDict", Arrays.asList("高中及以下", "大专", "本科", "硕士及以上"));
        dicts.put("marriageDict", Arrays.asList("未婚", "已婚", "离异"));
        dicts.put("workYearsDict", Arrays.asList("1年以内", "1-3年", "3-5年", "5年以上"));
        dicts.put("directRelationDict", Arrays.asList("父母", "配偶", "子女"));
        wsmDicts = stub.state("cashloan.wsmDicts", dicts);
        schools = stub.state("cashloan.schools", new ArrayList<>(Arrays.asList(new String[]{"广东省", "深圳市", "10590", "深圳大学"},
                new String[]{"广东省", "广州市", "10558", "中山大学"}, new String[]{"上海市", "上海市", "10246", "复旦大学"})));
    }

    static void register(BackendStub stub) {
        CashLoanApplyEndpoints p = new CashLoanApplyEndpoints(stub);
        stub.endpoint(CASHLOAN + "apply/getCustomerInfo", p::customerInfo);
        stub.endpoint(CASHLOAN + "apply/getMemberBaseInfo", p::baseInfo);
        stub.endpoint(CASHLOAN + "apply/v2/submitMemberRequiredInfo", p::submitBaseInfo);
        stub.endpoint(CASHLOAN + "apply/v2/getPatchInfo", p::patchInfo);
        stub.endpoint(USER + "v2/memberInfo/submitPatchInfo", p::submitPatchInfo);
        stub.endpoint(CASHLOAN + "customer/v2/writeWalletLimit", p::writeWalletLimit);
        stub.endpoint(MARKET + "apply/wsm/getMemberBaseInfo", r -> p.sectionInfo(r, "wsm", WSM_KEYS, p.wsmDicts));
        stub.endpoint(MARKET + "apply/wsm/submitMemberBaseInfo", p::submitWsmBaseInfo);
        stub.endpoint(MARKET + "route/homepage/getLoanApplyStatus", p::loanApplyStatus);
        stub.endpoint(CASHLOAN + "apply/getAuthorizationInfo", p::authorizationInfo);
        stub.endpoint(USER + "v2/zhima/getZhiMaAuthUrl", p::zhiMaAuthUrl);
        stub.endpoint(USER + "v2/zhima/getZhiMaAuthStatus", p::zhiMaAuthStatus);
        stub.endpoint(CASHLOAN + "insurance/getUserInsuranceInfo", p::insuranceInfo);
        stub.endpoint(USER + "bankCard/order/v2/getWithholdVerifyCode", p::withholdCode);
        stub.endpoint(USER + "bankCard/order/v2/withholdBankCardAuth", p::withholdAuth);
        stub.endpoint(CASHLOAN + "insurance/createInsuranceOrder", p::createInsuranceOrder);
        stub.endpoint(ROOT + "route/getLimitAndUse", p::limitAndUse);
        stub.endpoint(ROOT + "route/getPeriodsByAmount", p::periods);
        stub.endpoint(ROOT + "route/getLoanInfo", p::loanInfo);
        stub.endpoint(ROOT + "route/commitLoanData", p::commitLoan);
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "apply/getAuthInfo", p::authInfo);
        stub.endpoint(USER + "member/image/upload", p::uploadImage);
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "apply/getBankAuthUrl", p::bankAuthUrl);
        stub.endpoint(MARKET + "order/submitOrder", p::submitOrder);
        stub.endpoint(CASHLOAN + "order/v2/getUserLatestOrder", p::latestOrder);
        stub.endpoint(CASHLOAN + "agreement/v2/getProtocolsV3", p::cardProtocols);
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "order/v2/submitOrder", p::submitLoanOrder);
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "apply/getMemberOptionalInfo",
                r -> p.sectionInfo(r, "optional", Arrays.asList("email", "qq"), Collections.emptyMap()));
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "apply/v2/submitMemberOptionInfo", p::submitOptionalInfo);
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "apply/v2/getADProtocolV2", p::protocols);
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "common/schoolArea", p::schoolAreas);
        stub.endpoint(CashLoanCpsEndpoints.WALLET + "common/schoolList", p::schoolList);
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
     * The ID card on file: status 1 for a student (see isStudent), the name editable until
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
        content.put("status", "1".equals(base.get("isStudent")) || isStudent(member) ? 1 : 0);
        content.put("idCardEditFlag", member.containsKey("idConfirmed") ? 0 : 1);
        content.put("idCardUploadStatus", member.containsKey("idConfirmed") || member.containsKey("ocrIdNo") ? 1 : 0);
        return BackendStub.ok(content);
    }

    /** A student: one whom the ID number makes younger than 22, the age of those at college. */
    private static boolean isStudent(Map<String, String> member) {
        String idNo = member.getOrDefault("idNo", "");
        return idNo.matches("\\d{17}[\\dXx]")
                && java.time.Period.between(java.time.LocalDate.parse(idNo.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                java.time.LocalDate.now()).getYears() < 22;
    }

    /** The base info kept; until a form is kept, isStudent as the customer info decides it. */
    private String baseInfo(BackendStub.Request request) {
        Map<String, String> base = section(request, "base");
        boolean decided = base == null || base.containsKey("isStudent");
        return sectionInfo(request, "base", BASE_KEYS, decided ? Collections.emptyMap()
                : Collections.singletonMap("isStudent", isStudent(members.getOrDefault(Sessions.user(request), new LinkedHashMap<>())) ? "1" : "0"));
    }

    /** The keys of one section of the user's apply ("" where not given), then the extra entries. */
    private String sectionInfo(BackendStub.Request request, String name, List<String> keys, Map<String, ?> extra) {
        Map<String, String> section = section(request, name);
        if (section == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        for (String key : keys) {
            content.put(key, section.getOrDefault(key, ""));
        }
        content.putAll(extra);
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

    /** The provinces that have a school, or the cities of the province asked that have one; an area's id is its name. */
    private String schoolAreas(BackendStub.Request request) {
        String province = request.param("province");
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        for (String[] school : schools) {
            if (province == null || province.equals(school[0])) {
                names.add(school[province == null ? 0 : 1]);
            }
        }
        List<Map<String, String>> areas = new ArrayList<>();
        for (String name : names) {
            areas.add(nameAndId(name, name));
        }
        return BackendStub.ok(areas);
    }

    /** The schools of the province and city asked. */
    private String schoolList(BackendStub.Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] school : schools) {
            if (school[0].equals(request.param("province")) && school[1].equals(request.param("city"))) {
                list.add(nameAndId(school[3], school[2]));
            }
        }
        return BackendStub.ok(list);
    }

    private static Map<String, String> nameAndId(String name, String id) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("id", id);
        return item;
    }

    /** The patch gives the ID card read again ("ocr") and a contact, as far as cashloan.patchFields asks. */
    private String submitPatchInfo(BackendStub.Request request) {
        Map<String, String> patch = section(request, "patch");
        if (patch == null) {
            return Sessions.notLoggedIn();
        }
        String name = request.param("name");
        String idNo = request.param("idNo");
        String contactPhone = request.param("contactPhone");
        // The auth patch commits naming no field: its photos and checks came through their own requests.
        boolean fields = name != null || idNo != null || contactPhone != null || request.param("contactName") != null;
        if (fields && (patchFields.contains("ocr") || idNo != null) && (isEmpty(name) || !WalletApplyActivationEndpoints.validIdNo(idNo))) {
            return BackendStub.fail("1004", "身份信息有误");
        }
        if (fields && (patchFields.contains("contact") || contactPhone != null) && (isEmpty(request.param("contactName")) || !isMobile(contactPhone))) {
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

    /** Books the user's cash loan quota (yuan) as the wallet's limit, when the bank card is chosen. */
    private String writeWalletLimit(BackendStub.Request request) {
        Map<String, String> wallet = section(request, "wallet");
        if (wallet == null) {
            return Sessions.notLoggedIn();
        }
        wallet.put("limit", String.valueOf(quota(request) / 100));
        return BackendStub.ok(null);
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

    private int quota(BackendStub.Request request) {
        return quotas.getOrDefault(Sessions.user(request), DEFAULT_QUOTA);
    }

    /**
     * Status of the cash loan (loanType 1), its quota in fen, and the page its button opens: the no-quota page without
     * quota, once the applied loan's order is made the page of its state (the commit result while in audit, the
     * fail page once refused, the pass page leading to the order once passed, to lend or repaying, with the
     * state as its text), else (no loan, or one left without an order before the card chooser's submit or, a new
     * member's, before the certification's submit, to be applied for again or finished there), and once the order is
     * settled or cancelled, the apply home.
     */
    private String loanApplyStatus(BackendStub.Request request) {
        Map<String, String> loan = section(request, "loan");
        if (loan == null) {
            return Sessions.notLoggedIn();
        }
        int audit = loan.isEmpty() ? 0 : orderStatus(loan);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("loanType", 1);
        status.put("amount", quota(request));
        if (quota(request) < MIN_AMOUNT) {
            status.put("status", 80);
            status.put("statusDesc", "暂无可用额度");
            status.put("buttonJumpUrl", "mmd://open?page=cashLoanNoQuotaPage");
        } else if (!Arrays.asList(0, 5, 8).contains(audit)) {
            // the loan's order: passed (to sign, 2), to lend (4) or repaying (7), refused (3), else in audit (1)
            String desc = statusDesc(audit);
            String page = Arrays.asList(2, 4, 7).contains(audit) ? "cashLoanPassPage&orderNo=" + loan.get("orderNo")
                    : audit == 3 ? "cashLoanAuditFailPage" : "cashLoanCommitSuccessPage";
            status.put("status", 30);
            status.put("statusDesc", desc);
            status.put("buttonJumpUrl", "mmd://open?page=" + page + "&pageDesc="
                    + java.net.URLEncoder.encode(desc, java.nio.charset.StandardCharsets.UTF_8));
        } else {
            status.put("status", 10);
            status.put("statusDesc", "可申请");
            status.put("buttonJumpUrl", "mmd://open?page=applyCashLoanPage");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("loanStatusList", Arrays.asList(status));
        return BackendStub.ok(content);
    }

    private static String statusDesc(int audit) {
        return audit == 2 ? "审核已通过" : audit == 4 ? "待放款" : audit == 7 ? "还款中" : audit == 3 ? "审核未通过" : audit == 5 ? "已取消" : audit == 8 ? "已结清" : "审核中";
    }

    /** The status of the applied loan's order, polled (0 while it has none). */
    private int orderStatus(Map<String, String> loan) {
        Map<String, Object> order = stub.<Map<String, Map<String, Object>>>state("cashLoanOrders", new ConcurrentHashMap<>())
                .get(loan.getOrDefault("orderNo", ""));
        if (order != null) {
            CashLoanOrderEndpoints.poll(stub, loan.get("orderNo"), order);
        }
        return order == null ? 0 : ((Number) order.get("status")).intValue();
    }

    private String limitAndUse(BackendStub.Request request) {
        if (Sessions.user(request) == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("amountMin", MIN_AMOUNT);
        content.put("amountMax", quota(request));
        List<Map<String, String>> purposes = new ArrayList<>();
        for (int i = 0; i < PURPOSES.length; i++) {
            Map<String, String> purpose = new LinkedHashMap<>();
            purpose.put("label", PURPOSES[i]);
            purpose.put("value", String.valueOf(i + 1));
            purposes.add(purpose);
        }
        content.put("purposes", purposes);
        content.put("defaultPurposesLabel", PURPOSES[0]);
        return BackendStub.ok(content);
    }

    /** Terms offered for an amount (yuan): 3 and 6 months below 1000, also 12 from there. */
    private static List<Integer> periodsOf(int amount) {
        return amount < 1000 ? Arrays.asList(3, 6) : Arrays.asList(3, 6, 12);
    }

    private String periods(BackendStub.Request request) {
        if (Sessions.user(request) == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("routeId", 1);
        content.put("periodList", periodsOf(Integer.parseInt(request.param("loanAmount"))));
        return BackendStub.ok(content);
    }

    /**
     * Equal monthly instalments at MONTH_RATE, whole yuan in fen, and the page after the apply: the
     * personal info (through the marketing page) until the ID card is confirmed, then the bank card.
     */
    private String loanInfo(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        int amount = Integer.parseInt(request.param("loanAmount"));
        int period = Integer.parseInt(request.param("period"));
        double factor = Math.pow(1 + MONTH_RATE, period);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("monthlySupply", (int) Math.round(amount * MONTH_RATE * factor / (factor - 1)) * 100);
        content.put("couponList", OrdersRetailEndpoints.coupons(stub, phone, amount)); // the usable cash coupons the amount (yuan) reaches
        boolean confirmed = members.getOrDefault(phone, new LinkedHashMap<>()).containsKey("idConfirmed");
        content.put("loanApplyPageUrl", confirmed ? "mmd://open?page=cashLoanChooseBankCard"
                : "mmd://open?page=cashLoanMarketingPage&maxApplyAmount=" + quota(request) / 100
                + "&leastDayRate=" + String.format("%.2f", MONTH_RATE * 100 / 30) + "%25");
        return BackendStub.ok(content);
    }

    private String commitLoan(BackendStub.Request request) {
        Map<String, String> loan = section(request, "loan");
        if (loan == null) {
            return Sessions.notLoggedIn();
        }
        int amount = Integer.parseInt(request.param("amount"));
        if (amount * 100 < MIN_AMOUNT || amount * 100 > quota(request)) {
            return BackendStub.fail("001", "借款金额不在可借范围内");
        }
        if (!periodsOf(amount).contains(Integer.parseInt(request.param("period")))) {
            return BackendStub.fail("001", "借款期限不可选");
        }
        int use = Arrays.asList(PURPOSES).indexOf(request.param("purposeLabel"));
        if (use < 0 || !String.valueOf(use + 1).equals(request.param("purposeValue"))) {
            return BackendStub.fail("001", "借款用途不可选");
        }
        loan.put("amount", request.param("amount"));
        loan.put("period", request.param("period"));
        loan.put("purpose", request.param("purposeLabel"));
        loan.remove("orderNo"); // a new loan, which the card chooser numbers anew
        return Signing.envelope("000", "申请已提交", null, null);
    }

    /** Type "0" the carrier (cellphone bill), "1" Zhima credit; result 1 when given. */
    private String authorizationInfo(BackendStub.Request request) {
        Map<String, String> auth = section(request, "auth");
        if (auth == null) {
            return Sessions.notLoggedIn();
        }
        boolean phoneBill = members.getOrDefault(Sessions.user(request), new LinkedHashMap<>()).containsKey("phoneBill");
        List<Map<String, Object>> content = new ArrayList<>();
        for (Object[] item : new Object[][]{{"0", phoneBill}, {"1", auth.containsKey("zm")}}) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", item[0]);
            entry.put("result", (Boolean) item[1] ? 1 : 0);
            content.add(entry);
        }
        return BackendStub.ok(content);
    }

    /** The page where the user grants Zhima credit; the stand-in hands out its address only. */
    private String zhiMaAuthUrl(BackendStub.Request request) throws Exception {
        Map<String, String> auth = section(request, "auth");
        if (auth == null) {
            return Sessions.notLoggedIn();
        }
        auth.put("zmAsked", request.param("channel"));
        Map<String, Object> content = new LinkedHashMap<>();
        String page = "http://" + request.header("Host") + "/zhima/authorize?channel=" + request.param("channel");
        content.put("url", "mmd://open?page=web&web_url=" + java.net.URLEncoder.encode(page, "UTF-8"));
        return BackendStub.ok(content);
    }

    private String zhiMaAuthStatus(BackendStub.Request request) {
        Map<String, String> auth = section(request, "auth");
        if (auth == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("status", auth.containsKey("zm") ? 1 : 0);
        return BackendStub.ok(content);
    }

    /** The user's withhold card as pay-cards-repay keeps it, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> withholdCard(String phone) {
        Map<String, List<Map<String, Object>>> cards = (Map<String, List<Map<String, Object>>>) stub.state.get("bankCards");
        for (Map<String, Object> card : cards == null ? new ArrayList<Map<String, Object>>() : cards.getOrDefault(phone, new ArrayList<>())) {
            if (Boolean.TRUE.equals(card.get("withhold"))) {
                return card;
            }
        }
        return null;
    }

    /** The insurance of the applied loan: a premium of 1% of it (fen), paid from the withhold card. */
    private String insuranceInfo(BackendStub.Request request) {
        Map<String, String> loan = section(request, "loan");
        if (loan == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> card = withholdCard(Sessions.user(request));
        if (loan.isEmpty() || card == null) {
            return BackendStub.fail("2001", loan.isEmpty() ? "借款订单不存在" : "请先绑定代扣银行卡");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("premium", Math.round(Integer.parseInt(loan.get("amount")) * 0.01) * 100);
        content.put("insuranceTime", loan.get("period") + "个月");
        content.put("userName", card.get("name"));
        content.put("userCardNo", card.get("idNo"));
        content.put("userPhone", card.get("phone"));
        content.put("bankCardNo", card.get("bankCardNo"));
        content.put("bankCardId", card.get("cardId"));
        content.put("insuranceImageUrl", ShellHomeEndpoints.image("cashloan_insurance"));
        return BackendStub.ok(content);
    }

    private String withholdCode(BackendStub.Request request) {
        if (Sessions.user(request) == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> card = withholdCard(Sessions.user(request));
        if (card == null || !String.valueOf(card.get("cardId")).equals(request.param("bankCardId"))) {
            return BackendStub.fail("2002", "银行卡不可用于代扣");
        }
        String serialNo = "WH" + System.nanoTime();
        stub.<Map<String, String[]>>state("smsCodes", new ConcurrentHashMap<>())
                .put(serialNo, new String[]{(String) card.get("phone"), String.format("%06d", new java.util.Random().nextInt(1000000))});
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("serialNo", serialNo);
        return BackendStub.ok(content);
    }

    private String withholdAuth(BackendStub.Request request) {
        Map<String, String> insurance = section(request, "insurance");
        if (insurance == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String[]> codes = stub.state("smsCodes", new ConcurrentHashMap<>());
        String[] sent = request.param("serialNo") == null ? null : codes.get(request.param("serialNo"));
        if (sent == null || !sent[1].equals(request.param("verifyCode"))) {
            return BackendStub.fail("2003", "验证码错误");
        }
        codes.remove(request.param("serialNo"));
        insurance.put("withholdCardId", request.param("bankCardId"));
        return BackendStub.ok(null);
    }

    private String createInsuranceOrder(BackendStub.Request request) {
        Map<String, String> insurance = section(request, "insurance");
        if (insurance == null) {
            return Sessions.notLoggedIn();
        }
        if (!insurance.containsKey("withholdCardId")) {
            return BackendStub.fail("2004", "请先完成代扣授权");
        }
        insurance.put("orderNo", String.valueOf(request.param("orderNo")));
        return BackendStub.ok(null);
    }

    /** Whether the user gave the auth item: the ID card read, a photo uploaded, the carrier check done. */
    private boolean given(String phone, String item) {
        Map<String, String> member = members.getOrDefault(phone, new LinkedHashMap<>());
        Map<String, Map<String, String>> user = users.getOrDefault(phone, new LinkedHashMap<>());
        Map<String, String> images = user.getOrDefault("images", new LinkedHashMap<>());
        switch (item) {
            case "ocr":
                return member.containsKey("idNo") || user.getOrDefault("patch", new LinkedHashMap<>()).containsKey("idNo");
            case "identityCardSelfie":
                return images.containsKey("1004");
            case "face++":
                return images.containsKey("1007");
            default:
                return member.containsKey("phoneBill");
        }
    }

    /** The auth items the user has still to give. */
    private String authInfo(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        List<Map<String, Object>> fields = new ArrayList<>();
        for (String item : authItems) {
            if (!given(phone, item)) {
                Map<String, Object> field = new LinkedHashMap<>();
                field.put("type", item);
                field.put("value", "");
                field.put("canModify", 0);
                fields.add(field);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("jumpFlag", 0);
        content.put("fields", fields);
        return BackendStub.ok(content);
    }

    /** A photo of the user (the image type and its size are kept). */
    private String uploadImage(BackendStub.Request request) {
        Map<String, String> images = section(request, "images");
        if (images == null) {
            return Sessions.notLoggedIn();
        }
        byte[] image = request.file("imageFile");
        if (image == null || image.length == 0) {
            return BackendStub.fail("2005", "图片上传失败");
        }
        images.put(String.valueOf(request.param("imageType")), String.valueOf(image.length));
        return BackendStub.ok(null);
    }

    /** The card chooser's route while the user has no bank card, else none (the order can be pushed). */
    @SuppressWarnings("unchecked")
    private String bankAuthUrl(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, List<?>> cards = (Map<String, List<?>>) stub.state.getOrDefault("bankCards", new LinkedHashMap<>());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bankAuthUrl", cards.getOrDefault(phone, new ArrayList<>()).isEmpty() ? "mmd://open?page=cashLoanChooseBankCard" : "");
        return BackendStub.ok(content);
    }

    /** Pushes the CPS loan applied for as an order, once every auth item is given. */
    @SuppressWarnings("unchecked")
    private String submitOrder(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String> loan = ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cps.users"))
                .getOrDefault(phone, new LinkedHashMap<>()).get("loan");
        if (loan == null) {
            return BackendStub.fail("3001", "借款申请不存在");
        }
        for (String item : authItems) {
            if (!given(phone, item)) {
                return BackendStub.fail("3002", "请先完成补充认证");
            }
        }
        loan.putIfAbsent("orderNo", "CPS" + System.nanoTime());
        return BackendStub.ok(null);
    }

    /** The cash loan applied for, else the CPS loan kept for the same user (the cash loan's empty section when neither). */
    @SuppressWarnings("unchecked")
    private Map<String, String> appliedLoan(BackendStub.Request request) {
        Map<String, String> loan = section(request, "loan");
        Map<String, String> cps = loan == null || !loan.isEmpty() ? null
                : ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cps.users")).getOrDefault(Sessions.user(request), new LinkedHashMap<>()).get("loan");
        return cps == null ? loan : cps;
    }

    /** The loan applied for, numbered once, whose card is chosen next: no pay password, an SMS code to the card's phone. */
    private String latestOrder(BackendStub.Request request) {
        Map<String, String> loan = appliedLoan(request);
        if (loan == null) {
            return Sessions.notLoggedIn();
        }
        if (loan.isEmpty()) {
            return BackendStub.fail("3001", "借款申请不存在");
        }
        loan.putIfAbsent("orderNo", "CL" + System.nanoTime());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", loan.get("orderNo"));
        content.put("needUserInputPassword", false);
        content.put("needVerifyCode", true);
        return BackendStub.ok(content);
    }

    /** The withholding agreement the card chooser's checkbox stands for, naming the user. */
    private String cardProtocols(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String> protocol = new LinkedHashMap<>();
        protocol.put("title", "委托扣款协议");
        protocol.put("desc", "借款人 " + phone + " 同意从所选银行卡扣还借款");
        protocol.put("url", "");
        return BackendStub.ok(Collections.singletonList(protocol));
    }

    /** The numbered loan goes to audit as a cash loan order on the card checked for its number (pay-cards-repay's "orderCards"). */
    @SuppressWarnings("unchecked")
    private String submitLoanOrder(BackendStub.Request request) {
        Map<String, String> loan = appliedLoan(request);
        if (loan == null) {
            return Sessions.notLoggedIn();
        }
        List<Map<String, Object>> cards = (List<Map<String, Object>>) stub.<Map<String, Object>>state("bankCards", new ConcurrentHashMap<>())
                .getOrDefault(Sessions.user(request), new ArrayList<>());
        Object cardId = loan.containsKey("orderNo") ? stub.<Map<String, Object>>state("orderCards", new ConcurrentHashMap<>()).get(loan.get("orderNo")) : null;
        Map<String, Object> card = null;
        for (Map<String, Object> bound : cards) {
            card = String.valueOf(bound.get("cardId")).equals(String.valueOf(cardId)) ? bound : card;
        }
        if (!loan.containsKey("orderNo") || card == null) {
            return BackendStub.fail("3003", loan.containsKey("orderNo") ? "请先绑定银行卡" : "借款申请不存在");
        }
        return orderOnCard(request, loan, card);
    }

    /**
     * The numbered loan's cash loan order, in audit (status 1), on the card given, unless the loan has its order already,
     * which it keeps as it stands; the answer names the loan and the order's state.
     */
    private String orderOnCard(BackendStub.Request request, Map<String, String> loan, Map<String, Object> card) {
        Map<String, Object> order = stub.<Map<String, Map<String, Object>>>state("cashLoanOrders", new ConcurrentHashMap<>()).get(loan.get("orderNo"));
        if (order == null) {
            order = new ConcurrentHashMap<>();
            order.put("phone", Sessions.user(request));
            order.put("productName", "现金借款");
            order.put("amount", Long.parseLong(loan.get("amount")) * 100);
            order.put("term", Integer.parseInt(loan.getOrDefault("period", "1")));
            order.put("status", 1);
            order.put("bankName", card.getOrDefault("bankName", ""));
            order.put("bankCardNo", card.getOrDefault("bankCardNo", ""));
            order.put("createTime", System.currentTimeMillis());
            stub.<Map<String, Object>>state("cashLoanOrders", new ConcurrentHashMap<>()).put(loan.get("orderNo"), order);
        }
        int status = ((Number) order.get("status")).intValue();
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("desc", status == 1 ? "申请已提交，等待审核" : statusDesc(status));
        content.put("remark", "借款" + loan.get("amount") + "元，分" + order.get("term") + "期");
        return BackendStub.ok(content);
    }

    /**
     * An email, when given, of the usual form; a QQ number, when given, of 5 digits or more; then a new member's loan is
     * numbered and goes to audit as a cash loan order on the withhold card bound at the authorizations.
     */
    private String submitOptionalInfo(BackendStub.Request request) {
        Map<String, String> optional = section(request, "optional");
        if (optional == null) {
            return Sessions.notLoggedIn();
        }
        String email = request.param("email") == null ? "" : request.param("email");
        String qq = request.param("qq") == null ? "" : request.param("qq");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+") || !qq.isEmpty() && !qq.matches("\\d{5,}")) {
            return BackendStub.fail("1006", "邮箱或QQ号有误");
        }
        optional.put("email", email);
        optional.put("qq", qq);
        Map<String, String> loan = section(request, "loan");
        Map<String, Object> card = withholdCard(Sessions.user(request));
        if (loan.isEmpty() || card == null) {
            return BackendStub.fail("3003", loan.isEmpty() ? "借款申请不存在" : "请先绑定银行卡");
        }
        loan.putIfAbsent("orderNo", "CL" + System.nanoTime());
        return orderOnCard(request, loan, card);
    }

    /** The agreements the user signs for the cash loan, naming the user. */
    private String protocols(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        List<Map<String, String>> content = new ArrayList<>();
        for (String name : new String[]{"借款协议", "个人信息授权书"}) {
            Map<String, String> protocol = new LinkedHashMap<>();
            protocol.put("protocolName", name);
            protocol.put("protocolContent", "<p>" + name + "：借款人 " + phone + "</p>");
            content.add(protocol);
        }
        return BackendStub.ok(content);
    }
}

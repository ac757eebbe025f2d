package backend;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in, part cashloan (CPS market apply): the market's loan limits, terms and
 * purposes, the month pay of an amount and term, the loan application, and the three sections of
 * the applicant's form (base info, work info, contacts), kept per signed-in user. Each answer
 * names the next page: the first section still unfilled, else the auth patch page. State lives in
 * memory in BackendStub.state: "cps.market" (the limits a test may change) and "cps.users".
 */
final class CashLoanCpsEndpoints {

    static final String WALLET = "/wallet/";
    /** Monthly interest of the market's loans, for the month pay of equal instalments. */
    static final double MONTH_RATE = 0.015;

    static final List<String> BASE_KEYS = Arrays.asList("degree", "degreeId", "homeAddress", "homeCity", "homeCityId",
            "homeDistrict", "homeDistrictId", "homeProvince", "homeProvinceId", "housing", "housingId", "incomeSource",
            "incomeSourceId", "marriage", "marriageId", "income", "payday");
    static final List<String> WORK_KEYS = Arrays.asList("company", "companyAddress", "companyCity", "companyCityId",
            "companyDistrict", "companyDistrictId", "companyIndustry", "companyIndustryId", "companyProvince",
            "companyProvinceId", "position", "workType", "workTypeId");
    static final List<String> RELATION_KEYS = Arrays.asList("directReferenceAddress", "directReferenceCity",
            "directReferenceCityId", "directReferenceDistrict", "directReferenceDistrictId", "directReferenceName",
            "directReferencePhone", "directReferenceProvince", "directReferenceProvinceId", "directReferenceRelation",
            "directReferenceRelationId", "undirectReferenceName", "undirectReferencePhone", "undirectReferenceRelation",
            "undirectReferenceRelationId");
    static final String[] SECTIONS = {"base", "work", "relation"};
    static final String[] SECTION_PAGES = {"cpsBaseInfoPage", "cpsWorkInfoPage", "cpsContactInfoPage"};

    private final Map<String, Object> market;
    private final Map<String, Map<String, Map<String, String>>> users;

    @SuppressWarnings("unchecked")
    private CashLoanCpsEndpoints(BackendStub stub) {
        market = (Map<String, Object>) stub.state.computeIfAbsent("cps.market", k -> {
            Map<String, Object> m = new ConcurrentHashMap<>();
            m.put("amountMin", 500);
            m.put("amountMax", 5000);
            m.put("periods", Arrays.asList(3, 6, 12));
            Map<String, String> purposes = new LinkedHashMap<>();
            purposes.put("日常消费", "1");
            purposes.put("装修", "2");
            purposes.put("教育", "3");
            m.put("purposes", purposes);
            return m;
        });
        users = (Map<String, Map<String, Map<String, String>>>) stub.state.computeIfAbsent("cps.users", k -> new ConcurrentHashMap<>());
    }

    static void register(BackendStub stub) {
        CashLoanCpsEndpoints p = new CashLoanCpsEndpoints(stub);
        stub.endpoint(WALLET + "route/market/getLimitAndUse", p::limitAndUse);
        stub.endpoint(WALLET + "route/market/getLoanInfo", p::loanInfo);
        stub.endpoint(WALLET + "route/market/commitLoanData", p::commitLoan);
        stub.endpoint(WALLET + "apply/getMemberExpandBaseInfo", r -> p.section(r, "base", BASE_KEYS));
        stub.endpoint(WALLET + "apply/getMemberWorkInfo", r -> p.section(r, "work", WORK_KEYS));
        stub.endpoint(WALLET + "apply/getMemberRelationInfo", r -> p.section(r, "relation", RELATION_KEYS));
        stub.endpoint(WALLET + "apply/submitMemberExpandBaseInfo", r -> p.submit(r, "base", BASE_KEYS));
        stub.endpoint(WALLET + "apply/submitMemberWorkInfo", r -> p.submit(r, "work", WORK_KEYS));
        stub.endpoint(WALLET + "apply/submitMemberRelationInfo", r -> p.submit(r, "relation", RELATION_KEYS));
    }

    /** The sections of the signed-in user ("loan" is the application), or null when nobody is. */
    private Map<String, Map<String, String>> user(BackendStub.Request request) {
        String phone = Sessions.user(request);
        return phone == null ? null : users.computeIfAbsent(phone, k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private String limitAndUse(BackendStub.Request request) {
        if (user(request) == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("amountMin", market.get("amountMin"));
        content.put("amountMax", market.get("amountMax"));
        content.put("periods", market.get("periods"));
        List<Map<String, String>> purposes = new java.util.ArrayList<>();
        for (Map.Entry<String, String> e : ((Map<String, String>) market.get("purposes")).entrySet()) {
            Map<String, String> purpose = new LinkedHashMap<>();
            purpose.put("label", e.getKey());
            purpose.put("value", e.getValue());
            purposes.add(purpose);
        }
        content.put("purposes", purposes);
        return BackendStub.ok(content);
    }

    /** Equal monthly instalments of the amount over the term at MONTH_RATE, whole yuan in fen, and the amount (fen). */
    private String loanInfo(BackendStub.Request request) {
        if (user(request) == null) {
            return Sessions.notLoggedIn();
        }
        int amount = Integer.parseInt(request.param("loanAmount"));
        int period = Integer.parseInt(request.param("period"));
        double factor = Math.pow(1 + MONTH_RATE, period);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("monthlySupply", (int) Math.round(amount * MONTH_RATE * factor / (factor - 1)) * 100);
        content.put("transferAmount", amount * 100);
        content.put("remark", "月利率" + MONTH_RATE * 100 + "%");
        return BackendStub.ok(content);
    }

    @SuppressWarnings("unchecked")
    private String commitLoan(BackendStub.Request request) {
        Map<String, Map<String, String>> user = user(request);
        if (user == null) {
            return Sessions.notLoggedIn();
        }
        int amount = Integer.parseInt(request.param("amount"));
        if (amount < (Integer) market.get("amountMin") || amount > (Integer) market.get("amountMax")) {
            return BackendStub.fail("001", "借款金额不在可借范围内");
        }
        if (!((List<Integer>) market.get("periods")).contains(Integer.parseInt(request.param("period")))) {
            return BackendStub.fail("001", "借款期限不可选");
        }
        String value = ((Map<String, String>) market.get("purposes")).get(request.param("purposeLabel"));
        if (value == null || !value.equals(request.param("purposeValue"))) {
            return BackendStub.fail("001", "借款用途不可选");
        }
        Map<String, String> loan = new LinkedHashMap<>();
        loan.put("amount", request.param("amount"));
        loan.put("period", request.param("period"));
        loan.put("purpose", request.param("purposeLabel"));
        user.put("loan", loan);
        return next(user);
    }

    /** A section as saved, each key the app reads given ("" or 0 when not filled yet). */
    private String section(BackendStub.Request request, String name, List<String> keys) {
        Map<String, Map<String, String>> user = user(request);
        if (user == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String> saved = user.getOrDefault(name, new LinkedHashMap<>());
        Map<String, Object> content = new LinkedHashMap<>();
        for (String key : keys) {
            boolean number = key.equals("income") || key.equals("payday");
            content.put(key, number ? (Object) Integer.parseInt(saved.getOrDefault(key, "0")) : saved.getOrDefault(key, ""));
        }
        return BackendStub.ok(content);
    }

    /** Keeps a section once every key holds a value; an empty one is refused. */
    private String submit(BackendStub.Request request, String name, List<String> keys) {
        Map<String, Map<String, String>> user = user(request);
        if (user == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String> section = new LinkedHashMap<>();
        for (String key : keys) {
            String value = request.param(key);
            if (value == null || value.trim().isEmpty() || value.equals("0")) {
                return BackendStub.fail("001", "请填写完整的资料");
            }
            section.put(key, value);
        }
        user.put(name, section);
        return next(user);
    }

    /** The first section still unfilled, else the auth patch page. */
    private static String next(Map<String, Map<String, String>> user) {
        String page = "cpsAuthPatch";
        for (int i = SECTIONS.length - 1; i >= 0; i--) {
            if (!user.containsKey(SECTIONS[i])) {
                page = SECTION_PAGES[i];
            }
        }
        Map<String, String> content = new LinkedHashMap<>();
        content.put("nextPage", "mmd://open?page=" + page);
        return BackendStub.ok(content);
    }
}

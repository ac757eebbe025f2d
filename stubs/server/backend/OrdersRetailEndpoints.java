package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in, part orders-retail: the signed-in user's wallet (instalment) orders, as
 * pay-cards-repay's checkout makes them in "orders" (those with a "period"): the list by tab, one
 * order's detail with its status history and repayment plan (from "repayTerms"), cancelling an
 * unpaid one, the fund match before the detail (a 12-term order's fund agreement, a derating), the plan of a
 * period, and the transactions: the terms of paid orders grouped by the month they fall due, and
 * one order's terms; a new-retail order's detail;
 * the medical beauty entry (the credit line a user may get or has, and whether a user may
 * pre-apply: not while an application is audited, and not again once a wallet has its line); the
 * credit audit of a store's instalment apply (mall's submitMerchantOrder), which goes on a step a
 * poll and then passes within the user's unused line (an unpaid order of the user) or is refused
 * for an overdue term or a line too small; the common pickers' dictionaries and area tree.
 * Status codes are the app's: 1021 to pay, 1090 repaying, 1051 settled, 1035
 * cancelled.
 */
final class OrdersRetailEndpoints {

    static final String WALLET = "/wallet/";
    private static final int PAGE_SIZE = 10;

    private final BackendStub stub;

    private OrdersRetailEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        OrdersRetailEndpoints p = new OrdersRetailEndpoints(stub);
        p.on(WALLET + "v2/order/getWalletOrderList", p::orderList);
        p.on(WALLET + "order/getOrderDetail", p::orderDetail);
        p.on(WALLET + "order/cancelOrder", p::cancelOrder);
        p.on(WALLET + "pay/v2/matchFund", p::matchFund);
        p.on(WALLET + "pay/getFund", p::boundFund);
        stub.endpoint(WALLET + "limitApply/getMarketingIntroduction",
                r -> BackendStub.ok(java.util.Collections.singletonMap("imageUrl", ShellHomeEndpoints.image("medical-beauty-market"))));
        p.on(WALLET + "pay/getRepayPlanDetail", p::repayPlanDetail);
        p.on(WALLET + "v2/trade/getTradeList", p::tradeList);
        p.on(WALLET + "v2/trade/getTradeDetail", p::tradeDetail);
        p.on(WALLET + "order/getOrderDetailForNewRetail", p::retailOrderDetail);
        p.on(WALLET + "limitApply/queryMedicalCosmetologyInfo", p::clinicInfo);
        p.on(WALLET + "apply/v2/preApplyRight", p::preApplyRight);
        p.on(WALLET + "apply/v2/getCreditAuditResult", p::creditAuditResult);
        stub.endpoint(USER + "v2/dict/areaList", r -> BackendStub.ok(AREAS));
        stub.endpoint(USER + "v2/dict/dictSearch", p::dictSearch);
        // orders: the order detail's actions, a store's code scanned and the quota re-audit it may need
        p.on(WALLET + "pay/v2/confirmDerating", p::confirmDerating);
        p.on(WALLET + "common/qrcodeScan", p::qrcodeScan);
        p.on(WALLET + "apply/channelInfoSubmit", p::channelInfo);
        p.on(WALLET + "apply/v2/applyRight", p::storeApplyRight);
        p.on(WALLET + "apply/v2/toNeedCreditAudit", p::needCreditAudit);
        p.on(WALLET + "apply/v2/getLimitAuditResult", p::limitAuditResult);
    }

    static final String USER = "/user/";

    private void on(String path, Sessions.UserEndpoint endpoint) {
        stub.endpoint(path, Sessions.signedIn(endpoint));
    }

    private Map<String, Map<String, Object>> orders() {
        return stub.state("orders", new ConcurrentHashMap<>());
    }

    private List<Map<String, Object>> terms(String phone, String orderNo) {
        Map<String, List<Map<String, Object>>> all = stub.state("repayTerms", new ConcurrentHashMap<>());
        List<Map<String, Object>> result = new ArrayList<>();
        List<Map<String, Object>> mine = all.get(phone);
        if (mine != null) {
            synchronized (mine) {
                for (Map<String, Object> t : mine) {
                    if (orderNo.equals(t.get("orderNo"))) {
                        result.add(t);
                    }
                }
            }
        }
        return result;
    }

    /** The user's wallet order of this number, or null. */
    private Map<String, Object> walletOrder(String phone, String orderNo) {
        Map<String, Object> order = orderNo == null ? null : orders().get(orderNo);
        return order != null && order.get("period") != null && phone.equals(order.get("phone")) ? order : null;
    }

    private int statusOf(String phone, String orderNo, Map<String, Object> order) {
        Object status = order.get("status");
        if ("cancelled".equals(status)) {
            return 1035;
        }
        if (Boolean.TRUE.equals(order.get("needsPatch")) && !Boolean.TRUE.equals(order.get("patched"))) {
            return 1039; // the review asked for supplements (PayCardsRepayEndpoints' patch info), not yet complete
        }
        if (!"paid".equals(status)) {
            return 1021;
        }
        for (Map<String, Object> t : terms(phone, orderNo)) {
            if (!Boolean.TRUE.equals(t.get("repaid"))) {
                return 1090;
            }
        }
        return 1051;
    }

    private static String statusDesc(int status) {
        switch (status) {
            case 1021: return "待支付";
            case 1039: return "待补充资料";
            case 1090: return "还款中";
            case 1051: return "已结清";
            default: return "已取消";
        }
    }

    /** The order's own type: 1 an instalment order unless it names another (3 new retail, which nothing reached here makes). */
    private static int orderType(Map<String, Object> order) {
        return ((Number) order.getOrDefault("orderType", 1)).intValue();
    }

    private static long amountOf(Map<String, Object> order) {
        return Math.round(Double.parseDouble(String.valueOf(order.get("amount"))));
    }

    /** The order's amount in fen exactly: its yuan ×100, rounded once. */
    private static long fenOf(Map<String, Object> order) {
        return Math.round(Double.parseDouble(String.valueOf(order.get("amount"))) * 100);
    }

    private Map<String, Object> mallOrder(Map<String, Object> order) {
        Object mallNo = order.get("mallOrderNo");
        return mallNo == null ? null : orders().get(String.valueOf(mallNo));
    }

    private String text(Map<String, Object> order, String key, String fallback) {
        Map<String, Object> mall = mallOrder(order);
        Object v = order.get(key);
        if (v == null && mall != null) {
            v = mall.get(key);
        }
        return v == null ? fallback : String.valueOf(v);
    }

    /** type 0 all, 1 in process (to pay or repaying), 2 finished (settled or cancelled); 10 a page. */
    private String orderList(BackendStub.Request r, String phone) {
        int type = r.param("type") == null ? 0 : Integer.parseInt(r.param("type"));
        int page = r.param("pageNum") == null ? 1 : Math.max(1, Integer.parseInt(r.param("pageNum")));
        List<Map<String, Object>> matching = new ArrayList<>();
        List<String> numbers = new ArrayList<>(orders().keySet());
        numbers.sort((a, b) -> b.compareTo(a));
        for (String orderNo : numbers) {
            Map<String, Object> order = walletOrder(phone, orderNo);
            if (order == null) {
                continue;
            }
            int status = statusOf(phone, orderNo, order);
            boolean inProcess = status == 1021 || status == 1090;
            if (type == 1 && !inProcess || type == 2 && inProcess) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderNo", orderNo);
            item.put("orderType", String.valueOf(orderType(order)));
            item.put("merchantName", text(order, "merchantName", "商城"));
            item.put("merchandiseName", text(order, "productName", "商城订单"));
            item.put("merchandiseImgUrl", "");
            item.put("orderAmount", fenOf(order)); // fen, as the list shows it
            item.put("status", status);
            item.put("statusDesc", statusDesc(status));
            matching.add(item);
        }
        int from = Math.min((page - 1) * PAGE_SIZE, matching.size());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderList", matching.subList(from, Math.min(from + PAGE_SIZE, matching.size())));
        content.put("total", matching.size());
        return BackendStub.ok(content);
    }

    private String orderDetail(BackendStub.Request r, String phone) {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = walletOrder(phone, orderNo);
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        if (order.remove("agreementAsked") != null) { // the fund's agreement, agreed to
            stub.state("fundAgreementSigned", new ConcurrentHashMap<String, Boolean>()).put(phone, true);
        }
        int status = statusOf(phone, orderNo, order);
        long amount = amountOf(order);
        int period = ((Number) order.get("period")).intValue();
        List<Map<String, Object>> terms = terms(phone, orderNo);
        long discount = ((Number) order.getOrDefault("discount", 0L)).longValue(); // the coupon taken at payment, whole yuan
        long fen = fenOf(order) - discount * 100; // what the terms split
        // fen: the terms' fees once paid, before that worked out as checkout's plans do
        long fee = terms.isEmpty() ? Math.round(fen * PayCardsRepayEndpoints.MONTHLY_FEE_RATE) * period : 0;
        for (Map<String, Object> t : terms) {
            fee += ((Number) t.get("interest")).longValue();
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Object created = order.computeIfAbsent("createTime", k -> now);

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("merchantImage", "");
        content.put("merchantName", text(order, "merchantName", "商城"));
        content.put("merchantClType", "1");
        content.put("merchantOrderId", text(order, "mallOrderNo", ""));
        content.put("productName", text(order, "productName", "商城订单"));
        content.put("amount", amount);
        content.put("payAmount", amount);
        content.put("discountAmount", discount);
        content.put("extraDesc", "");
        // fen, as the instalment line shows it: a term's principal and fee, checkout's month pay
        content.put("termAmt", period == 0 ? 0 : fen / period + Math.round(fen * PayCardsRepayEndpoints.MONTHLY_FEE_RATE));
        content.put("fee", fee / 100.0); // yuan (read as a decimal)
        content.put("term", period);
        content.put("settled", status == 1051);
        content.put("showAgreementFlag", "paid".equals(order.get("status")) ? 1 : 0); // a paid order's signed agreements
        content.put("createTime", created);
        content.put("orderSource", "0");
        content.put("walletStatus", creditLimit(phone) > 0 ? "31" : ""); // 31: the user's wallet is activated (has its line)

        List<Map<String, Object>> history = new ArrayList<>();
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("orderStatus", status);
        current.put("statusDesc", statusDesc(status));
        current.put("updateTime", now);
        history.add(current);
        if (status != 1021) {
            Map<String, Object> made = new LinkedHashMap<>();
            made.put("orderStatus", 1021);
            made.put("statusDesc", statusDesc(1021));
            made.put("updateTime", created);
            history.add(made);
        }
        content.put("orderStatusList", history);

        List<Map<String, Object>> plan = new ArrayList<>();
        for (Map<String, Object> t : terms) {
            boolean repaid = Boolean.TRUE.equals(t.get("repaid"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("termTotal", t.get("totalTerms"));
            item.put("term", t.get("term"));
            item.put("termAmt", (((Number) t.get("principal")).longValue() + ((Number) t.get("interest")).longValue()) / 100);
            item.put("fee", ((Number) t.get("interest")).longValue() / 100);
            item.put("principal", ((Number) t.get("principal")).longValue() / 100);
            item.put("repayStatus", repaid ? 2 : 1); // the app reads 2 as repaid
            item.put("repayStatusDesc", repaid ? "已还" : "待还");
            item.put("penalty", 0);
            plan.add(item);
        }
        content.put("repayPlan", plan);
        content.put("coupons", status == 1021 ? coupons(stub, phone, amount) : new ArrayList<>());
        return BackendStub.ok(content);
    }

    /** Only an unpaid order can be cancelled. */
    private String cancelOrder(BackendStub.Request r, String phone) {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = walletOrder(phone, orderNo);
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        if (statusOf(phone, orderNo, order) != 1021) {
            return BackendStub.fail("40004", "订单当前状态不能取消");
        }
        order.put("status", "cancelled");
        return BackendStub.ok("");
    }

    /**
     * The fund of an order: a 12-term order is matched to the partner fund, whose agreement the
     * user signs once (the app reads the detail only once the user agrees, which signs it); a
     * derating to offer while the review approved less than the unpaid order asks
     * ("approvedAmount", yuan) and it is not confirmed.
     */
    private String matchFund(BackendStub.Request r, String phone) {
        Map<String, Object> order = walletOrder(phone, r.param("orderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        Map<String, Boolean> signed = stub.state("fundAgreementSigned", new ConcurrentHashMap<>());
        boolean agreement = ((Number) order.get("period")).intValue() >= 12 && !signed.containsKey(phone);
        content.put("agreementFlag", agreement ? 1 : 0);
        if (agreement) {
            order.put("agreementAsked", true);
            Map<String, Object> text = new LinkedHashMap<>();
            text.put("name", "资金方借款协议");
            text.put("content", "<p>订单" + r.param("orderNo") + "的分期款项由合作资金方出借，本人同意按期归还。</p>");
            content.put("agreement", text);
        }
        Object approved = order.get("approvedAmount");
        boolean derating = approved != null && statusOf(phone, r.param("orderNo"), order) == 1021;
        content.put("deratingFlag", derating ? 1 : 0);
        if (derating) {
            int period = ((Number) order.get("period")).intValue();
            long amount = Math.round(Double.parseDouble(String.valueOf(approved)));
            Map<String, Object> prompt = new LinkedHashMap<>();
            prompt.put("approvedAmount", "¥" + amount);
            prompt.put("content", "审核通过金额低于申请金额，是否按通过金额继续？");
            prompt.put("installmentDetail", "分" + period + "期，每期约" + (amount / period) + "元");
            content.put("deratingPrompt", prompt);
        }
        return BackendStub.ok(content);
    }

    /** The fund the order is bound to, with its agreement to show when the order keeps one. */
    private String boundFund(BackendStub.Request r, String phone) {
        Map<String, Object> order = walletOrder(phone, r.param("orderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("fund", String.valueOf(order.getOrDefault("fund", "")));
        Object agreement = order.get("agreement");
        content.put("needShow", agreement == null ? "0" : "1");
        if (agreement != null) {
            content.put("agreement", new com.google.gson.Gson().toJson(agreement));
        }
        return BackendStub.ok(content);
    }

    /** The plan of the order's amount over periodNum terms, less a coupon amount if one is sent, in fen split as markPaid's terms; the fee in whole yuan. */
    private String repayPlanDetail(BackendStub.Request r, String phone) {
        Map<String, Object> order = walletOrder(phone, r.param("orderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        int period = r.param("periodNum") == null ? ((Number) order.get("period")).intValue() : Integer.parseInt(r.param("periodNum"));
        long fen = fenOf(order);
        if (r.param("couponAmount") != null && !r.param("couponAmount").isEmpty()) {
            fen = Math.max(0, fen - Math.round(Double.parseDouble(r.param("couponAmount")) * 100));
        }
        long feeFen = Math.round(fen * PayCardsRepayEndpoints.MONTHLY_FEE_RATE);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("term", period);
        content.put("termAmt", period == 0 ? 0 : fen / period + feeFen); // fen
        content.put("fee", Math.round(feeFen * period / 100.0)); // whole yuan (read as an int)
        content.put("extraDesc", "");
        return BackendStub.ok(content);
    }

    private static String day(Object millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) millis).longValue()));
    }

    /** Every term of the user's paid orders, grouped by the month it falls due, 10 groups a page. */
    private String tradeList(BackendStub.Request r, String phone) {
        int page = r.param("pageNum") == null ? 1 : Math.max(1, Integer.parseInt(r.param("pageNum")));
        Map<String, List<Map<String, Object>>> all = stub.state("repayTerms", new ConcurrentHashMap<>());
        List<Map<String, Object>> mine = all.containsKey(phone) ? new ArrayList<>(all.get(phone)) : new ArrayList<>();
        mine.sort((a, b) -> Long.compare(((Number) a.get("dueTime")).longValue(), ((Number) b.get("dueTime")).longValue()));
        Map<String, List<Map<String, Object>>> byMonth = new LinkedHashMap<>();
        for (Map<String, Object> t : mine) {
            String month = day(t.get("dueTime")).substring(0, 7);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderNo", t.get("orderNo"));
            item.put("recordId", Boolean.TRUE.equals(t.get("repaid")) ? "003" : "002"); // the app's term record state: 002 to repay
            item.put("merchantName", t.get("merchantName"));
            item.put("productName", t.get("productName"));
            item.put("productId", t.get("orderNo"));
            item.put("productType", "1");
            item.put("periodIndex", ((Number) t.get("principal")).longValue() + ((Number) t.get("interest")).longValue()); // the list's line: the term's amount (fen)
            item.put("periodCount", t.get("totalTerms"));
            item.put("settled", Boolean.TRUE.equals(t.get("repaid")) ? 1 : 0);
            item.put("dueDate", day(t.get("dueTime")));
            byMonth.computeIfAbsent(month, k -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byMonth.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("groupKey", e.getKey());
            group.put("orders", e.getValue());
            groups.add(group);
        }
        int from = Math.min((page - 1) * PAGE_SIZE, groups.size());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("groups", groups.subList(from, Math.min(from + PAGE_SIZE, groups.size())));
        return BackendStub.ok(content);
    }

    /**
     * One order's transaction: amounts in fen (as repayments take them), its terms with what each
     * costs and whether it is repaid or overdue; a lent cash loan (cashloan's "cashLoanOrders") counts as a paid order of its terms.
     */
    private String tradeDetail(BackendStub.Request r, String phone) {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = walletOrder(phone, orderNo);
        Map<String, Object> loan = orderNo == null ? null : stub.<Map<String, Map<String, Object>>>state("cashLoanOrders", new ConcurrentHashMap<>()).get(orderNo);
        if (order == null && loan != null && phone.equals(loan.get("phone"))) {
            order = new LinkedHashMap<>(loan);
            order.put("merchantName", loan.get("productName")); // as the lending step names its terms
            order.put("period", loan.get("term"));
            order.put("status", "paid");
        }
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        long owedPrincipal = 0;
        long owedInterest = 0;
        long financed = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : terms(phone, orderNo)) {
            long principal = ((Number) t.get("principal")).longValue();
            long interest = ((Number) t.get("interest")).longValue();
            boolean repaid = Boolean.TRUE.equals(t.get("repaid"));
            financed += principal;
            if (!repaid) {
                owedPrincipal += principal;
                owedInterest += interest;
            }
            long overdue = Math.max(0, (System.currentTimeMillis() - ((Number) t.get("dueTime")).longValue()) / 86400000L);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("term", t.get("term"));
            item.put("principalAmount", principal);
            item.put("interestAmount", interest);
            item.put("feeAmount", 0);
            item.put("repayAmount", principal + interest);
            item.put("overdueDays", repaid ? 0 : overdue);
            item.put("repayDate", day(t.get("dueTime")));
            item.put("desc", repaid ? "已还" : overdue > 0 ? "已逾期" : "待还");
            // the app's term states: 99 settled, 60 overdue, 50 to repay
            item.put("repayStatus", repaid ? 99 : overdue > 0 ? 60 : 50);
            items.add(item);
        }
        int status = statusOf(phone, orderNo, order);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", orderNo);
        content.put("merchantName", text(order, "merchantName", "商城"));
        content.put("shopName", orderNo);
        content.put("productName", text(order, "productName", "商城订单"));
        // the number the page the status opens finds: the mall order's while to pay, else the wallet order's own
        content.put("productCode", status == 1021 ? text(order, "mallOrderNo", orderNo) : orderNo);
        content.put("productImage", "");
        content.put("createTime", String.valueOf(order.getOrDefault("createTime", "")));
        content.put("orderTime", ""); // the app opens this as a third party's repay page; none here
        content.put("orderType", orderType(order));
        // clearing the order (the app's clear-fee dialog): its fee, the principal left, and the total, in fen
        content.put("amount", owedInterest);
        content.put("paidAmount", owedPrincipal + owedInterest);
        content.put("remainAmount", owedPrincipal);
        content.put("periodCount", financed); // the detail's merchandise amount (fen), all terms' principal
        content.put("status", status == 1021 ? 1 : status == 1051 ? 2 : 0); // the app's record states: 1 to pay, 2 done
        content.put("payStatus", "paid".equals(order.get("status")) ? 1 : 0);
        content.put("tags", java.util.Collections.singletonList(text(order, "productName", "商城订单"))); // the order's merchandise
        content.put("items", items);
        return BackendStub.ok(content);
    }

    private String retailOrderDetail(BackendStub.Request r, String phone) {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = walletOrder(phone, orderNo);
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        long amount = fenOf(order); // the detail's amounts in fen, to the fen
        int period = ((Number) order.get("period")).intValue();
        long fee = Math.round(amount * PayCardsRepayEndpoints.MONTHLY_FEE_RATE) * period;
        int status = statusOf(phone, orderNo, order);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("amount", amount);
        content.put("baseOrderNo", orderNo);
        content.put("createTime", String.valueOf(order.getOrDefault("createTime", "")));
        content.put("merchantImage", "");
        content.put("merchantName", String.valueOf(order.getOrDefault("merchantName", "门店")));
        content.put("orderType", "2");
        content.put("productName", String.valueOf(order.getOrDefault("productName", "门店消费")));
        Map<String, Object> terms = new LinkedHashMap<>();
        terms.put("consumeAmount", amount);
        terms.put("consumeUse", String.valueOf(order.getOrDefault("purpose", "")));
        terms.put("fee", fee);
        terms.put("repaymentAmt", amount + fee);
        terms.put("termTotal", period);
        terms.put("termType", 30);
        terms.put("termTypeDesc", "按月还款");
        content.put("repayTermDetail", terms);
        List<Map<String, Object>> history = new ArrayList<>();
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("orderStatus", status);
        current.put("statusDesc", statusDesc(status));
        current.put("updateTime", String.valueOf(order.getOrDefault("createTime", "")));
        history.add(current);
        content.put("orderStatusList", history);
        return BackendStub.ok(content);
    }

    private Map<String, Object> user(String phone) {
        Map<String, Map<String, Object>> users = stub.state("users", new ConcurrentHashMap<>());
        return users.computeIfAbsent(phone, k -> new ConcurrentHashMap<>(java.util.Collections.singletonMap("phone", phone)));
    }

    /** The user's credit line in yuan, 0 without a wallet. */
    private long creditLimit(String phone) {
        Object limit = user(phone).get("creditLimit");
        return limit == null ? 0 : Math.round(Double.parseDouble(String.valueOf(limit)));
    }

    /** What the user's open wallet orders (not cancelled, not settled) take of the line, in yuan. */
    private long usedLimit(String phone) {
        long used = 0;
        for (String orderNo : new ArrayList<>(orders().keySet())) {
            Map<String, Object> order = walletOrder(phone, orderNo);
            int status = order == null ? 1035 : statusOf(phone, orderNo, order);
            if (status == 1021 || status == 1090) {
                used += amountOf(order);
            }
        }
        return used;
    }

    /** An application of the user still audited: the wallet's (status 20) or a store's instalment apply. */
    private boolean auditing(String phone) {
        Map<String, Map<String, String>> members = stub.state("wallet.members", new ConcurrentHashMap<>());
        Map<String, String> member = members.get(phone);
        if (member != null && "20".equals(member.get("applyStatus"))) {
            return true;
        }
        synchronized (MallEndpoints.MERCHANT_ORDERS) {
            for (Map<String, Object> apply : MallEndpoints.MERCHANT_ORDERS) {
                if (phone.equals(apply.get("user")) && apply.get("auditResult") == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The medical beauty entry: with a wallet, its unused line and the way to use it; else the line to pre-apply for. */
    private String clinicInfo(BackendStub.Request r, String phone) {
        long limit = creditLimit(phone);
        Map<String, Object> content = new LinkedHashMap<>();
        if (limit > 0) {
            content.put("availableLimit", Math.max(0, limit - usedLimit(phone)) * 100); // fen
            content.put("titleDesc", "医美专享额度");
            content.put("buttonDesc", "去使用");
            content.put("buttonUrl", "mmd://open?page=walletEntry");
            content.put("remark1", "可用额度(元)");
        } else {
            content.put("availableLimit", WalletApplyActivationEndpoints.CREDIT_LINE * 100);
            content.put("titleDesc", "医美预授信");
            content.put("buttonDesc", "立即预授信");
            content.put("buttonUrl", "mmd://open?page=medicalBeautyPreAuthPage");
            content.put("remark1", "最高可得额度(元)");
        }
        content.put("remark2", "额度仅限合作医美机构使用");
        return BackendStub.ok(content);
    }

    /** result 1: the user may apply in this scene (3 a store's instalment, others a wallet); else 0 and why. */
    private String preApplyRight(BackendStub.Request r, String phone) {
        String desc = null;
        if (auditing(phone)) {
            desc = "您有一笔申请正在审核中，请耐心等待";
        } else if (!"3".equals(r.param("scene")) && creditLimit(phone) > 0) {
            desc = "您已开通钱包额度，无需再次申请";
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("result", desc == null ? 1 : 0);
        content.put("desc", desc == null ? "" : desc);
        return BackendStub.ok(content);
    }

    private static final int AUDIT_STEP = 25;

    /**
     * One poll of a store's instalment apply: the audit moves on a step (progress) a poll; at 100
     * it is decided once: refused (result 3) for an overdue term or an amount over the unused line,
     * else passed (result 2) as an unpaid wallet order of the user (granting the line when the user
     * had none). result 1 while it is audited.
     */
    private String creditAuditResult(BackendStub.Request r, String phone) {
        Map<String, Object> apply = null;
        synchronized (MallEndpoints.MERCHANT_ORDERS) {
            for (Map<String, Object> a : MallEndpoints.MERCHANT_ORDERS) {
                apply = phone.equals(a.get("user")) && a.get("applyNo").equals(r.param("applyNo")) ? a : apply;
            }
        }
        if (apply == null) {
            return BackendStub.fail("40010", "申请不存在");
        }
        int progress = nextProgress(r);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("progress", progress);
        content.put("result", 1);
        if (progress >= 100 || apply.get("auditResult") != null) {
            content.put("progress", 100);
            synchronized (apply) {
                if (apply.get("auditResult") == null) {
                    decide(phone, apply);
                }
            }
            content.putAll((Map<String, Object>) apply.get("auditResult"));
        }
        return BackendStub.ok(content);
    }

    /** The progress a poll reaches: a step past the one sent. */
    private static int nextProgress(BackendStub.Request r) {
        try {
            return Math.min(100, Integer.parseInt(r.param("progress")) + AUDIT_STEP);
        } catch (RuntimeException e) {
            return AUDIT_STEP;
        }
    }

    /** Whether a term of the user is past due and unpaid. */
    private boolean overdue(String phone) {
        Map<String, List<Map<String, Object>>> all = stub.state("repayTerms", new ConcurrentHashMap<>());
        for (Map<String, Object> t : all.containsKey(phone) ? new ArrayList<>(all.get(phone)) : new ArrayList<Map<String, Object>>()) {
            if (!Boolean.TRUE.equals(t.get("repaid")) && ((Number) t.get("dueTime")).longValue() < System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    private void decide(String phone, Map<String, Object> apply) {
        long amount = ((Number) apply.get("amount")).longValue() / 100;
        long limit = creditLimit(phone) > 0 ? creditLimit(phone) : WalletApplyActivationEndpoints.CREDIT_LINE;
        String refusal = overdue(phone) ? "您有逾期未还的账单，请还清后再申请" : null;
        if (refusal == null && amount > limit - usedLimit(phone)) {
            refusal = "申请金额超过可用额度";
        }
        Map<String, Object> result = new LinkedHashMap<>();
        if (refusal != null) {
            result.put("result", 3);
            result.put("title", "审核未通过");
            result.put("content", refusal);
            result.put("buttonTitle", "返回首页");
            result.put("buttonUrl", "mmd://open?page=MainPage");
        } else {
            String orderNo = "MO" + apply.get("applyNo");
            Map<String, Object> order = new ConcurrentHashMap<>();
            Map<String, Object> merchant = MallEndpoints.MERCHANTS.get(String.valueOf(apply.get("merchantId")));
            order.put("amount", (double) amount);
            order.put("period", ((Number) apply.get("term")).intValue());
            order.put("status", "unpaid");
            order.put("phone", phone);
            order.put("merchantName", merchant == null ? "门店" : merchant.get("merchantName"));
            order.put("productName", "门店分期");
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            orders().put(orderNo, order);
            user(phone).putIfAbsent("creditLimit", limit);
            result.put("result", 2);
            result.put("orderNo", orderNo);
            result.put("title", "审核通过");
        }
        apply.put("auditResult", result);
    }

    /** The province, city and county tree of the area pickers. */
    static final List<Map<String, Object>> AREAS = new ArrayList<>();
    private static final Map<String, String[]> DICTS = new LinkedHashMap<>();

    static {
        AREAS.add(province(440000, "广东省", city(440300, "深圳市", "南山区", "福田区"), city(440100, "广州市", "天河区")));
        AREAS.add(province(310000, "上海市", city(310100, "上海市", "静安区", "浦东新区")));
        AREAS.add(province(810000, "香港特别行政区"));
        DICTS.put("EDUCATION", new String[]{"高中及以下", "大专", "本科", "硕士及以上"});
        DICTS.put("GRADE", new String[]{"大一", "大二", "大三", "大四"});
        DICTS.put("INDUSTRY", new String[]{"互联网", "制造业", "服务业", "金融", "其他"});
        DICTS.put("INCOME", new String[]{"3000元以下", "3000-5000元", "5000-10000元", "10000元以上"});
        DICTS.put("MARITAL", new String[]{"未婚", "已婚", "离异"});
        DICTS.put("HOUSING_SITUATION", new String[]{"自有住房", "租房", "与父母同住"});
        DICTS.put("INCOME_SOURCE", new String[]{"工资", "经营所得", "其他"});
        DICTS.put("WORK_TYPE", new String[]{"企业职员", "个体经营", "自由职业"});
        DICTS.put("DIRECT_REFERENCE_RELATION", new String[]{"父母", "配偶", "子女"});
        DICTS.put("UNDIRECT_REFERENCE_RELATION", new String[]{"朋友", "同事", "同学"});
        DICTS.put("RELATION", new String[]{"父母", "配偶", "子女", "朋友", "同事"});
        DICTS.put("RESIDENCETYPE", new String[]{"自有住房", "租房", "宿舍"});
    }

    private static Map<String, Object> province(int id, String name, Map<?, ?>... cities) {
        Map<String, Object> province = new LinkedHashMap<>();
        province.put("provinceId", id);
        province.put("provinceName", name);
        province.put("cities", java.util.Arrays.asList(cities));
        return province;
    }

    private static Map<String, Object> city(int id, String name, String... counties) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityId", id);
        city.put("cityName", name);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < counties.length; i++) {
            Map<String, Object> county = new LinkedHashMap<>();
            county.put("countyId", id + i + 1);
            county.put("countyName", counties[i]);
            list.add(county);
        }
        city.put("counties", list);
        return city;
    }

    /** One dictionary's entries as name and value (its index); an unknown type is refused. */
    private String dictSearch(BackendStub.Request r) {
        String[] names = r.param("type") == null ? null : DICTS.get(r.param("type"));
        if (names == null) {
            return BackendStub.fail("40020", "字典类型不存在");
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", names[i]);
            entry.put("value", String.valueOf(i + 1));
            entries.add(entry);
        }
        return BackendStub.ok(entries);
    }

    // orders: the order detail's actions

    /** The user takes the reduced amount the review approved: the unpaid order is for that amount now. */
    private String confirmDerating(BackendStub.Request r, String phone) {
        Map<String, Object> order = walletOrder(phone, r.param("orderNo"));
        if (order == null || order.get("approvedAmount") == null || statusOf(phone, r.param("orderNo"), order) != 1021) {
            return BackendStub.fail("40009", "订单无需减额");
        }
        order.put("amount", Double.parseDouble(String.valueOf(order.remove("approvedAmount"))));
        return BackendStub.ok("");
    }

    /**
     * A store's code, the text "merchantId=..&storeId=.." its sticker holds: qrcodeType 10 with the
     * store for a merchant the mall knows, else 99 (a code the app does not take).
     */
    private String qrcodeScan(BackendStub.Request r, String phone) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : String.valueOf(r.param("barCodeString")).split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("url", "");
        boolean known = MallEndpoints.MERCHANTS.containsKey(fields.get("merchantId")) && fields.get("storeId") != null;
        content.put("qrcodeType", known ? 10 : 99);
        if (known) {
            content.put("merchantId", fields.get("merchantId"));
            content.put("storeId", fields.get("storeId"));
            content.put("sellerNo", fields.get("storeId"));
            content.put("alliesCode", "");
        }
        return BackendStub.ok(content);
    }

    /** The store the user came through is kept on the user. */
    private String channelInfo(BackendStub.Request r, String phone) {
        user(phone).put("channel", r.param("merchantId") + "/" + r.param("storeId"));
        return BackendStub.ok(java.util.Collections.singletonMap("channelKey", r.param("merchantId") + "/" + r.param("storeId")));
    }

    /** Whether the user's line has lapsed ("limitExpiry", millis, passed). */
    private boolean lapsed(String phone) {
        Object expiry = user(phone).get("limitExpiry");
        return creditLimit(phone) > 0 && expiry != null && ((Number) expiry).longValue() < System.currentTimeMillis();
    }

    /** What a store's instalment needs first: 1 a wallet (its entry), 8 the lapsed line re-audited, 2 nothing. */
    private String storeApplyRight(BackendStub.Request r, String phone) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("applyStatus", creditLimit(phone) <= 0 ? "1" : lapsed(phone) ? "8" : "2");
        content.put("url", creditLimit(phone) <= 0 ? "mmd://open?page=walletEntry" : "");
        return BackendStub.ok(content);
    }

    private static final java.util.concurrent.atomic.AtomicLong LIMIT_AUDITS = new java.util.concurrent.atomic.AtomicLong(5000);

    /** Starts the re-audit of a lapsed line; none is needed for a line in force. */
    private String needCreditAudit(BackendStub.Request r, String phone) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("needCreditAuditFlag", lapsed(phone));
        if (lapsed(phone)) {
            Map<String, Map<String, Object>> audits = stub.state("limitAudits", new ConcurrentHashMap<>());
            String applyNo = "LA" + LIMIT_AUDITS.incrementAndGet();
            Map<String, Object> audit = new ConcurrentHashMap<>();
            audit.put("phone", phone);
            audits.put(applyNo, audit);
            content.put("applyNo", applyNo);
            content.put("title", "额度重新评估");
            content.put("content", "您的额度已过期，正在为您重新评估");
        }
        return BackendStub.ok(content);
    }

    /**
     * One poll of a line's re-audit: a step (progress) a poll; at 100 it is decided once: refused
     * (result 3) for an overdue term, else the line is renewed for a year (result 2, the line in fen).
     */
    private String limitAuditResult(BackendStub.Request r, String phone) {
        Map<String, Map<String, Object>> audits = stub.state("limitAudits", new ConcurrentHashMap<>());
        Map<String, Object> audit = r.param("applyNo") == null ? null : audits.get(r.param("applyNo"));
        if (audit == null || !phone.equals(audit.get("phone"))) {
            return BackendStub.fail("40010", "申请不存在");
        }
        int progress = nextProgress(r);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("progress", progress);
        content.put("result", 1);
        if (progress >= 100 || audit.containsKey("result")) {
            synchronized (audit) {
                if (!audit.containsKey("result")) {
                    boolean overdue = overdue(phone);
                    if (!overdue) {
                        user(phone).put("limitExpiry", System.currentTimeMillis() + 365L * 86400000L);
                    }
                    audit.put("result", overdue ? 3 : 2);
                }
            }
            boolean renewed = Integer.valueOf(2).equals(audit.get("result"));
            content.put("progress", 100);
            content.put("result", audit.get("result"));
            content.put("title", renewed ? "额度评估完成" : "审核未通过");
            content.put("content", renewed ? "您的钱包额度已恢复" : "您有逾期未还的账单，请还清后再申请");
            content.put("limit", renewed ? creditLimit(phone) * 100 : 0);
            content.put("isActived", renewed ? 1 : 0);
            content.put("buttonTitle", renewed ? "去分期" : "返回首页");
            content.put("buttonUrl", renewed ? "" : "mmd://open?page=MainPage");
        }
        return BackendStub.ok(content);
    }

    /** The user's usable cash coupons (login-account's "coupons") whose threshold the amount (yuan) reaches, as an unpaid order (and the cash loan apply) offers them. */
    static List<Map<String, Object>> coupons(BackendStub stub, String phone, long amount) {
        List<Map<String, Object>> offered = new ArrayList<>();
        List<Map<String, Object>> mine = stub.<Map<String, List<Map<String, Object>>>>state("coupons", new ConcurrentHashMap<>()).get(phone);
        for (Map<String, Object> c : mine == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(mine)) {
            String value = String.valueOf(c.get("amount"));
            String limit = String.valueOf(c.get("amountLimits")).replaceAll("\\D", "");
            if ("1".equals(String.valueOf(c.get("status"))) && value.matches("\\d+")
                    && (limit.isEmpty() || Long.parseLong(limit) <= amount)) {
                Map<String, Object> coupon = new LinkedHashMap<>();
                coupon.put("couponId", c.get("couponId"));
                coupon.put("couponCode", c.get("couponCode"));
                coupon.put("couponName", c.get("couponName"));
                coupon.put("couponType", 2);
                coupon.put("couponAmount", Long.parseLong(value));
                coupon.put("couponDiscount", "");
                offered.add(coupon);
            }
        }
        return offered;
    }
}

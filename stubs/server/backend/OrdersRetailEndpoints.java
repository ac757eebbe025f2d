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
 * unpaid one, the fund match before the detail (no extra agreement, no derating), the plan of a
 * period, and the transactions: the terms of paid orders grouped by the month they fall due, and
 * one order's terms; new retail: applying for a store's order with an amount and a purpose (it
 * becomes an unpaid instalment order of the user, within the credit limit when one is set) and its
 * detail. Status codes are the app's: 1021 to pay, 1090 repaying, 1051 settled, 1035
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
        p.on(WALLET + "order/applyNewRetailOrder", p::applyRetailOrder);
        p.on(WALLET + "order/getOrderDetailForNewRetail", p::retailOrderDetail);
    }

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

    private static long amountOf(Map<String, Object> order) {
        return Math.round(Double.parseDouble(String.valueOf(order.get("amount"))));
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
            item.put("orderType", "1");
            item.put("merchantName", text(order, "merchantName", "商城"));
            item.put("merchandiseName", text(order, "productName", "商城订单"));
            item.put("merchandiseImgUrl", "");
            item.put("orderAmount", amountOf(order));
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
        int status = statusOf(phone, orderNo, order);
        long amount = amountOf(order);
        int period = ((Number) order.get("period")).intValue();
        List<Map<String, Object>> terms = terms(phone, orderNo);
        long fee = 0;
        for (Map<String, Object> t : terms) {
            fee += ((Number) t.get("interest")).longValue() / 100;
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
        content.put("discountAmount", 0);
        content.put("extraDesc", "");
        content.put("termAmt", period == 0 ? 0 : amount / period);
        content.put("fee", fee);
        content.put("term", period);
        content.put("settled", status == 1051);
        content.put("showAgreementFlag", "paid".equals(order.get("status")) ? 1 : 0); // a paid order's signed agreements
        content.put("createTime", created);
        content.put("orderSource", "0");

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
            item.put("repayStatus", repaid ? 1 : 0);
            item.put("repayStatusDesc", repaid ? "已还" : "待还");
            item.put("penalty", 0);
            plan.add(item);
        }
        content.put("repayPlan", plan);
        content.put("coupons", new ArrayList<>());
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

    /** The fund of an order: no agreement to sign first and no derating to offer. */
    private String matchFund(BackendStub.Request r, String phone) {
        if (walletOrder(phone, r.param("orderNo")) == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("agreementFlag", 0);
        content.put("deratingFlag", 0);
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

    /** The plan of the order's amount over periodNum terms, less a coupon amount if one is sent. */
    private String repayPlanDetail(BackendStub.Request r, String phone) {
        Map<String, Object> order = walletOrder(phone, r.param("orderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        int period = r.param("periodNum") == null ? ((Number) order.get("period")).intValue() : Integer.parseInt(r.param("periodNum"));
        long amount = amountOf(order);
        if (r.param("couponAmount") != null && !r.param("couponAmount").isEmpty()) {
            amount = Math.max(0, amount - Math.round(Double.parseDouble(r.param("couponAmount"))));
        }
        long fee = Math.round(amount * PayCardsRepayEndpoints.MONTHLY_FEE_RATE) * period;
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("term", period);
        content.put("termAmt", period == 0 ? 0 : (amount + fee) / period);
        content.put("fee", fee);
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
            item.put("recordId", t.get("orderNo") + "-" + t.get("term"));
            item.put("merchantName", t.get("merchantName"));
            item.put("productName", t.get("productName"));
            item.put("productId", t.get("orderNo"));
            item.put("productType", "1");
            item.put("periodIndex", t.get("term"));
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
     * One order's transaction: amounts in yuan, its terms with what each costs and whether it is
     * repaid; a lent cash loan (cashloan's "cashLoanOrders") counts as a paid order of its terms.
     */
    private String tradeDetail(BackendStub.Request r, String phone) {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = walletOrder(phone, orderNo);
        Map<String, Object> loan = orderNo == null ? null : stub.<Map<String, Map<String, Object>>>state("cashLoanOrders", new ConcurrentHashMap<>()).get(orderNo);
        if (order == null && loan != null && phone.equals(loan.get("phone"))) {
            order = new LinkedHashMap<>(loan);
            order.put("period", loan.get("term"));
            order.put("status", "paid");
        }
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        long paid = 0;
        long total = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> t : terms(phone, orderNo)) {
            long principal = ((Number) t.get("principal")).longValue() / 100;
            long interest = ((Number) t.get("interest")).longValue() / 100;
            boolean repaid = Boolean.TRUE.equals(t.get("repaid"));
            total += principal + interest;
            if (repaid) {
                paid += principal + interest;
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
            item.put("desc", repaid ? "已还" : "待还");
            item.put("repayStatus", repaid ? 1 : 0);
            items.add(item);
        }
        int status = statusOf(phone, orderNo, order);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", orderNo);
        content.put("merchantName", text(order, "merchantName", "商城"));
        content.put("shopName", orderNo);
        content.put("productName", text(order, "productName", "商城订单"));
        content.put("productCode", text(order, "mallOrderNo", orderNo));
        content.put("productImage", "");
        content.put("createTime", String.valueOf(order.getOrDefault("createTime", "")));
        content.put("orderTime", String.valueOf(order.getOrDefault("createTime", "")));
        content.put("orderType", 1);
        content.put("amount", total);
        content.put("paidAmount", paid);
        content.put("remainAmount", total - paid);
        content.put("periodCount", order.get("period"));
        content.put("status", status);
        content.put("payStatus", "paid".equals(order.get("status")) ? 1 : 0);
        content.put("items", items);
        return BackendStub.ok(content);
    }

    private static final java.util.concurrent.atomic.AtomicLong RETAIL_SEQUENCE = new java.util.concurrent.atomic.AtomicLong(5000);

    /** The store's order (orderId, or a new one) for amount yuan, purpose and card tdId. */
    private String applyRetailOrder(BackendStub.Request r, String phone) {
        double amount;
        try {
            amount = Double.parseDouble(r.param("amount"));
        } catch (RuntimeException e) {
            return BackendStub.fail("40005", "请输入正确的金额");
        }
        if (amount <= 0) {
            return BackendStub.fail("40005", "请输入正确的金额");
        }
        if (r.param("purpose") == null || r.param("purpose").isEmpty()) {
            return BackendStub.fail("40006", "请选择消费用途");
        }
        Map<String, Map<String, Object>> users = stub.state("users", new ConcurrentHashMap<>());
        Map<String, Object> user = users.get(phone);
        Object limit = user == null ? null : user.get("creditLimit");
        if (limit != null && amount > Double.parseDouble(String.valueOf(limit))) {
            return BackendStub.fail("40007", "可用额度不足");
        }
        String orderNo = r.param("orderId");
        if (orderNo == null || orderNo.isEmpty()) {
            orderNo = "NR" + RETAIL_SEQUENCE.incrementAndGet();
        }
        Map<String, Object> order = orders().computeIfAbsent(orderNo, k -> new ConcurrentHashMap<>());
        if (order.get("phone") != null && !phone.equals(order.get("phone"))) {
            return BackendStub.fail("40008", "订单已被他人申请");
        }
        if ("paid".equals(order.get("status"))) {
            return BackendStub.fail("40002", "订单已支付");
        }
        order.put("amount", amount);
        order.putIfAbsent("period", 3);
        order.put("status", "unpaid");
        order.put("phone", phone);
        order.put("retail", true);
        order.put("purpose", r.param("purpose"));
        order.putIfAbsent("merchantName", "门店");
        order.putIfAbsent("productName", "门店消费");
        order.putIfAbsent("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", orderNo);
        return BackendStub.ok(content);
    }

    private String retailOrderDetail(BackendStub.Request r, String phone) {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = walletOrder(phone, orderNo);
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        long amount = amountOf(order);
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
}

package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in, part cashloan (orders): a user's cash loan orders (list and detail), signing
 * one (the loan to confirm, its agreements, the confirmation, the page after it) or cancelling it,
 * the repay plan of the next days, the consumer vouchers of an order (list, upload, their pictures) and the
 * platforms recommended when an audit failed (a test's, else the loan market this stand-in keeps, with its page).
 * An order's audit and its lending go on a step a poll (see poll). State lives in BackendStub.state: "cashLoanOrders" (order number -> order:
 * "phone", "productName", "amount" and "term" in fen and months, "status", "bankName",
 * "bankCardNo", "createTime", "lendTime" once lent, "history", "vouchers",
 * "progress" of its audit or lending), "cashLoanPlatforms" (list of "platformName", "imgUrl", "jumpUrl");
 * a lent loan's terms are pay-cards-repay's "repayTerms", where the repayments repay them.
 */
final class CashLoanOrderEndpoints {

    static final String CASHLOAN = "/cashloan/";
    static final String MARKET = "/cashloan-market/";
    static final String COLLECTIONS = "/collections/";
    /** Where the vouchers' pictures are served (the app's image loader fetches them unsigned). */
    static final String PICTURES = CASHLOAN + "certificate/pic/";
    static final String MARKET_PAGE = "/h5/cashloan/market.html";

    /** Interest a month and the fee taken before lending, as shares of the amount. */
    private static final double MONTH_RATE = 0.01;
    private static final double PRE_FEE_RATE = 0.02;
    private static final long DAY = 86400000L;

    static final int TO_SIGN = 2;
    static final int TO_LEND = 4;
    static final int REPAYING = 7;
    private static final Map<Integer, String> STATUS_DESC = new LinkedHashMap<>();

    static {
        STATUS_DESC.put(1, "审核中");
        STATUS_DESC.put(TO_SIGN, "待签约");
        STATUS_DESC.put(3, "审核未通过");
        STATUS_DESC.put(TO_LEND, "待放款");
        STATUS_DESC.put(5, "已取消");
        STATUS_DESC.put(REPAYING, "还款中");
        STATUS_DESC.put(8, "已结清");
    }

    private final BackendStub stub;

    private CashLoanOrderEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        CashLoanOrderEndpoints p = new CashLoanOrderEndpoints(stub);
        p.on(MARKET + "order/getOrderList", p::orderList);
        p.on(COLLECTIONS + "order/getOrderDetail", p::orderDetail);
        p.on(CASHLOAN + "order/getLoanInfo", p::loanInfo);
        p.on(CASHLOAN + "protocol/getProtocol", p::protocols);
        p.on(CASHLOAN + "order/confirmSignedV2", p::confirmSigned);
        p.on(CASHLOAN + "order/getBorrowDetail", p::borrowDetail);
        p.on(CASHLOAN + "order/confirmSigned", p::commitOrder);
        p.on(CASHLOAN + "order/cancelOrder", p::cancelOrder);
        p.on(CASHLOAN + "order/getNDaysNeedRepayPlan", p::repayPlan);
        p.on(CASHLOAN + "certificate/listHistory", p::vouchers);
        p.on(CASHLOAN + "certificate/uploadCertificate", p::uploadVoucher);
        p.on(CASHLOAN + "conf/getOtherPlatform", (request, phone) -> BackendStub.ok(p.platforms(request)));
        stub.endpoint(MARKET_PAGE, p::marketPage);
    }

    private void on(String path, Sessions.UserEndpoint endpoint) {
        stub.endpoint(path, Sessions.signedIn(endpoint));
    }

    // ---- state ----

    private Map<String, Map<String, Object>> orders() {
        return stub.state("cashLoanOrders", new ConcurrentHashMap<>());
    }

    /** The platforms a test set, else the stand-in's loan market with its limits. */
    private List<Map<String, Object>> platforms(BackendStub.Request request) {
        List<Map<String, Object>> platforms = stub.state("cashLoanPlatforms", Collections.synchronizedList(new ArrayList<>()));
        if (!platforms.isEmpty()) {
            return platforms;
        }
        Map<String, Object> market = stub.state("cps.market", new ConcurrentHashMap<>());
        Map<String, Object> platform = new LinkedHashMap<>();
        platform.put("platformName", "借款超市 " + market.get("amountMin") + "-" + market.get("amountMax") + "元");
        platform.put("imgUrl", ShellHomeEndpoints.image("platform_market"));
        platform.put("jumpUrl", "http://" + request.header("Host") + MARKET_PAGE);
        return Collections.singletonList(platform);
    }

    /** The loan market's page, which a web view loads (unsigned): the platforms listed, each its picture and link. */
    private String marketPage(BackendStub.Request request) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>借款超市</title></head><body>");
        for (Map<String, Object> platform : platforms(request)) {
            page.append("<p><a href=\"").append(platform.get("jumpUrl")).append("\"><img src=\"").append(platform.get("imgUrl"))
                    .append("\">").append(platform.get("platformName")).append("</a></p>");
        }
        return page.append("</body></html>").toString();
    }

    /** The user's order of that number, or null when there is none. */
    private Map<String, Object> order(String orderNo, String phone) {
        Map<String, Object> order = orderNo == null ? null : orders().get(orderNo);
        return order != null && phone.equals(order.get("phone")) ? order : null;
    }

    private static int status(Map<String, Object> order) {
        return number(order, "status").intValue();
    }

    private static Number number(Map<String, Object> order, String key) {
        Object value = order.get(key);
        return value instanceof Number ? (Number) value : value == null ? 0 : Double.valueOf(String.valueOf(value));
    }

    private static long amount(Map<String, Object> order) {
        return number(order, "amount").longValue();
    }

    private static int term(Map<String, Object> order) {
        return Math.max(1, number(order, "term").intValue());
    }

    private static long preFee(Map<String, Object> order) {
        return Math.round(amount(order) * PRE_FEE_RATE);
    }

    private static long monthInterest(Map<String, Object> order) {
        return Math.round(amount(order) * MONTH_RATE);
    }

    /** Term i's principal in fen: the amount split evenly, the remainder in the last term (as pay-cards-repay's markPaid). */
    private static long principal(Map<String, Object> order, int i) {
        return i < term(order) ? amount(order) / term(order) : amount(order) - amount(order) / term(order) * (term(order) - 1);
    }

    private static long monthRepayment(Map<String, Object> order) {
        return amount(order) / term(order) + monthInterest(order);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> order, String key) {
        return (List<Map<String, Object>>) order.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Moves the order to a status and writes the step into its history. */
    private static void setStatus(Map<String, Object> order, int status, String desc) {
        order.put("status", status);
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("status", status);
        step.put("desc", desc);
        step.put("operateTime", time(System.currentTimeMillis()));
        list(order, "history").add(0, step);
    }

    /** What a poll moves an audit or a lending on; at 100 it is decided. */
    private static final int STEP = 25;

    /**
     * One poll of an order (the list, its detail, the cash loan status): an order in audit (1) or
     * to lend (4) moves on a step. At 100 the audit passes (to sign) while the amount fits the
     * user's unused quota (the quota less the orders passed, to lend or repaying), else it is
     * refused; the lending pays the amount to the order's card and writes its terms to the
     * repayments. A loan whose terms are all repaid there is settled.
     */
    static void poll(BackendStub stub, String orderNo, Map<String, Object> order) {
        synchronized (order) {
            int status = status(order);
            if (status == REPAYING && repaidTerms(stub, orderNo, order) == term(order)) {
                setStatus(order, 8, "借款已结清");
            }
            if (status != 1 && status != TO_LEND) {
                return;
            }
            int progress = number(order, "progress").intValue() + STEP;
            order.put("progress", progress < 100 ? progress : 0);
            if (progress < 100) {
                return;
            }
            if (status == TO_LEND) {
                order.put("lendTime", System.currentTimeMillis());
                for (int i = 1; i <= term(order); i++) {
                    Map<String, Object> t = new ConcurrentHashMap<>();
                    t.put("orderNo", orderNo);
                    t.put("merchantName", order.get("productName"));
                    t.put("productName", order.get("productName"));
                    t.put("term", i);
                    t.put("totalTerms", term(order));
                    t.put("principal", principal(order, i));
                    t.put("interest", monthInterest(order));
                    t.put("dueTime", dueTime(order, i));
                    t.put("repaid", false);
                    repayTerms(stub, order).add(t);
                }
                setStatus(order, REPAYING, "已放款至" + order.get("bankName"));
            } else if (amount(order) <= unusedQuota(stub, order)) {
                setStatus(order, TO_SIGN, "审核通过，请签约");
            } else {
                setStatus(order, 3, "借款金额超过可用额度");
            }
        }
    }

    /** The user's repay terms, kept as pay-cards-repay keeps them. */
    private static List<Map<String, Object>> repayTerms(BackendStub stub, Map<String, Object> order) {
        return stub.<Map<Object, List<Map<String, Object>>>>state("repayTerms", new ConcurrentHashMap<>())
                .computeIfAbsent(order.get("phone"), k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** How many of the loan's terms are repaid. */
    private static int repaidTerms(BackendStub stub, String orderNo, Map<String, Object> order) {
        int repaid = 0;
        for (Map<String, Object> t : new ArrayList<>(repayTerms(stub, order))) {
            repaid += orderNo.equals(t.get("orderNo")) && Boolean.TRUE.equals(t.get("repaid")) ? 1 : 0;
        }
        return repaid;
    }

    private static long unusedQuota(BackendStub stub, Map<String, Object> order) {
        Object phone = order.get("phone");
        long unused = stub.<Map<String, Integer>>state("cashloan.quota", new ConcurrentHashMap<>())
                .getOrDefault(phone, CashLoanApplyEndpoints.DEFAULT_QUOTA);
        for (Map<String, Object> other : stub.<Map<String, Map<String, Object>>>state("cashLoanOrders", new ConcurrentHashMap<>()).values()) {
            int status = status(other);
            if (other != order && phone.equals(other.get("phone")) && (status == TO_SIGN || status == TO_LEND || status == REPAYING)) {
                unused -= amount(other);
            }
        }
        return unused;
    }

    // ---- orders ----

    /** orderStatus 0 all, 1 in process, 2 complete (refused, cancelled or settled); newest first. */
    String orderList(BackendStub.Request request, String phone) {
        int type = Integer.parseInt(request.params.getOrDefault("orderStatus", "0"));
        int pageNo = Integer.parseInt(request.params.getOrDefault("pageNo", "1"));
        int pageSize = Integer.parseInt(request.params.getOrDefault("pageSize", "10"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : orders().entrySet()) {
            Map<String, Object> order = e.getValue();
            if (phone.equals(order.get("phone"))) {
                poll(stub, e.getKey(), order);
            }
            int status = status(order);
            boolean complete = status == 3 || status == 5 || status == 8;
            if (phone.equals(order.get("phone")) && (type == 0 || (type == 2) == complete)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderNo", e.getKey());
                item.put("productName", order.get("productName"));
                item.put("imgUrl", order.getOrDefault("imgUrl", ""));
                item.put("loadAmt", amount(order)); // fen: the list shows it through formatAmount
                item.put("orderStatus", status);
                item.put("statusDesc", STATUS_DESC.getOrDefault(status, ""));
                item.put("orderType", number(order, "orderType").intValue());
                item.put("signUrl", order.getOrDefault("signUrl", ""));
                item.put("createTime", number(order, "createTime").longValue());
                mine.add(item);
            }
        }
        mine.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        int from = Math.min(mine.size(), (pageNo - 1) * pageSize);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("cashLoanOrderList", mine.subList(from, Math.min(mine.size(), from + pageSize)));
        return BackendStub.ok(content);
    }

    String orderDetail(BackendStub.Request request, String phone) {
        String orderNo = request.param("orderNo");
        Map<String, Object> order = order(orderNo, phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        poll(stub, orderNo, order);
        int status = status(order);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderNo", orderNo);
        content.put("productName", order.get("productName"));
        content.put("imgUrl", order.getOrDefault("imgUrl", ""));
        content.put("status", status);
        content.put("desc", STATUS_DESC.getOrDefault(status, ""));
        content.put("orderType", number(order, "orderType").intValue());
        content.put("term", term(order));
        content.put("approvalAmt", amount(order) / 100);
        content.put("loadAmt", amount(order) / 100);
        String bankCardNo = String.valueOf(order.getOrDefault("bankCardNo", ""));
        String account = order.getOrDefault("bankName", "") + " " + bankCardNo.substring(Math.max(0, bankCardNo.length() - 4));
        content.put("loadAccount", account);
        content.put("fee", preFee(order) / 100);
        content.put("serviceAmt", preFee(order) / 100);
        content.put("actualArrivalAmt", (amount(order) - preFee(order)) / 100);
        int repaidTerms = repaidTerms(stub, orderNo, order);
        content.put("payPerTerm", repaidTerms);
        content.put("orderTime", time(number(order, "createTime").longValue()));
        content.put("loanCardDesc", account);
        List<Map<String, Object>> history = list(order, "history");
        content.put("historyOrderStatusList", history);
        content.put("operateTime", history.isEmpty() ? "" : history.get(0).get("operateTime"));
        List<Map<String, Object>> payments = new ArrayList<>();
        if (status == REPAYING) {
            for (int i = 1; i <= term(order); i++) {
                Map<String, Object> payment = new LinkedHashMap<>();
                payment.put("termOrder", i);
                payment.put("principal", principal(order, i) / 100.0);
                payment.put("fee", monthInterest(order) / 100.0);
                payment.put("overdueFine", 0);
                payment.put("total", (principal(order, i) + monthInterest(order)) / 100.0);
                boolean repaid = i <= repaidTerms;
                payment.put("payStatus", repaid ? 1 : 0);
                payment.put("desc", repaid ? "已还" : time(dueTime(order, i)).substring(0, 10) + " 应还");
                payments.add(payment);
            }
        }
        content.put("paymentList", payments);
        return BackendStub.ok(content);
    }

    // ---- signing ----

    String loanInfo(BackendStub.Request request, String phone) {
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("amount", amount(order));
        content.put("periodNum", term(order));
        content.put("monthInterest", monthInterest(order));
        content.put("monthRepayment", monthRepayment(order));
        content.put("preFee", preFee(order));
        content.put("transferAmount", amount(order) - preFee(order));
        content.put("bankName", order.get("bankName"));
        content.put("bankCardNo", order.get("bankCardNo"));
        content.put("needBuyInsurance", Boolean.TRUE.equals(order.get("needInsurance")));
        content.put("couponList", new ArrayList<>());
        return BackendStub.ok(content);
    }

    /** The loan contract of the order, written from its amount and terms. */
    String protocols(BackendStub.Request request, String phone) {
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        List<Map<String, Object>> protocols = new ArrayList<>();
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("protocolName", "借款协议");
        contract.put("protocolContent", "借款人 " + phone + " 借款 " + yuan(amount(order)) + " 元，分 " + term(order)
                + " 期，每期应还 " + yuan(monthRepayment(order)) + " 元，放款前收取服务费 " + yuan(preFee(order)) + " 元。");
        protocols.add(contract);
        return BackendStub.ok(protocols);
    }

    String confirmSigned(BackendStub.Request request, String phone) {
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        if (status(order) != TO_SIGN) {
            return BackendStub.fail("302", "订单不是待签约状态");
        }
        setStatus(order, TO_LEND, "签约成功，等待放款");
        return BackendStub.ok(null);
    }

    /** Signing from the order's detail: the same confirmation, answered with the order's new state. */
    String commitOrder(BackendStub.Request request, String phone) {
        String refused = confirmSigned(request, phone);
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null || status(order) != TO_LEND) {
            return refused;
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("desc", STATUS_DESC.get(TO_LEND));
        content.put("remark", list(order, "history").get(0).get("desc"));
        return BackendStub.ok(content);
    }

    /** Only an order still to sign can be cancelled. */
    String cancelOrder(BackendStub.Request request, String phone) {
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        if (status(order) != TO_SIGN) {
            return BackendStub.fail("302", "订单不是待签约状态");
        }
        setStatus(order, 5, "借款已取消");
        return BackendStub.ok(null);
    }

    /** After signing: the result page of the order, with what its state says. */
    String borrowDetail(BackendStub.Request request, String phone) throws Exception {
        String orderNo = request.param("orderNo");
        Map<String, Object> order = order(orderNo, phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        String desc = STATUS_DESC.getOrDefault(status(order), "");
        String remark = "借款 " + yuan(amount(order)) + " 元将打入" + order.get("bankName") + "，请留意到账短信";
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("fundId", orderNo);
        content.put("url", "mmd://open?page=cashLoanCommitSuccessPage&orderNo=" + orderNo
                + "&pageDesc=" + java.net.URLEncoder.encode(desc, "UTF-8")
                + "&pageRemark=" + java.net.URLEncoder.encode(remark, "UTF-8"));
        return BackendStub.ok(content);
    }

    // ---- repay plan ----

    private static long dueTime(Map<String, Object> order, int termOrder) {
        return number(order, "lendTime").longValue() + termOrder * 30 * DAY;
    }

    /** What is due within 7 and 30 days (overdue terms included) and all that is left, in yuan. */
    String repayPlan(BackendStub.Request request, String phone) {
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        long now = System.currentTimeMillis();
        long seven = 0;
        long thirty = 0;
        long all = 0;
        if (status(order) == REPAYING) {
            for (int i = repaidTerms(stub, request.param("orderNo"), order) + 1; i <= term(order); i++) {
                long due = dueTime(order, i);
                long pay = principal(order, i) + monthInterest(order);
                all += pay;
                thirty += due <= now + 30 * DAY ? pay : 0;
                seven += due <= now + 7 * DAY ? pay : 0;
            }
        }
        List<Map<String, Object>> plan = new ArrayList<>();
        plan.add(planItem(7, seven, "7天内应还"));
        plan.add(planItem(30, thirty, "30天内应还"));
        plan.add(planItem(-1, all, "全部结清应还"));
        return BackendStub.ok(plan);
    }

    private static Map<String, Object> planItem(int days, long fen, String desc) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("days", days);
        item.put("amount", fen / 100.0);
        item.put("desc", desc);
        return item;
    }

    // ---- vouchers ----

    String vouchers(BackendStub.Request request, String phone) {
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("historyList", list(order, "vouchers"));
        return BackendStub.ok(content);
    }

    /** Keeps the amount (fen) and the pictures sent, each served at the address answered; a voucher needs both. */
    String uploadVoucher(BackendStub.Request request, String phone) {
        Map<String, Object> order = order(request.param("orderNo"), phone);
        if (order == null) {
            return BackendStub.fail("301", "订单不存在");
        }
        long amount = Long.parseLong(request.params.getOrDefault("amount", "0"));
        if (amount <= 0 || request.files.isEmpty()) {
            return BackendStub.fail("303", "请填写消费金额并上传凭证图片");
        }
        List<Map<String, Object>> vouchers = list(order, "vouchers");
        List<String> pics = new ArrayList<>();
        for (List<byte[]> field : request.files.values()) {
            for (byte[] picture : field) {
                String path = PICTURES + request.param("orderNo") + "-" + vouchers.size() + "-" + pics.size() + ".jpg";
                stub.endpoint(path, r -> picture);
                pics.add("http://" + request.header("Host") + path);
            }
        }
        Map<String, Object> voucher = new LinkedHashMap<>();
        voucher.put("amount", amount);
        voucher.put("date", time(System.currentTimeMillis()));
        voucher.put("picList", pics);
        vouchers.add(0, voucher);
        return BackendStub.ok(null);
    }
}

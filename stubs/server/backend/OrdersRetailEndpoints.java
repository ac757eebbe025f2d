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
 * order's detail with its status history and repayment plan (from "repayTerms"), and cancelling
 * an unpaid one. Status codes are the app's: 1021 to pay, 1090 repaying, 1051 settled, 1035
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
    }

    interface UserEndpoint {
        String handle(BackendStub.Request request, String phone) throws Exception;
    }

    private void on(String path, UserEndpoint endpoint) {
        stub.endpoint(path, request -> {
            String phone = Sessions.user(request);
            return phone == null ? Sessions.notLoggedIn() : endpoint.handle(request, phone);
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T state(String key, T initial) {
        return (T) stub.state.computeIfAbsent(key, k -> initial);
    }

    private Map<String, Map<String, Object>> orders() {
        return state("orders", new ConcurrentHashMap<>());
    }

    private List<Map<String, Object>> terms(String phone, String orderNo) {
        Map<String, List<Map<String, Object>>> all = state("repayTerms", new ConcurrentHashMap<>());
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
}

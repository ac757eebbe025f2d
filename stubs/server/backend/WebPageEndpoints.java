package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web pages' part of the backend stand-in: the share of an activity's page (type 1) and of a
 * coupon's page (type 2), which the app asks by the page's kind alone, kept a kind; those pages
 * under the H5 base (component-event.html, receive-coupons.html), naming the activity or coupon
 * asked; the sign-in's agreements; and the settle certificate (html/prove.html) of the phone it is
 * opened with. The web view loads the pages unsigned, as a browser would.
 */
public final class WebPageEndpoints {
    static final String ACTIVITY_PAGE = "/h5/component-event.html";
    static final String COUPON_PAGE = "/h5/receive-coupons.html";
    static final String SERVICE_PAGE = "/h5/agreement/service.html";
    static final String PRIVACY_PAGE = "/h5/agreement/privacy.html";
    static final String PROVE_PAGE = "/h5/html/prove.html";
    /** The page kind ("1" an activity's, "2" a coupon's) -> its share: title, desc and picUrl. */
    static final Map<String, Map<String, Object>> SHARES = new LinkedHashMap<>();

    private WebPageEndpoints() {
    }

    static void register(BackendStub stub) {
        SHARES.put("1", MallEndpoints.map("title", "精彩活动等你来", "desc", "参加活动，领取好礼", "picUrl", ShellHomeEndpoints.image("share_activity")));
        SHARES.put("2", MallEndpoints.map("title", "优惠券免费领", "desc", "领取优惠券，购物更省钱", "picUrl", ShellHomeEndpoints.image("share_coupon")));
        stub.endpoint(ACTIVITY_PAGE, r -> page("活动 " + r.param("activityId"), "活动编号 " + r.param("activityId")));
        stub.endpoint(COUPON_PAGE, WebPageEndpoints::couponPage);
        stub.endpoint(SERVICE_PAGE, r -> page("服务协议", "用户注册并使用本应用的钱包、商城及相关服务，即表示同意遵守本协议的各项条款。"));
        stub.endpoint(PRIVACY_PAGE, r -> page("隐私政策", "我们仅为提供服务收集必要的个人信息，并依法保护您的个人信息安全，未经同意不向第三方提供。"));
        stub.endpoint(PROVE_PAGE, r -> provePage(stub, r.param("mobile")));
    }

    /** The share of the page kind asked (share/getSharePageParams without a merchandise). */
    static String share(BackendStub.Request r) {
        Map<String, Object> share = SHARES.get(r.param("type"));
        return share == null ? BackendStub.fail("201", "分享内容不存在") : BackendStub.ok(share);
    }

    /** The coupon's page: the mall's coupon of that id by its name, else the id. */
    private static String couponPage(BackendStub.Request r) {
        String name = "优惠券 " + r.param("couponId");
        for (Map<String, Object> coupon : MallEndpoints.COUPONS) {
            if (coupon.get("couponId").equals(r.param("couponId"))) {
                name = (String) coupon.get("couponName");
            }
        }
        return page(name, "活动编号 " + r.param("activityId"));
    }

    /**
     * The settle certificate of the mobile's account: each loan whose terms (pay-cards-repay's
     * "repayTerms") are all repaid, by its order, with the principal it repaid, in yuan.
     */
    private static String provePage(BackendStub stub, String mobile) {
        Map<String, List<Map<String, Object>>> all = stub.state("repayTerms", new ConcurrentHashMap<>());
        List<Map<String, Object>> terms = all.getOrDefault(String.valueOf(mobile), Collections.emptyList());
        Map<Object, long[]> loans = new LinkedHashMap<>(); // order -> principal (fen), terms, terms repaid
        synchronized (terms) {
            for (Map<String, Object> term : terms) {
                long[] loan = loans.computeIfAbsent(term.get("orderNo"), k -> new long[3]);
                loan[0] += ((Number) term.get("principal")).longValue();
                loan[1]++;
                loan[2] += Boolean.TRUE.equals(term.get("repaid")) ? 1 : 0;
            }
        }
        StringBuilder text = new StringBuilder("账户 " + mobile);
        int settled = 0;
        for (Map.Entry<Object, long[]> loan : loans.entrySet()) {
            if (loan.getValue()[2] == loan.getValue()[1]) {
                settled++;
                text.append("</p><p>订单 ").append(loan.getKey()).append(" 借款 ¥").append(String.format("%.2f", loan.getValue()[0] / 100.0))
                        .append("，").append(loan.getValue()[1]).append("期已全部还清");
            }
        }
        return page("结清证明", settled == 0 ? text.append("</p><p>暂无已结清的借款").toString() : text.toString());
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + text + "</p></body></html>";
    }
}

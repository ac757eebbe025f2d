package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * Backend stand-in, part pay-cards-repay: checkout (pay channels, instalment plans, the wallet
 * order, WeChat unified order and its result), paying with the pay password, changing it, the
 * agreements of an order (also the trading detail's list), the campaign page after a payment (none), the user's bank cards (list, SMS code, bind, unbind, withhold) and
 * repayments (the terms that paid instalment orders make, repay orders, SMS code, confirm).
 * State lives in BackendStub.state, per signed-in user where it is the user's; the shapes of
 * "users", "smsCodes" and "rsaKeys" are login-account's and core's, "orders" the mall's.
 * A WeChat payment stays unpaid until a call to v2/weixinpay/notify (the call WeChat's own server
 * would make, here a test's) marks it paid.
 */
final class PayCardsRepayEndpoints {

    static final String ROOT = "/";
    static final String WALLET = "/wallet/";
    static final String USER = "/user/";
    static final String COLLECTIONS = "/collections/";
    static final String REPAYMENT = "/repayment/";

    /** Instalment periods offered at checkout and the monthly fee rate. */
    private static final int[] PERIODS = {3, 6, 12};
    static final double MONTHLY_FEE_RATE = 0.005;
    private static final int MAX_PAY_PASSWORD_ERRORS = 5;

    private static final Gson GSON = new Gson();
    private static final AtomicLong SEQUENCE = new AtomicLong(1000);
    private static final Random RANDOM = new Random();

    private final BackendStub stub;

    private PayCardsRepayEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        PayCardsRepayEndpoints p = new PayCardsRepayEndpoints(stub);
        // checkout and pay
        p.on(WALLET + "v2/pay/getCurrentPayChannel", p::payChannels);
        p.on(WALLET + "v2/order/getMonthpayInfo", p::monthPayInfo);
        p.on(WALLET + "v2/order/createWalletOrder", p::createWalletOrder);
        p.on(WALLET + "pay/isCanPay", p::canPay);
        p.on(WALLET + "home/queryWalletV3", p::wallet);
        p.on(WALLET + "agreement/getAgreement", (r, phone) -> p.agreements(r, phone, "agreement"));
        p.on(WALLET + "activity/getActivityUrl", p::activityUrl);
        p.on(USER + "security/canUpdatePayPwd", p::payPasswordLocked);
        p.on(USER + "security/verifyTransPasswordNew", p::verifyTransPassword);
        p.on(USER + "v2/pwd/updatePayPwd", p::updatePayPassword);
        p.on(WALLET + "forgetPayPwd/resetPayPwd", p::resetPayPassword);
        p.on(COLLECTIONS + "v2/order/updatePayStatus", p::updatePayStatus);
        p.on(WALLET + "v2/weixinpay/unifiedOrderForApp", p::wxUnifiedOrder);
        p.on(COLLECTIONS + "v2/order/queryPayResultForWeiXin", p::wxPayResult);
        stub.endpoint(WALLET + "v2/weixinpay/notify", p::wxNotify);
        // bank cards
        p.on(ROOT + "bankCard/order/getBankCardList", p::bankCardList);
        p.on(USER + "bankCard/order/getBankCardList", p::bankCardList);
        p.on(USER + "bankCard/getBankCardList", p::businessCardList);
        p.on(USER + "bankCard/v3/getIdCardInfo", p::idCardInfo);
        p.on(USER + "bankCard/v3/getVerifyCode", p::bankCardVerifyCode);
        p.on(USER + "bankCard/v3/bindBankCard", p::bindBankCard);
        p.on(ROOT + "bankCard/v4/unbindBankCard", p::unbindBankCard);
        p.on(ROOT + "bankCard/withhold/setBankCardWithhold", p::setWithhold);
        p.on(USER + "bankCard/v3/getLastUsedBankCard", p::lastUsedBankCard);
        p.on(USER + "v2/dict/getBankName", p::bankNameOf);
        p.on(USER + "v2/protocol/showProtocol", p::cardProtocol);
        p.on(USER + "v2/protocol/getWithholdingProtocol", p::withholdProtocols);
        p.on(USER + "v2/protocol/setProtocolSecurity", p::signCardProtocol);
        p.on(USER + "bankCard/order/getBankCardInfoByOrder", p::orderBankCard);
        p.on(USER + "bankCard/order/changeBankCard", p::changeOrderBankCard);
        p.on(USER + "bankCard/order/getVerifyCode", p::orderCardVerifyCode);
        p.on(USER + "bankCard/order/bankCardAuth", p::orderCardAuth);
        p.on(WALLET + "bankCard/getBankCardLimit", p::bankCardLimits);
        p.on(ROOT + "bankCard/ocrIdentification", p::bankCardOcr);
        // order supplements (patch bolt, Suning patch, agreement pictures)
        p.on(WALLET + "pay/v2/getPatchInfoAndMemo", p::patchInfo);
        p.on(WALLET + "pay/uploadPatchPic", p::uploadPatchPicture);
        p.on(WALLET + "pay/v2/submitPatchInfo", p::submitPatchInfo);
        p.on(WALLET + "pay/submitBankCardPatchInfo", p::submitBankCardPatch);
        // repayments
        p.on(WALLET + "repay/getScrollBarList", p::repayNotices);
        p.on(REPAYMENT + "repay/getRepayList", p::repayList);
        p.on(REPAYMENT + "repay/createRepayOrderNew", p::createRepayOrder);
        p.on(REPAYMENT + "repay/getVerifyCodeNew", p::repayVerifyCode);
        p.on(REPAYMENT + "repay/confirmRepayOrder", p::confirmRepayOrder);
        p.on(REPAYMENT + "agreement/getTradeDetailAgreementList", (r, phone) -> p.agreements(r, phone, "agreementContent"));
    }

    private void on(String path, Sessions.UserEndpoint endpoint) {
        stub.endpoint(path, Sessions.signedIn(endpoint));
    }

    // ---- state ----

    /** Orders by number, as the mall part stores them: "amount" in yuan, "status". */
    Map<String, Map<String, Object>> orders() {
        return stub.state("orders", new ConcurrentHashMap<>());
    }

    private Map<String, Object> order(String orderNo) {
        return orderNo == null ? null : orders().get(orderNo);
    }

    private static double amountOf(Map<String, Object> order) {
        Object amount = order.get("amount");
        return amount instanceof Number ? ((Number) amount).doubleValue() : Double.parseDouble(String.valueOf(amount));
    }

    /** The account of a phone (login-account's "users"): "payPassword" ("" when unset), "creditLimit". */
    private Map<String, Object> user(String phone) {
        Map<String, Map<String, Object>> users = stub.state("users", new ConcurrentHashMap<>());
        return users.computeIfAbsent(phone, k -> {
            Map<String, Object> user = new ConcurrentHashMap<>();
            user.put("phone", phone);
            return user;
        });
    }

    /** A list of records kept per user under the state name. */
    private List<Map<String, Object>> listOf(String name, String phone) {
        Map<String, List<Map<String, Object>>> all = stub.state(name, new ConcurrentHashMap<>());
        return all.computeIfAbsent(phone, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Bank cards the user bound, in the order they were bound. */
    List<Map<String, Object>> bankCards(String phone) {
        return listOf("bankCards", phone);
    }

    /** Terms of the user's instalment loans, made by paid orders. */
    List<Map<String, Object>> repayTerms(String phone) {
        return listOf("repayTerms", phone);
    }

    /** SMS codes sent, as login-account keeps them: serial number to {phone, code}. */
    Map<String, String[]> smsCodes() {
        return stub.state("smsCodes", new ConcurrentHashMap<>());
    }

    private String sendSmsCode(String phone) {
        String serialNo = serial("SMS");
        smsCodes().put(serialNo, new String[]{phone, String.format("%06d", RANDOM.nextInt(1000000))});
        return serialNo;
    }

    /** Checks, and when it matches uses up, the code sent under serialNo to phone. */
    private boolean smsCodeMatches(String serialNo, String phone, String code) {
        String[] sent = serialNo == null ? null : smsCodes().get(serialNo);
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(code)) {
            return false;
        }
        smsCodes().remove(serialNo);
        return true;
    }

    private static String serial(String prefix) {
        return prefix + SEQUENCE.incrementAndGet();
    }

    private static String ok(Object content) {
        return BackendStub.ok(content);
    }

    private static String fail(String code, String desc) {
        return BackendStub.fail(code, desc);
    }

    // ---- pay password ----

    /** Decrypts a password the app encrypted with the public key handed out under keyFlag. */
    private String decrypt(String keyFlag, String cipherText) throws Exception {
        Map<String, KeyPair> keys = stub.state("rsaKeys", new ConcurrentHashMap<>());
        KeyPair pair = keyFlag == null ? null : keys.get(keyFlag);
        if (pair == null || cipherText == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    }

    private String payPassword(String phone) {
        Object password = user(phone).get("payPassword");
        return password == null || "".equals(password) ? null : (String) password;
    }

    private int payPasswordErrors(String phone) {
        Object errors = user(phone).get("payPasswordErrors");
        return errors == null ? 0 : (Integer) errors;
    }

    private String payPasswordLocked(BackendStub.Request r, String phone) {
        if (payPasswordErrors(phone) >= MAX_PAY_PASSWORD_ERRORS) {
            return fail("8110", "支付密码错误次数过多，已锁定");
        }
        return ok(MAX_PAY_PASSWORD_ERRORS - payPasswordErrors(phone));
    }

    /** Pays a wallet order with the pay password: the order becomes paid and makes its repayment terms. */
    private String verifyTransPassword(BackendStub.Request r, String phone) throws Exception {
        if (payPassword(phone) == null) {
            return fail("60091", "请先设置支付密码");
        }
        if (payPasswordErrors(phone) >= MAX_PAY_PASSWORD_ERRORS) {
            return fail("8110", "支付密码错误次数过多，已锁定");
        }
        if (!payPassword(phone).equals(decrypt(r.param("keyFlag"), r.param("payPassword")))) {
            int errors = payPasswordErrors(phone) + 1;
            user(phone).put("payPasswordErrors", errors);
            return fail("60092", "支付密码错误，还可以输入" + (MAX_PAY_PASSWORD_ERRORS - errors) + "次");
        }
        user(phone).put("payPasswordErrors", 0);
        Map<String, String> params = GSON.fromJson(r.param("params"), new TypeToken<Map<String, String>>() { }.getType());
        String orderNo = params == null ? null : params.get("orderNo");
        Map<String, Object> order = order(orderNo);
        Map<String, Object> result = new LinkedHashMap<>();
        if (order == null || !isWalletOrder(order)) {
            result.put("payResultCode", 3);
            result.put("title", "支付失败");
            result.put("content", "订单不存在");
        } else if ("paid".equals(order.get("status"))) {
            result.put("payResultCode", 2);
            result.put("title", "支付失败");
            result.put("content", "订单已支付");
        } else if (amountOf(order) > availableLimit(phone)) {
            result.put("payResultCode", 1);
            result.put("title", "额度不足");
            result.put("content", "可用额度不足，无法完成支付");
        } else {
            takeCoupon(phone, order, params);
            markPaid(phone, orderNo, order);
            result.put("payResultCode", 0);
            result.put("title", "支付成功");
            result.put("content", "订单已支付");
        }
        return ok(result);
    }

    /** Sets the pay password (when there is none yet) or changes it (the old one must match). */
    private String updatePayPassword(BackendStub.Request r, String phone) throws Exception {
        String keyFlag = r.param("keyFlag");
        if (payPassword(phone) != null && !payPassword(phone).equals(decrypt(keyFlag, r.param("oldPassword")))) {
            return fail("60092", "原支付密码错误");
        }
        return setPayPassword(phone, decrypt(keyFlag, r.param("newPassword")));
    }

    /** A new pay password after the face check of the forgotten-password path: the old one isn't asked. */
    private String resetPayPassword(BackendStub.Request r, String phone) throws Exception {
        return setPayPassword(phone, decrypt(r.param("keyFlag"), r.param("password")));
    }

    private String setPayPassword(String phone, String newPassword) {
        if (newPassword == null || !newPassword.matches("\\d{6}")) {
            return fail("60093", "支付密码须为6位数字");
        }
        if (newPassword.equals(payPassword(phone))) {
            return fail("60094", "新密码不能与原密码相同");
        }
        user(phone).put("payPassword", newPassword);
        user(phone).put("payPasswordErrors", 0);
        return ok(null);
    }

    // ---- checkout ----

    private String payChannels(BackendStub.Request r, String phone) {
        List<Map<String, String>> channels = new ArrayList<>();
        channels.add(channel("1", "钱包分期"));
        channels.add(channel("2", "微信支付"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("currentPayChannels", channels);
        return ok(content);
    }

    private static Map<String, String> channel(String code, String name) {
        Map<String, String> channel = new LinkedHashMap<>();
        channel.put("payMethodCode", code);
        channel.put("payMethodIcon", "");
        channel.put("payMethodName", name);
        return channel;
    }

    /** The instalment plans of an order: per period a term's payment, the total and the fees, in fen split as markPaid's terms. */
    private String monthPayInfo(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        long principalFen = Math.round(amountOf(order) * 100);
        long feeFen = Math.round(amountOf(order) * 100 * MONTHLY_FEE_RATE);
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int period : PERIODS) {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("period", period);
            plan.put("monthPay", principalFen / period + feeFen);
            plan.put("repayAmount", principalFen + feeFen * period);
            plan.put("preFeeInfo", "含手续费" + java.math.BigDecimal.valueOf(feeFen * period, 2) + "元");
            plans.add(plan);
        }
        return ok(plans);
    }

    /**
     * Makes the wallet (instalment) order of a mall order with the chosen period. It is paid
     * later with the pay password; its number is the walletTransNum answered.
     */
    private String createWalletOrder(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        if ("paid".equals(order.get("status"))) {
            return fail("40002", "订单已支付");
        }
        int period = Integer.parseInt(r.param("period"));
        boolean offered = false;
        for (int p : PERIODS) {
            offered |= p == period;
        }
        if (!offered) {
            return fail("40003", "不支持的分期期数");
        }
        String walletOrderNo = serial("WT");
        Map<String, Object> walletOrder = new ConcurrentHashMap<>();
        walletOrder.put("amount", amountOf(order));
        walletOrder.put("period", period);
        walletOrder.put("status", "unpaid");
        walletOrder.put("mallOrderNo", r.param("orderNo"));
        synchronized (MallEndpoints.ORDERS) { // named as the mall order paid: its merchant and first merchandise
            for (Map<String, Object> mall : MallEndpoints.ORDERS.values()) {
                if (r.param("orderNo").equals(mall.get("orderNo")) || r.param("orderNo").equals(mall.get("mallOrderNo"))) {
                    walletOrder.put("merchantName", mall.get("merchantName"));
                    walletOrder.put("productName", ((Map<?, ?>) ((List<?>) mall.get("merchandiseList")).get(0)).get("subMerchandiseName"));
                    break;
                }
            }
        }
        walletOrder.put("phone", phone);
        orders().put(walletOrderNo, walletOrder);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("walletTransNum", walletOrderNo);
        return ok(content);
    }

    private static boolean isWalletOrder(Map<String, Object> order) {
        return order.get("period") != null;
    }

    /** canPayFlag: 0 can pay, 1 the limit left is too low, 2 supplements asked for are missing, 3 no pay password yet. */
    private String canPay(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        String flag = payPassword(phone) == null ? "3" : Boolean.TRUE.equals(order.get("needsPatch")) && !Boolean.TRUE.equals(order.get("patched")) ? "2"
                : amountOf(order) > availableLimit(phone) ? "1" : "0";
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("canPayFlag", flag);
        return ok(content);
    }

    /**
     * The user's wallet as checkout reads it. cardStatus: 4 active (a credit line is set), 3 active
     * with no limit left, 2 applied or activating without a line yet (wallet-apply-activation's
     * "wallet.members" record), 1 not applied. Amounts in fen.
     */
    @SuppressWarnings("unchecked")
    private String wallet(BackendStub.Request r, String phone) {
        Object limit = user(phone).get("creditLimit");
        Map<String, Map<String, String>> members = stub.state("wallet.members", new ConcurrentHashMap<>());
        Map<String, String> member = members.get(phone);
        int cardStatus;
        double available = availableLimit(phone);
        if (limit != null) {
            cardStatus = available > 0 ? 4 : 3;
        } else if (member != null && (member.get("applyStatus") != null || "1".equals(member.get("activateTriggered")))) {
            cardStatus = 2;
        } else {
            cardStatus = 1;
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("cardStatus", cardStatus);
        content.put("walletStatus", cardStatus);
        content.put("creditLimit", limit == null ? 0 : ((Number) limit).intValue() * 100);
        content.put("availableLimit", (int) Math.max(0, Math.floor(available * 100)));
        content.put("creditLimitDesc", "总额度");
        content.put("availableLimitDesc", "可用额度");
        content.put("limitDesc", "");
        content.put("repayStatus", 0);
        content.put("repayDesc", "");
        content.put("specialStatus", 0);
        content.put("specialBelowDesc", "");
        content.put("specialRightDesc", "");
        return ok(content);
    }

    /** The campaign page a paid order leads to: the stand-in runs no campaigns, so there is none. */
    private String activityUrl(BackendStub.Request r, String phone) {
        if (order(r.param("orderNo")) == null) {
            return fail("60001", "订单不存在");
        }
        return ok(new LinkedHashMap<>());
    }

    /** The wallet limit left: the user's credit line less the principal still owed. */
    private double availableLimit(String phone) {
        Object limit = user(phone).get("creditLimit");
        double left = limit == null ? 0 : ((Number) limit).doubleValue();
        for (Map<String, Object> term : repayTerms(phone)) {
            if (!Boolean.TRUE.equals(term.get("repaid"))) {
                left -= ((Number) term.get("principal")).doubleValue() / 100;
            }
        }
        return left;
    }

    /**
     * The order's agreements (a wallet order's, or the phone's cash loan's, whose terms the trading
     * detail shows too), each its name and its text under the key the caller reads (the trading detail's agreementContent).
     */
    private String agreements(BackendStub.Request r, String phone, String textKey) {
        String orderNo = r.param("orderNo");
        Map<String, Object> loan = orderNo == null ? null : stub.<Map<String, Map<String, Object>>>state("cashLoanOrders", new ConcurrentHashMap<>()).get(orderNo);
        if (order(orderNo) == null && (loan == null || !phone.equals(loan.get("phone")))) {
            return fail("40001", "订单不存在");
        }
        List<Map<String, String>> agreements = new ArrayList<>();
        agreements.add(agreement("分期付款服务协议", textKey, "订单" + orderNo + "按所选分期方式付款，每期按时还款。"));
        agreements.add(agreement("个人信息授权书", textKey, "本人授权为办理订单" + orderNo + "的分期付款查询和使用本人信息。"));
        return ok(agreements);
    }

    private static Map<String, String> agreement(String name, String textKey, String text) {
        Map<String, String> agreement = new LinkedHashMap<>();
        agreement.put("agreementName", name);
        agreement.put(textKey, text);
        return agreement;
    }

    /**
     * Takes the coupon the pay params name (its code, else its id) off the order, when it is one the
     * unpaid order offers: its amount (whole yuan) is kept as the order's discount and the coupon is used.
     */
    private void takeCoupon(String phone, Map<String, Object> order, Map<String, String> params) {
        for (Map<String, Object> offered : OrdersRetailEndpoints.coupons(stub, phone, Math.round(amountOf(order)))) {
            if (params.get("couponCode") != null ? params.get("couponCode").equals(offered.get("couponCode"))
                    : String.valueOf(offered.get("couponId")).equals(params.get("couponId"))) {
                order.put("discount", offered.get("couponAmount"));
                for (Map<String, Object> coupon : listOf("coupons", phone)) {
                    if (offered.get("couponCode").equals(coupon.get("couponCode"))) {
                        coupon.put("status", 2); // used
                    }
                }
                return;
            }
        }
    }

    /** Marks a wallet order and its mall order paid (with its terms), and makes the repayment terms of the loan, on its amount less its discount. */
    private void markPaid(String phone, String orderNo, Map<String, Object> order) {
        order.put("status", "paid");
        Map<String, Object> mallOrder = order((String) order.get("mallOrderNo"));
        if (mallOrder != null) {
            mallOrder.put("status", "paid");
            mallOrder.put("payType", 1); // paid by the wallet, in terms
        }
        int period = ((Number) order.get("period")).intValue();
        long principalFen = Math.round(amountOf(order) * 100) - ((Number) order.getOrDefault("discount", 0L)).longValue() * 100;
        long feeFen = Math.round(principalFen * MONTHLY_FEE_RATE);
        if (mallOrder != null) { // the mall order keeps its terms: their count and the first term's amount, fen
            mallOrder.put("periods", period);
            mallOrder.put("monthlyAmount", principalFen / period + feeFen);
        }
        Calendar due = Calendar.getInstance();
        for (int term = 1; term <= period; term++) {
            due.add(Calendar.MONTH, 1);
            Map<String, Object> t = new ConcurrentHashMap<>();
            t.put("orderNo", orderNo);
            t.put("merchantName", String.valueOf(order.getOrDefault("merchantName", "商城")));
            t.put("productName", String.valueOf(order.getOrDefault("productName", "商城订单")));
            t.put("term", term);
            t.put("totalTerms", period);
            t.put("principal", term < period ? principalFen / period : principalFen - principalFen / period * (period - 1));
            t.put("interest", feeFen);
            t.put("dueTime", due.getTimeInMillis());
            t.put("repaid", false);
            repayTerms(phone).add(t);
        }
    }

    /** The app's report that it saw an order paid; answered with the stored state, which it doesn't change. */
    private String updatePayStatus(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("walletOrderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("status", order.get("status"));
        return ok(content);
    }

    // ---- WeChat pay ----

    Map<String, Map<String, Object>> wxPayments() {
        return stub.state("wxPayments", new ConcurrentHashMap<>());
    }

    private String wxUnifiedOrder(BackendStub.Request r, String phone) throws Exception {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = order(orderNo);
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        if ("paid".equals(order.get("status"))) {
            return fail("40002", "订单已支付");
        }
        String prepayId = serial("wx");
        Map<String, Object> payment = new ConcurrentHashMap<>();
        payment.put("orderNo", orderNo);
        payment.put("paid", false);
        wxPayments().put(prepayId, payment);
        String nonce = Long.toHexString(RANDOM.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("appid", "wx-stand-in");
        content.put("partnerid", "1900000109");
        content.put("prepayid", prepayId);
        content.put("package", "Sign=WXPay");
        content.put("noncestr", nonce);
        content.put("timestamp", timestamp);
        content.put("paySign", md5(prepayId + nonce + timestamp));
        content.put("weixinPaymentSerialNo", orderNo);
        return ok(content);
    }

    /** WeChat's notice that a prepay order was paid: the only call that makes a WeChat payment paid. */
    private String wxNotify(BackendStub.Request r) {
        Map<String, Object> payment = wxPayments().get(String.valueOf(r.param("prepayId")));
        if (payment == null) {
            return fail("40004", "支付单不存在");
        }
        payment.put("paid", true);
        Map<String, Object> order = order((String) payment.get("orderNo"));
        if (order != null) {
            order.put("status", "paid");
            order.put("payType", 2); // paid by WeChat
        }
        return ok(null);
    }

    /** payStatus: 20 paid, 40 not paid yet. */
    private String wxPayResult(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("walletOrderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("payStatus", "paid".equals(order.get("status")) ? "20" : "40");
        return ok(content);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    // ---- bank cards ----

    /** The user's cards, a page of pageSize from pageNum (1 on) when the screen pages them. */
    private String bankCardList(BackendStub.Request r, String phone) {
        List<Map<String, Object>> all = new ArrayList<>(bankCards(phone));
        int size = r.param("pageSize") == null ? Math.max(1, all.size()) : Integer.parseInt(r.param("pageSize"));
        int page = r.param("pageNum") == null ? 1 : Integer.parseInt(r.param("pageNum"));
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            Map<String, Object> item = new LinkedHashMap<>(card);
            item.remove("fullCardNo");
            item.remove("idNo");
            item.put("selected", card.get("withhold"));
            cards.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
        content.put("bankCardList", cards);
        return ok(content);
    }

    /** A card's type: 1 credit (a VISA or MasterCard number), 2 debit (the rest). */
    private static String cardType(Map<String, Object> card) {
        return String.valueOf(card.get("fullCardNo")).matches("[45].*") ? "1" : "2";
    }

    /** The cards a business may use (businessModel: those bound for it or for none named), of the card type given (any when null). */
    private List<Map<String, Object>> businessCards(String phone, String businessModel, String type) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : new ArrayList<>(bankCards(phone))) {
            Object business = card.get("businessModel");
            if ((business == null || businessModel == null || business.equals(businessModel)) && (type == null || type.equals(cardType(card)))) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** The cards of the business and the cardType asked. */
    private String businessCardList(BackendStub.Request r, String phone) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : businessCards(phone, r.param("businessModel"), r.param("cardType"))) {
            Map<String, Object> item = new LinkedHashMap<>(card);
            item.remove("fullCardNo");
            item.remove("idNo");
            item.put("cardType", cardType(card));
            cards.add(item);
        }
        return ok(Collections.singletonMap("bankCards", cards));
    }

    /** Luhn check of a card number. */
    static boolean validCardNo(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The card number a request names ("cardNo"; some screens send "bankCardNo"). */
    private static String cardNo(BackendStub.Request r) {
        return r.param("cardNo") != null ? r.param("cardNo") : r.param("bankCardNo");
    }

    /** The real name and ID number on the user's account, which a bound card must carry. */
    private String idCardInfo(BackendStub.Request r, String phone) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("name", user(phone).getOrDefault("name", ""));
        content.put("idNo", user(phone).getOrDefault("idNo", ""));
        return ok(content);
    }

    /** Checks a card before binding; null when it may be bound, else the answer refusing it. */
    private String refuseCard(BackendStub.Request r, String phone) {
        String name = r.param("name");
        String idNo = r.param("idNo");
        if (!validCardNo(cardNo(r))) {
            return fail("50001", "银行卡号有误");
        }
        if (r.param("phone") == null || !r.param("phone").matches("1\\d{10}")) {
            return fail("50002", "手机号有误");
        }
        if (name == null || name.isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return fail("50007", "持卡人姓名或身份证号有误");
        }
        Object accountIdNo = user(phone).get("idNo");
        if (accountIdNo != null && !"".equals(accountIdNo) && !accountIdNo.equals(idNo)) {
            return fail("50008", "请绑定本人的银行卡");
        }
        for (Map<String, Object> card : bankCards(phone)) {
            if (cardNo(r).equals(card.get("fullCardNo"))) {
                return fail("50005", "该银行卡已绑定");
            }
        }
        return null;
    }

    private String bankCardVerifyCode(BackendStub.Request r, String phone) {
        String refused = refuseCard(r, phone);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("serialNo", sendSmsCode(r.param("phone")));
        return ok(content);
    }

    private String bindBankCard(BackendStub.Request r, String phone) {
        String refused = refuseCard(r, phone);
        if (refused != null) {
            return refused;
        }
        if (!smsCodeMatches(r.param("serialNo"), r.param("phone"), r.param("verifyCode"))) {
            return fail("50004", "验证码错误");
        }
        String cardNo = cardNo(r);
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("cardId", SEQUENCE.incrementAndGet());
        card.put("bankName", r.param("bankName") == null || r.param("bankName").isEmpty() ? bankName(cardNo) : r.param("bankName"));
        for (String kept : new String[]{"province", "city", "businessModel"}) { // the area and the business the form sends
            if (r.param(kept) != null) {
                card.put(kept, r.param(kept));
            }
        }
        card.put("bankCardNo", "**** **** **** " + cardNo.substring(cardNo.length() - 4));
        card.put("fullCardNo", cardNo);
        card.put("phone", r.param("phone"));
        card.put("name", r.param("name"));
        card.put("idNo", r.param("idNo"));
        card.put("withhold", bankCards(phone).isEmpty() || "1".equals(r.param("isWithhold")));
        if (Boolean.TRUE.equals(card.get("withhold"))) {
            for (Map<String, Object> other : bankCards(phone)) {
                other.put("withhold", false);
            }
        }
        bankCards(phone).add(card);
        return ok(null);
    }

    /** The issuing network, by the first digit of the card number. */
    private static String bankName(String cardNo) {
        switch (cardNo.charAt(0)) {
            case '6':
                return "银联卡";
            case '4':
                return "VISA";
            case '5':
                return "MasterCard";
            default:
                return "银行卡";
        }
    }

    private Map<String, Object> card(String phone, String cardId) {
        for (Map<String, Object> card : bankCards(phone)) {
            if (String.valueOf(card.get("cardId")).equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    private String unbindBankCard(BackendStub.Request r, String phone) {
        Map<String, Object> card = card(phone, r.param("cardId"));
        if (card == null) {
            return fail("50006", "银行卡不存在");
        }
        bankCards(phone).remove(card);
        return ok(null);
    }

    private String setWithhold(BackendStub.Request r, String phone) {
        Map<String, Object> card = card(phone, r.param("cardId"));
        if (card == null) {
            return fail("50006", "银行卡不存在");
        }
        for (Map<String, Object> other : bankCards(phone)) {
            other.put("withhold", other == card);
        }
        return ok(null);
    }

    // ---- repayments ----

    /**
     * Orders with unpaid terms: type -1 lists every unpaid term, with what settling the order early
     * takes (clearTotalAmt, all its terms, fen; clearFee, their interest); else those due within type days.
     */
    private String repayList(BackendStub.Request r, String phone) {
        int type = Integer.parseInt(r.param("type"));
        long now = System.currentTimeMillis();
        Map<String, Map<String, Object>> byOrder = new LinkedHashMap<>();
        for (Map<String, Object> t : repayTerms(phone)) {
            long days = ((Long) t.get("dueTime") - now) / 86400000L;
            if (Boolean.TRUE.equals(t.get("repaid")) || type != -1 && days > type) {
                continue;
            }
            String orderNo = (String) t.get("orderNo");
            Map<String, Object> order = byOrder.get(orderNo);
            if (order == null) {
                order = new LinkedHashMap<>();
                order.put("orderNo", orderNo);
                order.put("baseOrderNo", orderNo);
                order.put("merchantName", t.get("merchantName"));
                order.put("productName", t.get("productName"));
                order.put("totalTerms", t.get("totalTerms"));
                // the app's sources: 1 a cash loan (which it settles no earlier), else an instalment order
                order.put("orderSource", stub.state("cashLoanOrders", new ConcurrentHashMap<>()).containsKey(orderNo) ? "1" : "0");
                order.put("termList", new ArrayList<Map<String, Object>>());
                byOrder.put(orderNo, order);
            }
            Map<String, Object> term = new LinkedHashMap<>();
            term.put("type", days < 0 ? 1 : 0);
            term.put("term", t.get("term"));
            term.put("principalBalance", t.get("principal"));
            term.put("interest", t.get("interest"));
            term.put("penalty", 0);
            term.put("days", days);
            if (type == -1) {
                long interest = ((Number) t.get("interest")).longValue();
                order.put("showClear", 1);
                order.put("clearFee", (Long) order.getOrDefault("clearFee", 0L) + interest);
                order.put("clearTotalAmt", (Long) order.getOrDefault("clearTotalAmt", 0L) + interest + ((Number) t.get("principal")).longValue());
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> terms = (List<Map<String, Object>>) order.get("termList");
            terms.add(term);
        }
        return ok(new ArrayList<>(byOrder.values()));
    }

    Map<String, Map<String, Object>> repayOrders() {
        return stub.state("repayOrders", new ConcurrentHashMap<>());
    }

    /**
     * A repay order for the chosen amounts (orderList [{orderNo, amount}], fen): per order the
     * unpaid terms that the amount covers, earliest first; it must cover whole terms. Clearing
     * (isClearing 1) settles every unpaid term of each order, and the amount must be their whole.
     */
    private String createRepayOrder(BackendStub.Request r, String phone) {
        List<Map<String, Object>> chosen = GSON.fromJson(r.param("orderList"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> terms = new ArrayList<>();
        long amount = 0;
        for (Map<String, Object> item : chosen == null ? Collections.<Map<String, Object>>emptyList() : chosen) {
            long wanted = item.get("amount") instanceof Number ? ((Number) item.get("amount")).longValue() : 0;
            long covered = 0;
            List<Map<String, Object>> unpaid = new ArrayList<>();
            for (Map<String, Object> t : repayTerms(phone)) {
                if (t.get("orderNo").equals(String.valueOf(item.get("orderNo"))) && !Boolean.TRUE.equals(t.get("repaid"))) {
                    unpaid.add(t);
                }
            }
            unpaid.sort((x, y) -> ((Number) x.get("term")).intValue() - ((Number) y.get("term")).intValue());
            for (Map<String, Object> t : unpaid) {
                if (covered >= wanted && !"1".equals(r.param("isClearing"))) {
                    break;
                }
                covered += ((Number) t.get("principal")).longValue() + ((Number) t.get("interest")).longValue();
                terms.add(t);
            }
            if (wanted <= 0 || covered != wanted) {
                return fail("60001", "还款金额与账单不符");
            }
            amount += covered;
        }
        if (terms.isEmpty()) {
            return fail("60002", "请选择还款项");
        }
        String repayOrderNo = serial("RP");
        Map<String, Object> repayOrder = new ConcurrentHashMap<>();
        repayOrder.put("phone", phone);
        repayOrder.put("terms", terms);
        repayOrder.put("amount", amount);
        repayOrders().put(repayOrderNo, repayOrder);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("amount", amount);
        content.put("repayOrderNo", repayOrderNo);
        List<Map<String, Object>> channels = new ArrayList<>();
        channels.add(Collections.<String, Object>singletonMap("key", 1));
        if (Boolean.TRUE.equals(stub.state.get("repay.wechat"))) { // WeChat repayment offered (only a test turns it on)
            channels.add(Collections.<String, Object>singletonMap("key", 3));
        }
        content.put("payChannel", channels);
        return ok(content);
    }

    private Map<String, Object> repayOrder(String phone, String repayOrderNo) {
        Map<String, Object> repayOrder = repayOrderNo == null ? null : repayOrders().get(repayOrderNo);
        return repayOrder != null && phone.equals(repayOrder.get("phone")) ? repayOrder : null;
    }

    private String repayVerifyCode(BackendStub.Request r, String phone) {
        Map<String, Object> repayOrder = repayOrder(phone, r.param("repayOrderNo"));
        if (repayOrder == null) {
            return fail("60003", "还款单不存在");
        }
        Map<String, Object> card = card(phone, r.param("cardId"));
        if (card == null) {
            return fail("50006", "银行卡不存在");
        }
        repayOrder.put("cardId", String.valueOf(card.get("cardId")));
        repayOrder.put("transOrderNo", sendSmsCode((String) card.get("phone")));
        repayOrder.put("upsTransNum", serial("UT"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("upsTransNum", repayOrder.get("upsTransNum"));
        content.put("transOrderNo", repayOrder.get("transOrderNo"));
        return ok(content);
    }

    /** Repays the terms of a repay order once the SMS code sent to the card's phone matches. */
    private String confirmRepayOrder(BackendStub.Request r, String phone) {
        Map<String, Object> repayOrder = repayOrder(phone, r.param("repayOrderNo"));
        if (repayOrder == null || !String.valueOf(r.param("upsTransNum")).equals(repayOrder.get("upsTransNum"))) {
            return fail("60004", "请先获取验证码");
        }
        Map<String, Object> card = card(phone, (String) repayOrder.get("cardId"));
        if (card == null || !smsCodeMatches(r.param("transOrderNo"), (String) card.get("phone"), r.param("verifyCode"))) {
            return fail("50004", "验证码错误");
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> terms = (List<Map<String, Object>>) repayOrder.get("terms");
        for (Map<String, Object> t : terms) {
            t.put("repaid", true);
        }
        repayOrder.put("paid", true);
        return ok(null);
    }

    // ---- more bank card screens ----

    /**
     * The card the user bound last (with the holder's name and ID number) among those of the business asked, debit
     * ones for purpose 1 (the card a loan or a withdrawal is paid to), as the business's list holds them; a user
     * with no such card is asked to bind one first (60040).
     */
    private String lastUsedBankCard(BackendStub.Request r, String phone) {
        List<Map<String, Object>> cards = businessCards(phone, r.param("businessModel"), "1".equals(r.param("purpose")) ? "2" : null);
        if (cards.isEmpty()) {
            return fail("60040", "2".equals(r.param("purpose")) ? "请先绑定代扣银行卡" : "请先绑定银行卡");
        }
        Map<String, Object> card = new LinkedHashMap<>(cards.get(cards.size() - 1));
        card.remove("fullCardNo");
        return ok(card);
    }

    /** The bank of a card number's first six digits, which the add page sends once six are typed. */
    private String bankNameOf(BackendStub.Request r, String phone) {
        String cardNo = cardNo(r);
        if (cardNo == null || !cardNo.matches("\\d{6}")) {
            return fail("50001", "银行卡号有误");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bankName", bankName(cardNo));
        return ok(content);
    }

    private String cardProtocol(BackendStub.Request r, String phone) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("agreementName", "银行卡服务协议");
        content.put("agreementContent", "用户" + phone + "同意以绑定的银行卡支付和还款。");
        return ok(Collections.singletonList(content));
    }

    private String withholdProtocols(BackendStub.Request r, String phone) {
        Map<String, Object> agreement = new LinkedHashMap<>();
        agreement.put("agreementName", "代扣协议");
        agreement.put("agreementContent", "用户" + phone + "授权到期时从代扣卡扣收" + (r.param("orderNo") == null ? "" : "订单" + r.param("orderNo")) + "的应还款项。");
        return ok(Collections.singletonList(agreement));
    }

    /** The user's agreement to the card protocol, kept on the account. */
    private String signCardProtocol(BackendStub.Request r, String phone) {
        user(phone).put("cardProtocolSigned", true);
        return ok(null);
    }

    /** The card an order (or repay order) pays with: the one chosen for it, else the withhold card. */
    private Map<String, Object> orderCard(String phone, String orderNo) {
        Map<String, Object> order = orderNo == null ? null : repayOrders().get(orderNo);
        if (order == null) {
            order = order(orderNo);
        }
        Object cardId = order == null ? null : order.get("cardId");
        if (cardId != null && card(phone, String.valueOf(cardId)) != null) {
            return card(phone, String.valueOf(cardId));
        }
        for (Map<String, Object> card : bankCards(phone)) {
            if (Boolean.TRUE.equals(card.get("withhold"))) {
                return card;
            }
        }
        return null;
    }

    private static Map<String, Object> orderCardContent(Map<String, Object> card) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bankCardId", card == null ? 0 : card.get("cardId"));
        if (card != null) {
            content.put("bankCardNo", card.get("bankCardNo"));
            content.put("bankName", card.get("bankName"));
            content.put("mobileNo", card.get("phone"));
            content.put("bankLogoUrl", "");
            content.put("needAuth", false);
        }
        return content;
    }

    /** The order's card, whether the user has bound cards to choose another from, whether the order takes a card (isShow: a wallet order does), and the page that adds one. */
    private String orderBankCard(BackendStub.Request r, String phone) {
        Map<String, Object> content = orderCardContent(orderCard(phone, r.param("orderNo")));
        content.put("hasBankCardListFlag", !bankCards(phone).isEmpty());
        content.put("fundAuthPageUrl", "mmd://open?page=cardAddNew");
        Map<String, Object> order = order(r.param("orderNo"));
        content.put("isShow", order != null && isWalletOrder(order));
        return ok(content);
    }

    /** Puts one of the user's cards on an order (or repay order). */
    private String changeOrderBankCard(BackendStub.Request r, String phone) {
        Map<String, Object> card = card(phone, r.param("bankCardId"));
        if (card == null) {
            return fail("50006", "银行卡不存在");
        }
        Map<String, Object> order = repayOrder(phone, r.param("orderNo"));
        if (order == null) {
            order = order(r.param("orderNo"));
        }
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        order.put("cardId", String.valueOf(card.get("cardId")));
        return ok(orderCardContent(card));
    }

    /** The number of the card a request names: the number typed, or a bound card's (by its id) when it comes masked. */
    private String orderCardNo(BackendStub.Request r, String phone) {
        String cardNo = r.param("bankCardNo");
        Map<String, Object> card = card(phone, r.param("bankCardId"));
        return cardNo != null && cardNo.contains("*") && card != null && card.get("fullCardNo") != null ? (String) card.get("fullCardNo") : cardNo;
    }

    private String orderCardVerifyCode(BackendStub.Request r, String phone) {
        if (!validCardNo(orderCardNo(r, phone))) {
            return fail("50001", "银行卡号有误");
        }
        if (r.param("mobileNo") == null || !r.param("mobileNo").matches("1\\d{10}")) {
            return fail("50002", "手机号有误");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("serialNo", sendSmsCode(r.param("mobileNo")));
        return ok(content);
    }

    /** Binds the card the order's screen entered (its SMS code checked) and puts it on the order, or keeps it for a cash loan's number ("orderCards"). */
    private String orderCardAuth(BackendStub.Request r, String phone) {
        String cardNo = orderCardNo(r, phone);
        if (!validCardNo(cardNo)) {
            return fail("50001", "银行卡号有误");
        }
        if (!smsCodeMatches(r.param("serialNo"), r.param("mobileNo"), r.param("verifyCode"))) {
            return fail("50004", "验证码错误");
        }
        Map<String, Object> card = null;
        for (Map<String, Object> bound : bankCards(phone)) {
            if (cardNo.equals(bound.get("fullCardNo"))) {
                card = bound;
            }
        }
        if (card == null) {
            card = new ConcurrentHashMap<>();
            card.put("cardId", SEQUENCE.incrementAndGet());
            card.put("bankName", bankName(cardNo));
            card.put("bankCardNo", "**** **** **** " + cardNo.substring(cardNo.length() - 4));
            card.put("fullCardNo", cardNo);
            card.put("phone", r.param("mobileNo"));
            card.put("withhold", bankCards(phone).isEmpty());
            bankCards(phone).add(card);
        }
        Map<String, Object> order = repayOrder(phone, r.param("orderNo"));
        if (order == null) {
            order = order(r.param("orderNo"));
        }
        if (order != null) {
            order.put("cardId", String.valueOf(card.get("cardId")));
        } else if (r.param("orderNo") != null) {
            stub.<Map<String, Object>>state("orderCards", new ConcurrentHashMap<>()).put(r.param("orderNo"), card.get("cardId"));
        }
        return ok(null);
    }

    /** Per bank whose cards may be bound (the bind form's 开户银行 list): its limit per payment and per day. */
    private String bankCardLimits(BackendStub.Request r, String phone) {
        List<Map<String, Object>> banks = new ArrayList<>();
        String[][] table = {{"中国工商银行", "5000", "20000"}, {"中国农业银行", "5000", "20000"}, {"中国银行", "5000", "20000"},
                {"中国建设银行", "5000", "20000"}, {"招商银行", "3000", "10000"}};
        for (String[] bank : table) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bankName", bank[0]);
            item.put("bankLogoImgUrl", "");
            item.put("bankLimitDesc", "单笔限额" + bank[1] + "元，单日限额" + bank[2] + "元");
            banks.add(item);
        }
        return ok(banks);
    }

    /** Reads the card number from the photo: this stand-in reads it when the photo carries it as a barcode. */
    private String bankCardOcr(BackendStub.Request r, String phone) throws Exception {
        byte[] image = r.file("uploadFile");
        String cardNo = null;
        if (image != null) {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
            if (picture != null) {
                int[] pixels = picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
                try {
                    cardNo = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                            new com.google.zxing.RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
                } catch (com.google.zxing.NotFoundException e) {
                    cardNo = null;
                }
            }
        }
        if (!validCardNo(cardNo)) {
            return fail("50009", "未能识别卡号，请重新拍摄");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("bankCardNo", cardNo);
        content.put("bankName", bankName(cardNo));
        return ok(content);
    }

    // ---- order supplements ----

    /**
     * The supplements an instalment order asks for: keyType 10 text, 9 choice, 1 picture, with the
     * most pictures taken. The patch page opens its own screens by key: JS003 the area choice,
     * BC001 the repayment card (Suning patch), a picture of several pages the agreement upload.
     */
    private static final String[][] PATCH_FIELDS = {
            {"companyName", "10", "工作单位", "请填写工作单位", "0"},
            {"JS003", "9", "居住地址", "请选择居住地址", "0"},
            {"idCardHand", "1", "手持身份证照片", "请上传手持身份证照片", "1"},
            {"880", "1", "签署的协议", "请上传签署的协议", "3"},
            {"BC001", "9", "还款银行卡", "请填写还款银行卡", "0"}};

    @SuppressWarnings("unchecked")
    private Map<String, Object> patchOf(Map<String, Object> order) {
        return (Map<String, Object>) order.computeIfAbsent("patch", k -> new ConcurrentHashMap<String, Object>());
    }

    private String patchInfo(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        Map<String, Object> patch = patchOf(order);
        List<Map<String, Object>> fields = new ArrayList<>();
        for (String[] field : PATCH_FIELDS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("key", field[0]);
            item.put("keyType", Integer.parseInt(field[1]));
            item.put("name", field[2]);
            item.put("tips", field[3]);
            item.put("maxImageCount", Integer.parseInt(field[4]));
            item.put("value", patch.containsKey(field[0]) ? ("1".equals(field[1]) ? "2" : patch.get(field[0])) : "");
            fields.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("patchMemo", Boolean.TRUE.equals(order.get("patched")) ? "资料已补充完整" : "请补充以下资料后完成支付");
        content.put("ossPatchVOList", fields);
        return ok(content);
    }

    /** A picture of an order: a supplement picture (patch bolt) or a page of a signed agreement. */
    private String uploadPatchPicture(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("orderNo"));
        byte[] image = r.file("image");
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        if (image == null || image.length == 0 || r.param("key") == null) {
            return fail("40005", "图片上传失败");
        }
        patchOf(order).put(r.param("key") + (r.param("imageNo") == null ? "" : "#" + r.param("imageNo")), image);
        if (r.param("imageNo") == null || "1".equals(r.param("imageNo"))) {
            patchOf(order).put(r.param("key"), image);
        }
        return Signing.envelope("000", "上传成功", null, null);
    }

    /** Takes the text and choice supplements ([{'key','value'}]); the order is complete when every field is there. */
    private String submitPatchInfo(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        List<Map<String, Object>> fields = GSON.fromJson(String.valueOf(r.param("fieldsInfo")).replace('\'', '"'),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        Map<String, Object> patch = patchOf(order);
        for (Map<String, Object> field : fields == null ? Collections.<Map<String, Object>>emptyList() : fields) {
            Object value = field.get("value");
            if (field.get("key") != null && value != null && !String.valueOf(value).isEmpty()) {
                patch.put(String.valueOf(field.get("key")), String.valueOf(value));
            }
        }
        for (String[] required : PATCH_FIELDS) {
            if (!patch.containsKey(required[0])) {
                return fail("40006", "请补充" + required[2]);
            }
        }
        order.put("patched", true);
        return ok("");
    }

    /** The card a Suning order pays with, entered on the Suning patch page. */
    private String submitBankCardPatch(BackendStub.Request r, String phone) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return fail("40001", "订单不存在");
        }
        if (!validCardNo(r.param("bankCardNo"))) {
            return fail("50001", "银行卡号有误");
        }
        if (r.param("mobileNo") == null || !r.param("mobileNo").matches("1\\d{10}")) {
            return fail("50002", "手机号有误");
        }
        order.put("patchBankCardNo", r.param("bankCardNo"));
        patchOf(order).put("BC001", r.param("bankCardNo"));
        order.put("patchMobileNo", r.param("mobileNo"));
        return ok("");
    }

    // ---- repayment notices ----

    /** Notices on the repay page, made from the user's unpaid terms: what falls due soonest. */
    private String repayNotices(BackendStub.Request r, String phone) {
        long now = System.currentTimeMillis();
        long soonest = Long.MAX_VALUE;
        long amount = 0;
        for (Map<String, Object> t : repayTerms(phone)) {
            if (!Boolean.TRUE.equals(t.get("repaid"))) {
                long due = (Long) t.get("dueTime");
                if (due < soonest) {
                    soonest = due;
                    amount = ((Number) t.get("principal")).longValue() + ((Number) t.get("interest")).longValue();
                }
            }
        }
        List<Map<String, Object>> notices = new ArrayList<>();
        if (soonest != Long.MAX_VALUE) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("title", "最近一期应还" + String.format("%.2f", amount / 100.0) + "元，" + Math.max(0, (soonest - now) / 86400000L) + "天后到期");
            notice.put("linkUrl", "mmd://open?page=repaymentList");
            notices.add(notice);
        }
        return ok(notices);
    }
}

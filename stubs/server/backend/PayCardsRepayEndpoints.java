package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * Backend stand-in, part pay-cards-repay: checkout (pay channels, instalment plans, wallet order,
 * WeChat unified order and its result), paying with the pay password, setting and resetting it,
 * the agreements of an order, the bank cards of the user (list, SMS code, bind, unbind, withhold)
 * and repayments (plans made by paid instalment orders, repay orders, SMS code, confirm).
 * All state lives in memory in BackendStub.state; WeChat payments stay unpaid until a call to
 * weixinpay/notify (the part WeChat's own server plays) marks them paid.
 */
final class PayCardsRepayEndpoints {

    static final String WALLET = "/wallet/";
    static final String USER = "/user/";
    static final String COLLECTIONS = "/collections/";
    static final String REPAYMENT = "/repayment/";

    /** Instalment plans offered at checkout: periods and the monthly fee rate of each. */
    private static final int[] PERIODS = {3, 6, 12};
    private static final double MONTHLY_FEE_RATE = 0.005;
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
        stub.endpoint(WALLET + "v2/pay/getCurrentPayChannel", p::payChannels);
        stub.endpoint(WALLET + "v2/order/getMonthpayInfo", p::monthPayInfo);
        stub.endpoint(WALLET + "v2/order/createWalletOrder", p::createWalletOrder);
        stub.endpoint(WALLET + "v2/weixinpay/unifiedOrderForApp", p::wxUnifiedOrder);
        stub.endpoint(WALLET + "v2/weixinpay/notify", p::wxNotify);
        stub.endpoint(COLLECTIONS + "v2/order/queryPayResultForWeiXin", p::wxPayResult);
        stub.endpoint(COLLECTIONS + "v2/order/updatePayStatus", p::updatePayStatus);
        stub.endpoint(WALLET + "pay/isCanPay", p::canPay);
        stub.endpoint(WALLET + "agreement/getAgreement", p::agreements);
        stub.endpoint(USER + "security/canUpdatePayPwd", p::payPasswordLocked);
        stub.endpoint(USER + "security/verifyTransPasswordNew", p::verifyTransPassword);
        stub.endpoint(USER + "v2/pwd/updatePayPwd", p::updatePayPassword);
        // bank cards
        stub.endpoint(WALLET + "bankCard/order/getBankCardList", p::bankCardList);
        stub.endpoint(USER + "bankCard/v3/getVerifyCode", p::bankCardVerifyCode);
        stub.endpoint(USER + "bankCard/v3/bindBankCard", p::bindBankCard);
        stub.endpoint(WALLET + "bankCard/v4/unbindBankCard", p::unbindBankCard);
        stub.endpoint(WALLET + "bankCard/withhold/setBankCardWithhold", p::setWithhold);
        // repayments
        stub.endpoint(REPAYMENT + "repay/getRepayList", p::repayList);
        stub.endpoint(REPAYMENT + "repay/createRepayOrderNew", p::createRepayOrder);
        stub.endpoint(REPAYMENT + "repay/getVerifyCodeNew", p::repayVerifyCode);
        stub.endpoint(REPAYMENT + "repay/confirmRepayOrder", p::confirmRepayOrder);
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    private <T> T state(String key, T initial) {
        return (T) stub.state.computeIfAbsent(key, k -> initial);
    }

    /** Orders by number, as the mall part stores them: "amount" in yuan, "status". */
    Map<String, Map<String, Object>> orders() {
        return state("orders", new ConcurrentHashMap<>());
    }

    /** Bank cards bound by the user, in the order they were bound. */
    List<Map<String, Object>> bankCards() {
        return state("bankCards", new ArrayList<>());
    }

    /** Terms of the instalment loans made by paid orders. */
    List<Map<String, Object>> repayTerms() {
        return state("repayTerms", new ArrayList<>());
    }

    /** The last SMS code sent to each phone number; tests read it here. */
    Map<String, String> smsCodes() {
        return state("smsCodes", new ConcurrentHashMap<>());
    }

    private Map<String, Object> order(String orderNo) {
        return orderNo == null ? null : orders().get(orderNo);
    }

    private static double amountOf(Map<String, Object> order) {
        Object amount = order.get("amount");
        return amount instanceof Number ? ((Number) amount).doubleValue() : Double.parseDouble(String.valueOf(amount));
    }

    // ---- answers ----

    /** Unsigned answer with the payload under "content", as the okhttp parsers read it. */
    private static String content(Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "000");
        answer.put("desc", "成功");
        answer.put("content", content);
        return GSON.toJson(answer);
    }

    /** Signed answer; content travels as a JSON string, the form SignUtil.verifySign signs. */
    private static String signed(String code, String desc, Object content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("desc", desc);
        if (content != null) {
            answer.put("content", content instanceof String ? content : GSON.toJson(content));
        }
        answer.put("timestamp", System.currentTimeMillis());
        answer.put("sign", sign(answer));
        return GSON.toJson(answer);
    }

    private static String signedOk(Object content) {
        return signed("000", "成功", content);
    }

    /** SignUtil.signParams on the server side: upper-cased keys sorted, key+value, then the secret. */
    static String sign(Map<String, Object> fields) {
        List<String> keys = new ArrayList<>();
        Map<String, Object> upper = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (e.getValue() == null || "".equals(e.getValue().toString())) {
                continue;
            }
            keys.add(e.getKey().toUpperCase());
            upper.put(e.getKey().toUpperCase(), e.getValue());
        }
        java.util.Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append(upper.get(key));
        }
        sb.append(requestSecret());
        return md5(sb.toString());
    }

    static String requestSecret() {
        return System.getProperty("stub.requestSecret", "");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String serial(String prefix) {
        return prefix + SEQUENCE.incrementAndGet();
    }

    // ---- pay password ----

    /** Decrypts a password the app encrypted with the public key handed out under keyFlag. */
    private String decrypt(String keyFlag, String cipherText) throws Exception {
        Map<String, KeyPair> keys = state("rsaKeys", new ConcurrentHashMap<>());
        KeyPair pair = keys.get(keyFlag);
        if (pair == null || cipherText == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    }

    private String payPassword() {
        return (String) stub.state.get("payPassword");
    }

    private int payPasswordErrors() {
        Object errors = stub.state.get("payPasswordErrors");
        return errors == null ? 0 : (Integer) errors;
    }

    private String payPasswordLocked(BackendStub.Request r) {
        if (payPasswordErrors() >= MAX_PAY_PASSWORD_ERRORS) {
            return signed("8110", "支付密码错误次数过多，已锁定", null);
        }
        return signedOk(MAX_PAY_PASSWORD_ERRORS - payPasswordErrors());
    }

    /** Pays an order with the pay password: the order becomes paid and its loan is made. */
    private String verifyTransPassword(BackendStub.Request r) throws Exception {
        if (payPassword() == null) {
            return signed("60091", "请先设置支付密码", null);
        }
        if (payPasswordErrors() >= MAX_PAY_PASSWORD_ERRORS) {
            return signed("8110", "支付密码错误次数过多，已锁定", null);
        }
        String password = decrypt(r.param("keyFlag"), r.param("payPassword"));
        if (!payPassword().equals(password)) {
            int errors = payPasswordErrors() + 1;
            stub.state.put("payPasswordErrors", errors);
            return signed("60092", "支付密码错误，还可以输入" + (MAX_PAY_PASSWORD_ERRORS - errors) + "次", null);
        }
        stub.state.put("payPasswordErrors", 0);
        Map<String, String> params = GSON.fromJson(r.param("params"), new TypeToken<Map<String, String>>() { }.getType());
        Map<String, Object> order = order(params == null ? null : params.get("orderNo"));
        Map<String, Object> result = new LinkedHashMap<>();
        if (order == null) {
            result.put("payResultCode", 3);
            result.put("title", "支付失败");
            result.put("content", "订单不存在");
        } else if (!isWalletOrder(order)) {
            result.put("payResultCode", 2);
            result.put("title", "支付失败");
            result.put("content", "请先选择分期方式");
        } else if (amountOf(order) > availableLimit()) {
            result.put("payResultCode", 1);
            result.put("title", "额度不足");
            result.put("content", "可用额度不足，无法完成支付");
        } else {
            markPaid(params.get("orderNo"), order);
            result.put("payResultCode", 0);
            result.put("title", "支付成功");
            result.put("content", "订单已支付");
        }
        return signedOk(result);
    }

    /** Sets the pay password (no old one yet) or changes it (the old one must match). */
    private String updatePayPassword(BackendStub.Request r) throws Exception {
        String keyFlag = r.param("keyFlag");
        String newPassword = decrypt(keyFlag, r.param("newPassword"));
        if (newPassword == null || !newPassword.matches("\\d{6}")) {
            return signed("60093", "支付密码须为6位数字", null);
        }
        if (payPassword() != null) {
            String oldPassword = decrypt(keyFlag, r.param("oldPassword"));
            if (!payPassword().equals(oldPassword)) {
                return signed("60092", "原支付密码错误", null);
            }
        }
        stub.state.put("payPassword", newPassword);
        stub.state.put("payPasswordErrors", 0);
        return signedOk(null);
    }

    // ---- checkout ----

    private String payChannels(BackendStub.Request r) {
        List<Map<String, String>> channels = new ArrayList<>();
        channels.add(channel("1", "么么贷分期"));
        channels.add(channel("2", "微信支付"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("currentPayChannels", channels);
        return content(content);
    }

    private static Map<String, String> channel(String code, String name) {
        Map<String, String> channel = new LinkedHashMap<>();
        channel.put("payMethodCode", code);
        channel.put("payMethodIcon", "");
        channel.put("payMethodName", name);
        return channel;
    }

    /** The instalment plans of an order: per period, the monthly payment and the total to repay. */
    private String monthPayInfo(BackendStub.Request r) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        double amount = amountOf(order);
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int period : PERIODS) {
            long fee = Math.round(amount * MONTHLY_FEE_RATE * period);
            long total = Math.round(amount) + fee;
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("period", period);
            plan.put("monthPay", Math.round((double) total / period));
            plan.put("repayAmount", total);
            plan.put("preFeeInfo", "含手续费" + fee + "元");
            plans.add(plan);
        }
        return content(plans);
    }

    /**
     * Makes the wallet (instalment) order of a mall order with the chosen period; it is paid
     * later with the pay password, and its number is the walletTransNum answered.
     */
    private String createWalletOrder(BackendStub.Request r) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        if ("paid".equals(order.get("status"))) {
            return BackendStub.fail("40002", "订单已支付");
        }
        int period = Integer.parseInt(r.param("period"));
        boolean offered = false;
        for (int p : PERIODS) {
            offered |= p == period;
        }
        if (!offered) {
            return BackendStub.fail("40003", "不支持的分期期数");
        }
        String walletOrderNo = serial("WT");
        Map<String, Object> walletOrder = new LinkedHashMap<>(order);
        walletOrder.put("period", period);
        walletOrder.put("status", "unpaid");
        walletOrder.put("mallOrderNo", r.param("orderNo"));
        orders().put(walletOrderNo, walletOrder);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("walletTransNum", walletOrderNo);
        return content(content);
    }

    private static boolean isWalletOrder(Map<String, Object> order) {
        return order.get("period") != null;
    }

    /** canPayFlag: 0 can pay, 1 limit too low, 3 no pay password yet. */
    private String canPay(BackendStub.Request r) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return signed("40001", "订单不存在", null);
        }
        String flag = payPassword() == null ? "3" : amountOf(order) > availableLimit() ? "1" : "0";
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("canPayFlag", flag);
        return signedOk(content);
    }

    /** The wallet limit left: the credit line less the principal still owed. */
    private double availableLimit() {
        Object limit = stub.state.get("creditLimit");
        double credit = limit == null ? 0 : ((Number) limit).doubleValue();
        double owed = 0;
        for (Map<String, Object> term : repayTerms()) {
            if (!Boolean.TRUE.equals(term.get("repaid"))) {
                owed += ((Number) term.get("principal")).doubleValue() / 100;
            }
        }
        return credit - owed;
    }

    private String agreements(BackendStub.Request r) {
        Map<String, Object> order = order(r.param("orderNo"));
        if (order == null) {
            return signed("40001", "订单不存在", null);
        }
        List<Map<String, String>> agreements = new ArrayList<>();
        agreements.add(agreement("分期付款服务协议", "订单" + r.param("orderNo") + "按所选分期方式分期付款，每期按时还款。"));
        agreements.add(agreement("个人信息授权书", "本人授权为办理本订单分期付款查询和使用本人信息。"));
        return signedOk(agreements);
    }

    private static Map<String, String> agreement(String name, String text) {
        Map<String, String> agreement = new LinkedHashMap<>();
        agreement.put("agreementName", name);
        agreement.put("agreement", text);
        return agreement;
    }

    /** Marks an order paid and, for an instalment order, makes its repayment terms. */
    private void markPaid(String orderNo, Map<String, Object> order) {
        order.put("status", "paid");
        Map<String, Object> mallOrder = order((String) order.get("mallOrderNo"));
        if (mallOrder != null) {
            mallOrder.put("status", "paid");
        }
        if (!isWalletOrder(order)) {
            return;
        }
        int period = ((Number) order.get("period")).intValue();
        long principalFen = Math.round(amountOf(order) * 100);
        long feeFen = Math.round(amountOf(order) * 100 * MONTHLY_FEE_RATE);
        Calendar due = Calendar.getInstance();
        for (int term = 1; term <= period; term++) {
            due.add(Calendar.MONTH, 1);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("orderNo", orderNo);
            t.put("merchantName", String.valueOf(order.getOrDefault("merchantName", "商城")));
            t.put("productName", String.valueOf(order.getOrDefault("productName", "商品订单")));
            t.put("term", term);
            t.put("totalTerms", period);
            long principal = term < period ? principalFen / period : principalFen - principalFen / period * (period - 1);
            t.put("principal", principal);
            t.put("interest", feeFen);
            t.put("dueTime", due.getTimeInMillis());
            t.put("repaid", false);
            repayTerms().add(t);
        }
    }

    // ---- WeChat pay ----

    Map<String, Map<String, Object>> wxPayments() {
        return state("wxPayments", new ConcurrentHashMap<>());
    }

    private String wxUnifiedOrder(BackendStub.Request r) {
        String orderNo = r.param("orderNo");
        Map<String, Object> order = order(orderNo);
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        if ("paid".equals(order.get("status"))) {
            return BackendStub.fail("40002", "订单已支付");
        }
        String prepayId = serial("wx");
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("orderNo", orderNo);
        payment.put("paid", false);
        wxPayments().put(prepayId, payment);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("appid", "wx-stand-in");
        content.put("partnerid", "1900000109");
        content.put("prepayid", prepayId);
        content.put("package", "Sign=WXPay");
        content.put("noncestr", Long.toHexString(RANDOM.nextLong()));
        content.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        content.put("paySign", md5(prepayId + orderNo));
        content.put("weixinPaymentSerialNo", orderNo);
        return content(content);
    }

    /** WeChat's notice that a prepay order was paid: the one call that makes a WeChat payment paid. */
    private String wxNotify(BackendStub.Request r) {
        Map<String, Object> payment = wxPayments().get(r.param("prepayId"));
        if (payment == null) {
            return BackendStub.fail("40004", "支付单不存在");
        }
        payment.put("paid", true);
        Map<String, Object> order = order((String) payment.get("orderNo"));
        if (order != null) {
            order.put("status", "paid");
        }
        return content(null);
    }

    /** payStatus: 20 paid, 40 not paid yet. */
    private String wxPayResult(BackendStub.Request r) {
        Map<String, Object> order = order(r.param("walletOrderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("payStatus", "paid".equals(order.get("status")) ? "20" : "40");
        return content(content);
    }

    /** The app's report that an order was paid; answered with the stored state, never changing it. */
    private String updatePayStatus(BackendStub.Request r) {
        Map<String, Object> order = order(r.param("walletOrderNo"));
        if (order == null) {
            return BackendStub.fail("40001", "订单不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("status", order.get("status"));
        return content(content);
    }

    // ---- bank cards ----

    private String bankCardList(BackendStub.Request r) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : bankCards()) {
            Map<String, Object> item = new LinkedHashMap<>(card);
            item.remove("phone");
            cards.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("totalPage", 1);
        content.put("bankCardList", cards);
        return signedOk(content);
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
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private String bankCardVerifyCode(BackendStub.Request r) {
        String cardNo = r.param("bankCardNo");
        String phone = r.param("phone");
        if (!validCardNo(cardNo)) {
            return signed("50001", "银行卡号有误", null);
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return signed("50002", "手机号有误", null);
        }
        String serialNo = serial("SN");
        smsCodes().put(phone, code());
        state("cardSerials", new ConcurrentHashMap<String, String>()).put(serialNo, cardNo + "/" + phone);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("serialNo", serialNo);
        return signedOk(content);
    }

    private String bindBankCard(BackendStub.Request r) {
        String cardNo = r.param("bankCardNo");
        String phone = r.param("phone");
        Map<String, String> serials = state("cardSerials", new ConcurrentHashMap<>());
        String sent = serials.get(String.valueOf(r.param("serialNo")));
        if (sent == null || !sent.equals(cardNo + "/" + phone)) {
            return signed("50003", "请先获取验证码", null);
        }
        if (!String.valueOf(r.param("verifyCode")).equals(smsCodes().get(phone))) {
            return signed("50004", "验证码错误", null);
        }
        for (Map<String, Object> card : bankCards()) {
            if (cardNo.equals(card.get("fullCardNo"))) {
                return signed("50005", "该银行卡已绑定", null);
            }
        }
        serials.remove(r.param("serialNo"));
        smsCodes().remove(phone);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardId", SEQUENCE.incrementAndGet());
        card.put("bankName", bankName(cardNo));
        card.put("bankCardNo", "**** **** **** " + cardNo.substring(cardNo.length() - 4));
        card.put("fullCardNo", cardNo);
        card.put("phone", phone);
        card.put("bankLogoUrl", "");
        card.put("smallBankLogoImgUrl", "");
        card.put("bankBackgroundImgUrl", "");
        bankCards().add(card);
        return signed("000", "绑卡成功", null);
    }

    /** The issuing bank, by the first digits of the card number. */
    private static String bankName(String cardNo) {
        if (cardNo.startsWith("62")) {
            return "银联卡";
        }
        if (cardNo.startsWith("4")) {
            return "VISA";
        }
        return cardNo.startsWith("5") ? "MasterCard" : "银行卡";
    }

    private Map<String, Object> card(String cardId) {
        for (Map<String, Object> card : bankCards()) {
            if (String.valueOf(card.get("cardId")).equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    private String unbindBankCard(BackendStub.Request r) {
        Map<String, Object> card = card(r.param("cardId"));
        if (card == null) {
            return BackendStub.fail("50006", "银行卡不存在");
        }
        bankCards().remove(card);
        return content(null);
    }

    private String setWithhold(BackendStub.Request r) {
        Map<String, Object> card = card(r.param("cardId"));
        if (card == null) {
            return BackendStub.fail("50006", "银行卡不存在");
        }
        for (Map<String, Object> other : bankCards()) {
            other.put("withhold", other == card);
        }
        return content(null);
    }

    // ---- repayments ----

    /** Orders with unpaid terms; type -1 lists every unpaid term, else those due within type days. */
    private String repayList(BackendStub.Request r) {
        int type = Integer.parseInt(r.param("type"));
        long now = System.currentTimeMillis();
        Map<String, Map<String, Object>> byOrder = new LinkedHashMap<>();
        for (Map<String, Object> t : repayTerms()) {
            if (Boolean.TRUE.equals(t.get("repaid"))) {
                continue;
            }
            long days = ((Long) t.get("dueTime") - now) / 86400000L;
            if (type != -1 && days > type) {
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
                order.put("orderSource", "1");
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
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> terms = (List<Map<String, Object>>) order.get("termList");
            terms.add(term);
        }
        return signedOk(new ArrayList<>(byOrder.values()));
    }

    private Map<String, Object> term(String orderNo, int term) {
        for (Map<String, Object> t : repayTerms()) {
            if (t.get("orderNo").equals(orderNo) && ((Number) t.get("term")).intValue() == term) {
                return t;
            }
        }
        return null;
    }

    /** A repay order for the chosen terms: orderList [{orderNo, term}], amount in fen. */
    private String createRepayOrder(BackendStub.Request r) {
        List<Map<String, Object>> chosen = GSON.fromJson(r.param("orderList"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> terms = new ArrayList<>();
        long amount = 0;
        for (Map<String, Object> item : chosen == null ? new ArrayList<Map<String, Object>>() : chosen) {
            Object termNo = item.get("term");
            Map<String, Object> t = term(String.valueOf(item.get("orderNo")), termNo == null ? -1 : ((Number) termNo).intValue());
            if (t == null || Boolean.TRUE.equals(t.get("repaid"))) {
                return signed("60001", "还款项不存在或已还清", null);
            }
            terms.add(t);
            amount += ((Number) t.get("principal")).longValue() + ((Number) t.get("interest")).longValue();
        }
        if (terms.isEmpty()) {
            return signed("60002", "请选择还款项", null);
        }
        String repayOrderNo = serial("RP");
        Map<String, Object> repayOrder = new LinkedHashMap<>();
        repayOrder.put("terms", terms);
        repayOrder.put("amount", amount);
        state("repayOrders", new ConcurrentHashMap<String, Map<String, Object>>()).put(repayOrderNo, repayOrder);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("amount", amount);
        content.put("repayOrderNo", repayOrderNo);
        List<Map<String, Object>> channels = new ArrayList<>();
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("key", 1);
        channels.add(card);
        content.put("payChannel", channels);
        return signedOk(content);
    }

    private Map<String, Object> repayOrder(String repayOrderNo) {
        Map<String, Map<String, Object>> orders = state("repayOrders", new ConcurrentHashMap<>());
        return repayOrderNo == null ? null : orders.get(repayOrderNo);
    }

    private String repayVerifyCode(BackendStub.Request r) {
        Map<String, Object> repayOrder = repayOrder(r.param("repayOrderNo"));
        Map<String, Object> card = card(r.param("cardId"));
        if (repayOrder == null) {
            return signed("60003", "还款单不存在", null);
        }
        if (card == null) {
            return signed("50006", "银行卡不存在", null);
        }
        String phone = (String) card.get("phone");
        smsCodes().put(phone, code());
        repayOrder.put("transOrderNo", serial("TO"));
        repayOrder.put("upsTransNum", serial("UT"));
        repayOrder.put("cardId", String.valueOf(card.get("cardId")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("upsTransNum", repayOrder.get("upsTransNum"));
        content.put("transOrderNo", repayOrder.get("transOrderNo"));
        return signedOk(content);
    }

    private String confirmRepayOrder(BackendStub.Request r) {
        Map<String, Object> repayOrder = repayOrder(r.param("repayOrderNo"));
        if (repayOrder == null || !String.valueOf(r.param("transOrderNo")).equals(repayOrder.get("transOrderNo"))
                || !String.valueOf(r.param("upsTransNum")).equals(repayOrder.get("upsTransNum"))) {
            return signed("60004", "请先获取验证码", null);
        }
        Map<String, Object> card = card((String) repayOrder.get("cardId"));
        if (card == null || !String.valueOf(r.param("verifyCode")).equals(smsCodes().get(card.get("phone")))) {
            return signed("50004", "验证码错误", null);
        }
        smsCodes().remove(card.get("phone"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> terms = (List<Map<String, Object>>) repayOrder.get("terms");
        for (Map<String, Object> t : terms) {
            t.put("repaid", true);
        }
        repayOrder.put("paid", true);
        return signedOk(null);
    }
}

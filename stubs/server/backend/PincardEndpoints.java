package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Backend stand-in, part pincard: the brands and their pin cards (a catalogue kept in memory), the
 * groups users start and join, their orders and WeChat payments. A payment stays unpaid until a
 * call to shareGroup/wxNotify (the part WeChat's own server plays) marks the order paid; a group
 * whose seats are all paid is complete and puts each member's card in the card bag (login-account's).
 */
final class PincardEndpoints {
    static final String WALLET = "/wallet/";
    static final String SHARE = "/share-mall-web/";
    static final String CARD_BAG = "/card-bag-web/";
    static final String MALL = "/me-mall-web/";
    /** The stores of the catalogue's brand: id, name, address, hours, telephone. */
    private static final String[][] STORES = {
            {"1", "品牌旗舰店", "人民路1号", "10:00-22:00", "021-60000001"},
            {"2", "品牌中山店", "中山路88号", "10:00-21:30", "021-60000002"},
            {"3", "品牌滨江店", "滨江大道6号", "09:30-21:00", "021-60000003"}};
    private static final long DAY = 24L * 3600 * 1000;
    private static final AtomicLong SEQUENCE = new AtomicLong(5000);

    /** A share card of a brand: what one seat of a group pays and gets. */
    static final class Sku {
        final int shareSkuId, shareCardId, brandCardId, brandId, peopleNumber, amount, acquireAmount, times;
        final String cardType, shareCardName;

        Sku(int shareSkuId, int brandCardId, int brandId, String cardType, int peopleNumber, int amount, int acquireAmount, int times, String name) {
            this.shareSkuId = shareSkuId;
            this.shareCardId = shareSkuId;
            this.brandCardId = brandCardId;
            this.brandId = brandId;
            this.cardType = cardType;
            this.peopleNumber = peopleNumber;
            this.amount = amount;
            this.acquireAmount = acquireAmount;
            this.times = times;
            this.shareCardName = name;
        }
    }

    static final class Group {
        final String id;
        final Sku sku;
        final long expireTime;
        final List<String> paidMembers = new ArrayList<>();

        Group(String id, Sku sku, long expireTime) {
            this.id = id;
            this.sku = sku;
            this.expireTime = expireTime;
        }

        int remain() {
            return Math.max(0, sku.peopleNumber - paidMembers.size());
        }

        /** The time left to fill the group, in milliseconds (what the screens count down). */
        long left() {
            return Math.max(0, expireTime - System.currentTimeMillis());
        }
    }

    static final class Order {
        final String payOrderNo, shareOrderId, phone;
        final Group group;
        final int quantity;
        final long createTime = System.currentTimeMillis();
        boolean paid;
        String cancelReason;

        Order(String payOrderNo, String shareOrderId, String phone, Group group, int quantity) {
            this.payOrderNo = payOrderNo;
            this.shareOrderId = shareOrderId;
            this.phone = phone;
            this.group = group;
            this.quantity = quantity;
        }
    }

    private final Map<Integer, Sku> skus = new LinkedHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Share codes handed out, and how often a share with each was reported done. */
    final Map<String, Integer> shares;

    private final BackendStub stub;

    private PincardEndpoints(BackendStub stub) {
        this.stub = stub;
        this.shares = stub.state("pincardShares", new ConcurrentHashMap<>());
        // The catalogue: one brand, one card with a stored-value and a times share card.
        skus.put(3001, new Sku(3001, 2001, 1001, "04", 3, 10000, 12000, 0, "三人拼储值卡"));
        skus.put(3002, new Sku(3002, 2001, 1001, "05", 2, 9900, 0, 10, "两人拼次卡"));
    }

    static void register(BackendStub stub) {
        PincardEndpoints p = new PincardEndpoints(stub);
        stub.endpoint(WALLET + "shareGroup/queryBrandInfo", p::brandInfo);
        stub.endpoint(WALLET + "shareGroup/queryShareCardByBrandId", p::brandGroups);
        stub.endpoint(SHARE + "shareGroup/queryShareGroupByBrandId", p::sponsorCards);
        stub.endpoint(SHARE + "shareGroup/queryShareGroupById", p::groupById);
        stub.endpoint(SHARE + "shareGroup/submit", p::submit);
        stub.endpoint(SHARE + "shareGroup/queryPayResult", p::payResult);
        stub.endpoint(SHARE + "shareGroup/wxNotify", p::wxNotify);
        stub.endpoint(SHARE + "shareGroup/groupList", p::groupList);
        stub.endpoint(SHARE + "shareGroup/shareCardGroupShare", p::shareInfo);
        stub.endpoint(SHARE + "shareGroup/queryShareOrderList", p::orderList);
        stub.endpoint(SHARE + "shareGroup/queryShareOrder", p::orderDetail);
        stub.endpoint(WALLET + "shareGroup/queryRefundReasons", p::refundReasons);
        stub.endpoint(WALLET + "shareGroup/cancel", p::cancel);
        stub.endpoint(CARD_BAG + "cardBag/getUserCardListByMerchantId", p::usableCards);
        stub.endpoint(CARD_BAG + "cardBag/needVerificationCodeOrNo", p::needCode);
        stub.endpoint(CARD_BAG + "cardBag/sendVerificationCode", p::sendCode);
        stub.endpoint(CARD_BAG + "cardBag/pay", p::payWithCard);
        stub.endpoint(MALL + "store/listStoreByBrandId", r -> p.stores(r, "list", "id", "storeAddress"));
        stub.endpoint(MALL + "store/listAvailStore", r -> p.stores(r, "list", "id", "storeAddress"));
        stub.endpoint(CARD_BAG + "store/allStoreList", r -> p.stores(r, "data", "storeId", "address"));
        stub.endpoint(MALL + "store/getStore", p::store);
        stub.endpoint(MALL + "merchant/queryMerchantCardList", p::brands);
        stub.endpoint(CARD_BAG + "shareCard/info", p::cardInfo);
        stub.endpoint(CARD_BAG + "shareCard/history", p::cardHistory);
        stub.endpoint(SHARE + "shareGroup/shareCardGroupShareCallBack", p::shareReported);
        stub.endpoint(SHARE + "shareGroup/queryBrandCardInfoByGoupIdOrShareSkuId", p::orderInfo);
    }

    private static int intParam(BackendStub.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    private List<Sku> skusOf(int brandId) {
        List<Sku> list = new ArrayList<>();
        for (Sku sku : skus.values()) {
            if (sku.brandId == brandId) {
                list.add(sku);
            }
        }
        return list;
    }

    private List<Group> openGroups(int brandId) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.sku.brandId == brandId && g.remain() > 0 && !g.paidMembers.isEmpty() && g.expireTime > System.currentTimeMillis()) {
                list.add(g);
            }
        }
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Map<String, Object> store() {
        return map("storeName", STORES[0][1], "storeAddress", STORES[0][2], "businessHours", STORES[0][3],
                "distance", "", "distanceDesc", "", "usableStoreCount", STORES.length, "storeId", 1);
    }

    private Map<String, Object> instructions() {
        return map("shareShowsPic", "", "shareShowsDetailPic", "", "instructionsDesc", "拼卡成功后卡片发放到卡包");
    }

    private String brandInfo(BackendStub.Request r) {
        int brandId = intParam(r, "brandId", -1);
        List<Sku> brandSkus = skusOf(brandId);
        if (brandSkus.isEmpty()) {
            return BackendStub.fail("001", "品牌不存在");
        }
        List<Object> cards = new ArrayList<>();
        for (Sku sku : brandSkus) {
            cards.add(map("peopleNumber", sku.peopleNumber, "shareCardName", sku.shareCardName));
        }
        List<Object> groupList = new ArrayList<>();
        int persons = 0;
        for (Group g : openGroups(brandId)) {
            persons += g.paidMembers.size();
            groupList.add(map("userHeadPic", "", "userName", g.paidMembers.get(0), "expireTime", g.left(),
                    "brandCardName", g.sku.shareCardName, "remainPeopleNumber", g.remain(), "shareGroupId", g.id,
                    "shareSkuId", String.valueOf(g.sku.shareSkuId)));
        }
        return BackendStub.ok(map(
                "brandInfo", map("brandName", "拼卡品牌", "brandId", brandId, "brandPicList", Arrays.asList()),
                "instructionsInfo", instructions(),
                "shareInfo", map("sharePersons", persons, "shareGroupList", groupList),
                "storeVO", store(),
                "brandCardList", Arrays.asList(map("brandCardPic", "", "brandCardId", brandSkus.get(0).brandCardId, "shareCardList", cards))));
    }

    /** The brands with pin cards to start, a page at a time, each with its share cards' names. */
    private String brands(BackendStub.Request r) {
        Map<Integer, List<Object>> byBrand = new LinkedHashMap<>();
        for (Sku sku : skus.values()) {
            byBrand.computeIfAbsent(sku.brandId, k -> new ArrayList<>()).add(map("merchandiseName", sku.shareCardName));
        }
        int pageNum = Math.max(1, intParam(r, "pageNum", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 10));
        List<Object> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(byBrand.keySet());
        for (int i = (pageNum - 1) * pageSize; i < Math.min(ids.size(), pageNum * pageSize); i++) {
            list.add(map("id", String.valueOf(ids.get(i)), "merchantDisplayName", "拼卡品牌", "merchantPic", "",
                    "merchandiseList", byBrand.get(ids.get(i))));
        }
        return BackendStub.ok(map("list", list));
    }

    private String brandGroups(BackendStub.Request r) {
        List<Object> list = new ArrayList<>();
        for (Group g : openGroups(intParam(r, "brandId", -1))) {
            list.add(map("expire", g.left(), "merchandiseName", g.sku.shareCardName, "remainPeopleNumber", g.remain(),
                    "shareGroupId", g.id, "shareSkuId", String.valueOf(g.sku.shareSkuId), "userHeadPic", "", "userNickname", g.paidMembers.get(0)));
        }
        return BackendStub.ok(map("list", list));
    }

    private String sponsorCards(BackendStub.Request r) {
        List<Sku> brandSkus = skusOf(intParam(r, "brandId", -1));
        if (brandSkus.isEmpty()) {
            return BackendStub.fail("001", "品牌不存在");
        }
        List<Object> cards = new ArrayList<>();
        for (Sku sku : brandSkus) {
            cards.add(map("shareCardId", sku.shareCardId, "amount", sku.amount, "peopleNumber", sku.peopleNumber,
                    "acquireAmount", sku.acquireAmount, "cardType", sku.cardType, "shareSkuId", sku.shareSkuId, "times", sku.times));
        }
        return BackendStub.ok(Arrays.asList(map("brandCardPic", "", "brandCardId", brandSkus.get(0).brandCardId,
                "rightsPic", "", "buyInstructionPic", "", "shareCardList", cards)));
    }

    private String groupById(BackendStub.Request r) {
        Group g = groups.get(String.valueOf(r.param("shareGroupId")));
        if (g == null) {
            return BackendStub.fail("001", "拼卡不存在");
        }
        String status = g.remain() == 0 ? "02" : g.expireTime < System.currentTimeMillis() ? "03" : "01";
        return BackendStub.ok(map("expireTime", g.left(), "remainPeopleNumber", g.remain(), "shareGroupId", Integer.parseInt(g.id),
                "skuCode", String.valueOf(g.sku.shareSkuId), "status", status, "userHeadPicList", new ArrayList<>(),
                "shareCardInfo", map("brandCardPic", "", "brandId", String.valueOf(g.sku.brandId), "brandName", "拼卡品牌",
                        "peopleNumber", g.sku.peopleNumber, "shareCardAmount", g.sku.amount, "shareCardName", g.sku.shareCardName),
                "storeInfo", store(), "instructionsInfo", instructions()));
    }

    /** Starts a group (shareSkuId) or joins one (shareGroupId): an unpaid order and its WeChat pay request. */
    private String submit(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        int quantity = Math.max(1, intParam(r, "quantity", 1));
        Group group;
        if (r.param("shareGroupId") != null) {
            group = groups.get(r.param("shareGroupId"));
            if (group == null || group.remain() < quantity) {
                return BackendStub.fail("002", "名额不足");
            }
        } else {
            Sku sku = skus.get(intParam(r, "shareSkuId", -1));
            if (sku == null) {
                return BackendStub.fail("001", "拼卡不存在");
            }
            group = new Group(String.valueOf(SEQUENCE.incrementAndGet()), sku, System.currentTimeMillis() + DAY);
            groups.put(group.id, group);
        }
        Order order = new Order("P" + SEQUENCE.incrementAndGet(), "S" + SEQUENCE.incrementAndGet(), phone, group, quantity);
        orders.put(order.payOrderNo, order);
        return Signing.envelope("000", "成功", map("appId", "wx-local", "nonceStr", Long.toHexString(System.nanoTime()),
                "payPackage", "Sign=WXPay", "partnerId", "local-partner", "paySign", Integer.toHexString(order.payOrderNo.hashCode()),
                "prePayId", "prepay-" + order.payOrderNo, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "payOrderNo", order.payOrderNo, "shareOrderId", order.shareOrderId), null);
    }

    private String payResult(BackendStub.Request r) {
        Order order = orders.get(String.valueOf(r.param("payOrderNo")));
        if (order == null) {
            return BackendStub.fail("001", "订单不存在");
        }
        return BackendStub.ok(order.paid ? map("result", 1, "resultDesc", "支付成功") : map("result", 2, "resultDesc", "订单未支付"));
    }

    /** WeChat's notice that an order was paid: its seats join the group. */
    private String wxNotify(BackendStub.Request r) {
        Order order = orders.get(String.valueOf(r.param("payOrderNo")));
        if (order == null) {
            return BackendStub.fail("001", "订单不存在");
        }
        if (!order.paid) {
            order.paid = true;
            for (int i = 0; i < order.quantity; i++) {
                order.group.paidMembers.add(order.phone);
            }
            if (order.group.remain() == 0) {
                giveCards(order.group);
            }
        }
        return BackendStub.ok(map("payOrderNo", order.payOrderNo));
    }

    /** The open groups to join, a page at a time (all brands, or the one group asked for). */
    /** A complete group gives each seat its card, in the member's card bag. */
    private void giveCards(Group g) {
        for (String phone : g.paidMembers) {
            Sku sku = g.sku;
            Map<String, Object> card = map("cardId", "C" + SEQUENCE.incrementAndGet(), "cardName", sku.shareCardName,
                    "cardNumber", String.valueOf(SEQUENCE.incrementAndGet()), "cardPicture", "", "cardStatus", "01", "cardType", sku.cardType, "brandId", sku.brandId);
            if ("04".equals(sku.cardType)) {
                card.put("amountInfo", map("remainAmount", sku.acquireAmount, "rewardAmount", sku.acquireAmount - sku.amount, "totalAmount", sku.acquireAmount));
            } else {
                card.put("timesInfo", map("totalTimes", sku.times, "remainTimes", sku.times));
            }
            LoginAccountEndpoints.addCard(stub, phone, card);
        }
    }

    private String groupList(BackendStub.Request r) {
        int pageNum = Math.max(1, intParam(r, "pageNum", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 10));
        List<Group> open = new ArrayList<>();
        for (Group g : groups.values()) {
            boolean asked = r.param("shareGroupId") == null || g.id.equals(r.param("shareGroupId"));
            if (asked && g.remain() > 0 && !g.paidMembers.isEmpty() && g.expireTime > System.currentTimeMillis()) {
                open.add(g);
            }
        }
        List<Object> data = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(open.size(), pageNum * pageSize); i++) {
            Group g = open.get(i);
            data.add(map("shareGroupId", g.id, "brandCardPic", "", "peopleNumber", g.sku.peopleNumber,
                    "shareCardName", g.sku.shareCardName, "remainPeopleNumber", g.remain(), "expireTime", g.left(),
                    "userHeadPicList", new ArrayList<>()));
        }
        return BackendStub.ok(map("data", data));
    }

    /** What an order of a share card (to start) or of a group (to join) costs. */
    private String orderInfo(BackendStub.Request r) {
        Sku sku;
        if (r.param("shareGroupId") != null && groups.containsKey(r.param("shareGroupId"))) {
            sku = groups.get(r.param("shareGroupId")).sku;
        } else {
            sku = skus.get(intParam(r, "shareSkuId", -1));
        }
        if (sku == null) {
            return BackendStub.fail("001", "拼卡不存在");
        }
        return BackendStub.ok(map("merchantDisplayName", "拼卡品牌", "brandCardPic", "", "skuName", sku.shareCardName,
                "peopleNumber", sku.peopleNumber, "salePrice", sku.amount));
    }

    /** What a share of a group says: its title, address, picture and the seats left; a new share code. */
    private String shareInfo(BackendStub.Request r) {
        Group g = groups.get(String.valueOf(r.param("id")));
        if (g == null) {
            return BackendStub.fail("001", "拼卡不存在");
        }
        String code = "SC" + SEQUENCE.incrementAndGet();
        shares.put(code, 0);
        return BackendStub.ok(map("shareDiscernmentCode", code, "sharePic", "", "title", g.sku.shareCardName,
                "shareUrl", "http://" + r.header("host") + "/h5/pincard.html?shareGroupId=" + g.id, "remainPeopleNum", g.remain(),
                "shareContent", "还差" + g.remain() + "人，快来一起拼卡"));
    }

    private String shareReported(BackendStub.Request r) {
        String code = String.valueOf(r.param("shareGroupCode"));
        if (!shares.containsKey(code)) {
            return BackendStub.fail("001", "分享不存在");
        }
        shares.put(code, shares.get(code) + 1);
        return BackendStub.ok(map("shareGroupCode", code));
    }

    private static final List<String> REFUND_REASONS = Arrays.asList("不想拼了", "拼卡人数不足", "门店太远", "其他原因");

    /** 1 while the group waits for members, 2 once complete, 3 when it expired or the order was cancelled. */
    private static int status(Order o) {
        if (o.cancelReason != null || (o.group.remain() > 0 && o.group.expireTime < System.currentTimeMillis())) {
            return 3;
        }
        return o.group.remain() == 0 ? 2 : 1;
    }

    private static String statusDesc(int status) {
        return status == 1 ? "拼卡中" : status == 2 ? "拼卡成功" : "拼卡失败";
    }

    /** The signed-in user's paid orders; type 1 or 2 picks those in that state, anything else all. */
    private String orderList(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        int type = intParam(r, "type", 0);
        int pageNum = Math.max(1, intParam(r, "pageNum", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 10));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.paid && phone.equals(o.phone) && (type != 1 && type != 2 || status(o) == type)) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<Object> list = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            Order o = mine.get(i);
            list.add(map("cardName", o.group.sku.shareCardName, "cardPic", "", "merchantId", String.valueOf(o.group.sku.brandId),
                    "merchantName", "拼卡品牌", "orderAmount", o.group.sku.amount * o.quantity, "shareGroupStatus", status(o),
                    "shareGroupStatusDesc", statusDesc(status(o)), "shareOrderId", o.shareOrderId, "shareGroupId", Long.parseLong(o.group.id)));
        }
        return BackendStub.ok(map("shareOrderList", list));
    }

    private Order byShareOrderId(String id) {
        for (Order o : orders.values()) {
            if (o.shareOrderId.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** One order with its group (read by the order detail and the paid page). */
    private String orderDetail(BackendStub.Request r) {
        Order o = byShareOrderId(String.valueOf(r.param("shareOrderId")));
        if (o == null) {
            return BackendStub.fail("001", "订单不存在");
        }
        Group g = o.group;
        List<Object> people = new ArrayList<>();
        for (int i = 0; i < g.paidMembers.size(); i++) {
            people.add(map("headPic", ""));
        }
        int status = status(o);
        String created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(o.createTime));
        return BackendStub.ok(map("beginTime", created, "cardPic", "", "cardName", g.sku.shareCardName,
                "cardNum", o.quantity, "cardSalePrice", g.sku.amount, "createOrderTime", created,
                "endTime", String.valueOf(g.expireTime), "merchantId", String.valueOf(g.sku.brandId), "merchantName", "拼卡品牌",
                "orderAmount", g.sku.amount * o.quantity, "orderNo", o.payOrderNo, "payAmount", g.sku.amount * o.quantity,
                "payOrderNo", o.payOrderNo, "payType", "WEIXIN", "payTime", String.valueOf(o.createTime),
                "peopleNum", g.sku.peopleNumber, "remainNum", g.remain(), "remainTime", g.left(),
                "shareGroupId", Long.parseLong(g.id), "shareGroupStatus", status, "shareOrderId", o.shareOrderId,
                "shareOrderStatus", o.paid ? 1 : 0, "shareGroupStatusDesc", statusDesc(status),
                "shareOrderStatusDesc", o.paid ? "已支付" : "待支付", "updateTime", created,
                "shareSkuId", String.valueOf(g.sku.shareSkuId), "brandId", String.valueOf(g.sku.brandId),
                "brandCardId", String.valueOf(g.sku.brandCardId), "shareGroupPeople", people));
    }

    private String refundReasons(BackendStub.Request r) {
        return BackendStub.ok(REFUND_REASONS);
    }

    /** Leaves a group that is still waiting: the order is cancelled and its seats freed. */
    private String cancel(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Order o = byShareOrderId(String.valueOf(r.param("shareOrderId")));
        if (o == null || !phone.equals(o.phone)) {
            return BackendStub.fail("001", "订单不存在");
        }
        if (status(o) != 1) {
            return BackendStub.fail("003", "拼卡已结束，不能退出");
        }
        if (!REFUND_REASONS.contains(r.param("reason"))) {
            return BackendStub.fail("004", "请选择退卡原因");
        }
        o.cancelReason = r.param("reason");
        for (int i = 0; i < o.quantity; i++) {
            o.group.paidMembers.remove(o.phone);
        }
        return BackendStub.ok(map("title", "退卡申请已提交", "desc", "退款将原路退回"));
    }

    /** The signed-in user's cards in the card bag (login-account keeps them, by phone). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cardsOf(String phone) {
        Map<String, List<Map<String, Object>>> all = (Map<String, List<Map<String, Object>>>) stub.state.computeIfAbsent("cardBag", k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(phone, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The codes sent to confirm a card payment, serial number -> {phone, code}, in the state under "pincardCodes" (a test reads them there). */
    @SuppressWarnings("unchecked")
    private Map<String, String[]> codes() {
        return (Map<String, String[]>) stub.state.computeIfAbsent("pincardCodes", k -> new ConcurrentHashMap<String, String[]>());
    }
    private final java.util.Set<String> verified = java.util.Collections.newSetFromMap(new ConcurrentHashMap<>());

    private String usableCards(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        int merchantId = intParam(r, "merchantId", 0);
        String[] store = storeOf(r);
        if (store == null || skusOf(merchantId).isEmpty()) {
            return BackendStub.fail("001", "门店不存在");
        }
        List<Object> usable = new ArrayList<>();
        for (Map<String, Object> card : cardsOf(phone)) {
            if ("01".equals(card.get("cardStatus")) && Integer.valueOf(merchantId).equals(card.get("brandId"))) {
                usable.add(card);
            }
        }
        return BackendStub.ok(map("storeName", store[1], "merchantPageUrl", "", "merchantId", merchantId, "cardList", usable));
    }

    /** A user confirms the first card payment with a code sent to the phone. */
    private String needCode(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        return BackendStub.ok(map("needVerificationCodeOrNo", !verified.contains(phone)));
    }

    private String sendCode(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        String serialNo = "V" + SEQUENCE.incrementAndGet();
        codes().put(serialNo, new String[]{phone, String.format("%06d", new java.util.Random().nextInt(1000000))});
        return BackendStub.ok(map("serialNo", serialNo));
    }

    /** Pays at a store with a card: feePay times off a times card, feePay fen off an amount card. */
    @SuppressWarnings("unchecked")
    private String payWithCard(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        if (!verified.contains(phone)) {
            String[] sent = codes().get(String.valueOf(r.param("serialNo")));
            if (sent == null || !sent[0].equals(phone) || !sent[1].equals(r.param("verificationCode"))) {
                return BackendStub.ok(map("payResult", "1002", "payResultDesc", "验证码错误"));
            }
            codes().remove(r.param("serialNo"));
            verified.add(phone);
        }
        int fee = Math.max(1, intParam(r, "feePay", 1));
        String[] store = storeOf(r);
        if (store == null) {
            return BackendStub.ok(map("payResult", "1004", "payResultDesc", "门店不存在"));
        }
        for (Map<String, Object> card : cardsOf(phone)) {
            if (!String.valueOf(card.get("cardId")).equals(r.param("cardId"))) {
                continue;
            }
            boolean amountCard = "04".equals(card.get("cardType"));
            Map<String, Object> info = (Map<String, Object>) card.get(amountCard ? "amountInfo" : "timesInfo");
            String key = amountCard ? "remainAmount" : "remainTimes";
            int remain = ((Number) info.get(key)).intValue();
            int cost = fee;
            if (remain < cost) {
                return BackendStub.ok(map("payResult", "1001", "payResultDesc", amountCard ? "余额不足" : "次数不足"));
            }
            info.put(key, remain - cost);
            history(String.valueOf(card.get("cardId"))).add(map("amount", -cost, "useDesc", store[1] + "消费", "cardType", card.get("cardType"),
                    "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            String result = amountCard ? String.format(java.util.Locale.ROOT, "本次消费%.2f元，余额%.2f元", cost / 100.0, (remain - cost) / 100.0)
                    : "本次使用" + cost + "次，剩余" + (remain - cost) + "次";
            return BackendStub.ok(map("payResult", "1000", "payResultDesc", result));
        }
        return BackendStub.ok(map("payResult", "1003", "payResultDesc", "卡不存在"));
    }

    /** A page of the stores where the brand's cards can be used, under the names each caller reads. */
    private String stores(BackendStub.Request r, String listName, String idName, String addressName) {
        int pageNum = Math.max(1, intParam(r, "pageNum", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 10));
        List<Object> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(STORES.length, pageNum * pageSize); i++) {
            page.add(map(idName, STORES[i][0], "storeName", STORES[i][1], addressName, STORES[i][2],
                    "businessHours", STORES[i][3], "distance", ""));
        }
        return BackendStub.ok(map(listName, page));
    }

    /** The catalogue's store that the request's storeId names, or null. */
    private static String[] storeOf(BackendStub.Request r) {
        for (String[] st : STORES) {
            if (st[0].equals(r.param("storeId"))) {
                return st;
            }
        }
        return null;
    }

    private String store(BackendStub.Request r) {
        String[] st = storeOf(r);
        if (st == null) {
            return BackendStub.fail("001", "门店不存在");
        }
        return BackendStub.ok(map("storeAddress", st[2], "businessHours", st[3], "storeName", st[1],
                "storeTelephone", st[4], "distance", "", "storeIntroduce", "", "storePicList", new ArrayList<>()));
    }

    /** The uses of each card, newest last: amount (negative when taken off), time, what for. */
    private final Map<String, List<Map<String, Object>>> histories = new ConcurrentHashMap<>();

    private List<Map<String, Object>> history(String cardId) {
        return histories.computeIfAbsent(cardId, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> cardOf(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone != null) {
            for (Map<String, Object> card : cardsOf(phone)) {
                if (String.valueOf(card.get("cardId")).equals(r.param("cardId"))) {
                    return card;
                }
            }
        }
        return null;
    }

    private String cardInfo(BackendStub.Request r) {
        Map<String, Object> card = cardOf(r);
        if (card == null) {
            return Sessions.user(r) == null ? Sessions.notLoggedIn() : BackendStub.fail("001", "卡不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>(card);
        info.put("brandIntroduce", "拼卡品牌");
        info.put("explain", "在品牌门店出示卡片即可使用");
        return BackendStub.ok(info);
    }

    private String cardHistory(BackendStub.Request r) {
        Map<String, Object> card = cardOf(r);
        if (card == null) {
            return Sessions.user(r) == null ? Sessions.notLoggedIn() : BackendStub.fail("001", "卡不存在");
        }
        return BackendStub.ok(map("data", new ArrayList<>(history(String.valueOf(card.get("cardId"))))));
    }
}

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
    }

    static final class Order {
        final String payOrderNo, shareOrderId, phone;
        final Group group;
        final int quantity;
        boolean paid;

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
    final Map<String, Integer> shares = new ConcurrentHashMap<>();

    private final BackendStub stub;

    private PincardEndpoints(BackendStub stub) {
        this.stub = stub;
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
        return map("storeName", "品牌旗舰店", "storeAddress", "人民路1号", "businessHours", "10:00-22:00",
                "distance", "", "distanceDesc", "", "usableStoreCount", 3, "storeId", 1);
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
            groupList.add(map("userHeadPic", "", "userName", g.paidMembers.get(0), "expireTime", g.expireTime,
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

    private String brandGroups(BackendStub.Request r) {
        List<Object> list = new ArrayList<>();
        for (Group g : openGroups(intParam(r, "brandId", -1))) {
            list.add(map("expire", g.expireTime, "merchandiseName", g.sku.shareCardName, "remainPeopleNumber", g.remain(),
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
        return BackendStub.ok(map("expireTime", g.expireTime, "remainPeopleNumber", g.remain(), "shareGroupId", Integer.parseInt(g.id),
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
                    "cardNumber", String.valueOf(SEQUENCE.incrementAndGet()), "cardPicture", "", "cardStatus", "01", "cardType", sku.cardType);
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
                    "shareCardName", g.sku.shareCardName, "remainPeopleNumber", g.remain(), "expireTime", g.expireTime,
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
}

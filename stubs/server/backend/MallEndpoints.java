package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The mall's part of the backend stand-in: a small catalogue (categories, merchants, merchandise
 * with their specs and instalment prices, coupons, stores), each user's cart, the orders made from
 * it and the returns asked on them. Everything is kept in memory and worked out from the requests;
 * payment itself belongs to the pay part, an order stays unpaid until a test marks it paid.
 */
public final class MallEndpoints {
    static final Map<String, Map<String, Object>> MERCHANDISE = new LinkedHashMap<>();
    static final Map<String, Map<String, Object>> MERCHANTS = new LinkedHashMap<>();
    static final List<Map<String, Object>> CATEGORIES = new ArrayList<>();
    static final List<Map<String, Object>> STORES = new ArrayList<>();
    /** doctorId -> doctor: the stores' doctors (a store names its own by id), whom the doctor detail answers too. */
    static final Map<String, Map<String, Object>> DOCTORS = new LinkedHashMap<>();
    static final List<Map<String, Object>> COUPONS = new ArrayList<>();
    /** user -> picked coupon ids. */
    static final Map<String, List<String>> PICKED = new ConcurrentHashMap<>();
    /** user -> cart lines (subMerchandiseId, merchantId, number), in the order added. */
    static final Map<String, List<Map<String, Object>>> CARTS = new ConcurrentHashMap<>();
    /** orderNo -> order; an order holds its user, merchant, lines, amounts, address and status. */
    static final Map<String, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    /** returnOrderNo -> return. */
    static final Map<String, Map<String, Object>> RETURNS = new LinkedHashMap<>();
    /** activityId -> the merchandise it gives away; and "activityId/user" for each gift taken. */
    static final Map<String, String> ACTIVITIES = new ConcurrentHashMap<>();
    static final List<String> GIFTS_TAKEN = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The page of a gift order, which the web view loads (unsigned) once the order is made. */
    static final String GIFT_PAGE = "/h5/mall/gift.html";
    /** A merchandise's own page (its merchandiseId asked), where its share leads; loaded unsigned, as a browser would. */
    static final String MERCHANDISE_PAGE = "/h5/mall/merchandise.html";
    private static final AtomicLong SEQUENCE = new AtomicLong(1000);
    private static BackendStub stub;

    /**
     * Order statuses the screens know: to pay, to deliver, delivered, received, cancelled (the
     * order detail reads 5 to 7 as complete, so a cancelled order takes a status it reads as none).
     */
    static final int TO_PAY = 0, TO_DELIVER = 3, DELIVERED = 4, RECEIVED = 5, CANCELLED = 8;

    private MallEndpoints() {
    }

    static void register(BackendStub stub) {
        MallEndpoints.stub = stub;
        seed();
        channelPages();
        on(stub, "category/getCategory", MallEndpoints::categories, "/", "/merchandise-center-web/");
        on(stub, "merchandise/getMerchandise", MallEndpoints::merchandiseList, "/");
        on(stub, "collections/getMerchandiseList", MallEndpoints::groupedMerchandise, "/collections/");
        on(stub, "merchandise/getMerchandiseDetail", MallEndpoints::detail, "/merchandise-center-web/");
        on(stub, "merchandise/getMerchandiseDetailForActivity", MallEndpoints::detail, "/merchandise-center-web/");
        on(stub, "share/getSharePageParams", MallEndpoints::sharePage, "/collections/");
        on(stub, "v2/collections/getMerchandiseAvailableCoupons", MallEndpoints::availableCoupons, "/collections/");
        on(stub, "v2/couponCenter/getSuitableCoupons", MallEndpoints::availableCoupons, "/collections/");
        on(stub, "coupon/pickUp", MallEndpoints::pickCoupon, "/coupon/");
        on(stub, "v2/collections/getMeMaxLimit", r -> BackendStub.ok(map("maxLimitedValue", WalletApplyActivationEndpoints.CREDIT_LINE * 100)),
                "/collections/");
        on(stub, "v2/shoppingCart/updateCart", MallEndpoints::addToCart, "/collections/");
        on(stub, "v2/shoppingCart/queryCartList", MallEndpoints::cart, "/collections/");
        on(stub, "v2/shoppingCart/queryCartCount", MallEndpoints::cartCount, "/collections/");
        on(stub, "v2/shoppingCart/editShopping", MallEndpoints::editCart, "/collections/");
        on(stub, "v2/shoppingCart/deleteProduct", MallEndpoints::deleteFromCart, "/collections/");
        on(stub, "inventory/isInventoryEnough", MallEndpoints::inventory, "/merchandise-center-web/");
        on(stub, "merchant/getMerchantType", MallEndpoints::merchantType, "/merchandise-center-web/");
        on(stub, "v2/order/organizeOrderV2", MallEndpoints::organize, "/collections/");
        on(stub, "v2/order/queryOrderAmountV2", MallEndpoints::amount, "/collections/");
        on(stub, "v2/order/createOrderV2", MallEndpoints::createOrder, "/collections/");
        on(stub, "activity/checkActivity", MallEndpoints::checkActivity, "/activity-platform-web/");
        on(stub, "v2/order/createActivityOrder", MallEndpoints::createGiftOrder, "/collections/");
        on(stub, "v2/order/getYXOrderList", MallEndpoints::orderList, "/collections/");
        on(stub, "v2/order/getYXOrderCountInfo", MallEndpoints::orderCounts, "/collections/");
        on(stub, "v2/order/queryOrderDetail", MallEndpoints::orderDetail, "/collections/");
        on(stub, "v2/order/cancelOrder", r -> changeOrder(r, TO_PAY, CANCELLED), "/collections/");
        on(stub, "v2/order/confirmReceiptGoods", r -> changeOrder(r, DELIVERED, RECEIVED), "/collections/");
        on(stub, "agreement/getSubOrderAgreement", MallEndpoints::orderAgreements, "/wallet/");
        on(stub, "productReturnApply/isOverDue", MallEndpoints::overdue, "/collections/");
        on(stub, "productReturnApply/info", MallEndpoints::returnInfo, "/collections/");
        on(stub, "productReturn/typeinfo", MallEndpoints::returnTypes, "/");
        on(stub, "productReturn/reason", MallEndpoints::returnReasons, "/wallet/");
        on(stub, "productReturnApply/submitReturnApply", MallEndpoints::applyReturn, "/wallet/");
        on(stub, "productReturnApply/getReturnList", MallEndpoints::returnList, "/");
        on(stub, "productReturnApply/queryRetOrderDetail", MallEndpoints::returnDetail, "/");
        on(stub, "productReturnApply/revoke", MallEndpoints::revokeReturn, "/");
        on(stub, "productReturnApply/submitLogisticsInfo", MallEndpoints::logistics, "/collections/");
        on(stub, "merchant/search", MallEndpoints::searchStores, "/janus/");
        on(stub, "merchant/getStoreInfo", MallEndpoints::storeDetail, "/janus/");
        on(stub, "v2/merchant/getMerchants", MallEndpoints::onlineMerchants, "/collections/");
        on(stub, "coupon/applicableStoreList", MallEndpoints::couponStores, "/coupon/");
        on(stub, "merchant/getMerchantInfo", MallEndpoints::merchantInfo, "/janus/");
        on(stub, "merchant/queryMerchantAmt", MallEndpoints::amountRange, "/janus/");
        on(stub, "merchant/queryPreRepaymentInfo", MallEndpoints::repayPreview, "/janus/");
        on(stub, "apply/v2/submitMerchantOrder", MallEndpoints::submitMerchantOrder, "/wallet/");
        stub.endpoint(GIFT_PAGE, MallEndpoints::giftPage);
        stub.endpoint(MERCHANDISE_PAGE, MallEndpoints::merchandisePage);
    }

    private static void on(BackendStub stub, String path, BackendStub.Endpoint endpoint, String... bases) {
        for (String base : bases) {
            stub.endpoint(base + path, endpoint);
        }
    }

    // ---- the catalogue --------------------------------------------------------------------------

    private static synchronized void seed() {
        if (!MERCHANDISE.isEmpty()) {
            return;
        }
        merchant("m1", "数码优选", "上海市", "徐汇区漕溪北路1号");
        merchant("m2", "美妆小铺", "上海市", "静安区南京西路2号");
        category("10", "数码", new String[]{"11", "手机"}, new String[]{"12", "耳机"});
        category("20", "美妆", new String[]{"21", "护肤"});
        merchandise("p1", "m1", "10", "11", "星河手机 X1", 299900, new String[]{"颜色", "黑色", "白色"});
        merchandise("p2", "m1", "10", "12", "静音耳机 Pro", 59900, new String[]{"颜色", "灰色"});
        merchandise("p3", "m2", "20", "21", "水润面霜", 19900, new String[]{"规格", "50ml", "100ml"});
        ACTIVITIES.put("act1", "p2");
        project("m1", "数码产品", "手机", "耳机");
        project("m2", "皮肤护理", "补水", "美白");
        project("m2", "面部塑形", "轮廓", "鼻部");
        coupon("c1", "m1", "数码满减券", 5000, 100000);
        coupon("c2", "m2", "美妆立减券", 2000, 0);
        doctor("d1", "王医生", "主治医师", 8, "皮肤护理", "面部塑形");
        store("s1", "m2", "美丽医美门诊部", "上海市", "静安区", "南京西路100号", "021-60000001", "d1");
        store("s2", "m2", "焕颜医疗美容", "上海市", "徐汇区", "天钥桥路200号", "021-60000002", "d1");
        store("s3", "m1", "数码优选体验店", "北京市", "朝阳区", "建国路300号", "010-60000003", "d1");
    }

    /**
     * The channel homes (mall 2000, cash loan 2100, insurance 2200, cosmetic 2300, pin card 2400)
     * among the configured pages that page/getData serves, each leading into the catalogue.
     */
    @SuppressWarnings("unchecked")
    private static void channelPages() {
        Map<Integer, List<Map<String, Object>>> pages = (Map<Integer, List<Map<String, Object>>>) stub.state.get(ShellHomeEndpoints.PAGES);
        if (pages == null) {
            return;
        }
        String[][] channels = {{"2000", "商城"}, {"2100", "现金借款"}, {"2200", "保险"}, {"2300", "医美"}, {"2400", "拼卡"}};
        for (String[] channel : channels) {
            List<Map<String, Object>> page = new ArrayList<>();
            page.add(map("type", 1, "id", "banner" + channel[0], "name", channel[1], "displayCuttingLine", true, "content",
                    map("imgUnitList", list(map("imgUrl", ShellHomeEndpoints.image("banner_" + channel[0]),
                            "link", "mmd://open?page=categoryPage")))));
            page.add(map("type", 7, "id", "title" + channel[0], "name", channel[1], "displayCuttingLine", true, "content",
                    map("titleUnit", map("mainTitle", channel[1] + "精选", "subTitle", "分期购，轻松付"))));
            for (Map<String, Object> m : MERCHANDISE.values()) {
                int low = lowest(m);
                page.add(map("type", 22, "id", channel[0] + m.get("merchandiseId"), "name", m.get("showName"),
                        "displayCuttingLine", true, "content", map("merchandiseUnit", map("merchandiseId", m.get("merchandiseId"),
                                "merchandiseDisplayName", m.get("showName"), "merchandiseDesc", m.get("specialDesc"),
                                "imgUrl", ShellHomeEndpoints.image("merchandise_" + m.get("merchandiseId")),
                                "link", "mmd://open?page=MerchandiseDetail&merchandiseId=" + m.get("merchandiseId"),
                                "sellingPrice", low, "originPrice", low + low / 5, "minMonthlyPayment", monthly(low, 12)))));
            }
            pages.put(Integer.parseInt(channel[0]), page);
        }
    }

    private static void merchant(String id, String name, String province, String address) {
        MERCHANTS.put(id, map("merchantId", id, "merchantName", name, "province", province,
                "address", address, "merchantLogo", "http://127.0.0.1/img/" + id + ".png",
                "minAmt", 50000, "maxAmt", 5000000, "terms", list(3, 6, 12)));
    }

    private static void category(String id, String name, String[]... seconds) {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (String[] second : seconds) {
            labels.add(map("labelId", second[0], "labelName", second[1], "labelLogo", ""));
        }
        CATEGORIES.add(map("labelId", id, "labelName", name, "labelType", name, "labelLogo", "",
                "jumpUrl", "mmd://open?page=totalMerchandiseList&firstMerchandiseType=" + id, "secondLabels", labels));
    }

    private static void merchandise(String id, String merchantId, String first, String second, String name,
                                    int price, String[] spec) {
        List<Map<String, Object>> subs = new ArrayList<>();
        for (int i = 1; i < spec.length; i++) {
            int subPrice = price + (i - 1) * price / 10;
            Map<String, Object> termPrice = new LinkedHashMap<>();
            for (int term : new int[]{3, 6, 12}) {
                termPrice.put(String.valueOf(term), monthly(subPrice, term));
            }
            subs.add(map("subMerchandiseId", id + "-" + i, "attrs", map(spec[0], spec[i]), "price", subPrice,
                    "originalPrice", subPrice + subPrice / 5, "stock", 10, "imgUrl", "", "termPrice", termPrice));
        }
        Map<String, Object> params = map("品牌", MERCHANTS.get(merchantId).get("merchantName"), spec[0], spec[1]);
        MERCHANDISE.put(id, map("merchandiseId", id, "merchantId", merchantId,
                "merchantName", MERCHANTS.get(merchantId).get("merchantName"), "showName", name,
                "specialDesc", name, "firstCategoryId", Integer.parseInt(first), "secondCategoryId", Integer.parseInt(second),
                "imageUrlList", list(ShellHomeEndpoints.image("merchandise_" + id)),
                "detailImageUrlList", list(ShellHomeEndpoints.image("detail_" + id + "_1"), ShellHomeEndpoints.image("detail_" + id + "_2")),
                "buyInfoImageUrl", ShellHomeEndpoints.image("instruction_" + id),
                "thumbnail", "", "paramKeys", new ArrayList<>(params.keySet()), "params", params,
                "subMerchandiseList", subs, "terms", list(3, 6, 12), "poundageDescList", list("", "", ""), "logisticsMoney", "0", "couponNum", 1,
                "joinActivity", 0));
    }

    /** A merchant that ships from abroad opens, as its back office would; its orders need the receiver's ID number. */
    public static synchronized void openAbroad(String id, String name) {
        merchant(id, name, "海外", "保税仓");
        MERCHANTS.get(id).put("isOverseas", 1);
    }

    private static boolean abroad(Object merchantId) {
        Map<String, Object> merchant = MERCHANTS.get(String.valueOf(merchantId));
        return merchant != null && Integer.valueOf(1).equals(merchant.get("isOverseas"));
    }

    /** Whether any of the merchants (merchantIds, a list) ships from abroad. */
    private static String merchantType(BackendStub.Request r) {
        for (String id : items(r.param("merchantIds"))) {
            if (abroad(id)) {
                return BackendStub.ok(map("isOverseas", 1));
            }
        }
        return BackendStub.ok(map("isOverseas", 0));
    }

    /** The items of a list as the app sends it ("[a, b]", or JSON). */
    private static String[] items(String list) {
        String items = list == null ? "" : list.replaceAll("[\\[\\]\"\\s]", "");
        return items.isEmpty() ? new String[0] : items.split(",");
    }

    /** A merchant puts new merchandise of one spec on sale in a category, as its back office would. */
    public static synchronized void putOnSale(String id, String merchantId, String first, String second, String name, int price) {
        merchandise(id, merchantId, first, second, name, price, new String[]{"规格", "标准"});
    }

    private static void coupon(String id, String merchantId, String name, int amount, int limit) {
        COUPONS.add(map("couponId", id, "couponCode", "CODE-" + id, "merchantId", merchantId, "couponName", name,
                "amount", String.valueOf(amount), "amountLimits", String.valueOf(limit), "discount", "",
                "applicableRange", "店铺通用", "effectiveDatesBegin", "2026-01-01", "effectiveDatesEnd", "2027-12-31",
                "type", 1, "status", 0, "expiryTimeLimitType", 1, "merchantLogo", ""));
    }

    private static void store(String id, String merchantId, String name, String city, String district,
                              String address, String phone, String... doctorIds) {
        STORES.add(map("storeId", id, "merchantId", merchantId, "storeName", name, "storeDisplayName", name,
                "merchantDisplayName", MERCHANTS.get(merchantId).get("merchantName"), "cityName", city,
                "district", district, "address", address, "contactPhone", phone, "consultationNumber", 0,
                "reservationNumber", 0, "merchantLogoPath", "", "storeIntroduction", name + "，欢迎到店。",
                "doctorIds", list((Object[]) doctorIds)));
    }

    private static void doctor(String id, String name, String title, int workYears, String... projects) {
        DOCTORS.put(id, map("doctorId", id, "doctorName", name, "doctorTitle", title,
                "doctorImageUrl", ShellHomeEndpoints.image("doctor_" + id), "consultationNumber", 0, "reservationNumber", 0,
                "workYears", workYears, "goodAtProjectList", list((Object[]) projects),
                "introduction", name + "，" + title + "，从业" + workYears + "年，擅长" + String.join("、", projects) + "。",
                "licenseList", list(map("licenseName", "执业证书", "licenseUrl", ShellHomeEndpoints.image("licence_" + id + "_1")),
                        map("licenseName", "资格证书", "licenseUrl", ShellHomeEndpoints.image("licence_" + id + "_2")))));
    }

    /** The monthly payment in cents: price spread over the term, rounded up. */
    static int monthly(int price, int term) {
        return (price + term - 1) / term;
    }

    private static String categories(BackendStub.Request r) {
        return BackendStub.ok(map("merchandiseTypes", CATEGORIES));
    }

    private static List<Map<String, Object>> matching(BackendStub.Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : MERCHANDISE.values()) {
            if (has(r, "merchantId") && !r.param("merchantId").equals(m.get("merchantId"))) {
                continue;
            }
            if (has(r, "firstLabel") && !r.param("firstLabel").equals(String.valueOf(m.get("firstCategoryId")))) {
                continue;
            }
            if (has(r, "secondLabel") && !r.param("secondLabel").equals(String.valueOf(m.get("secondCategoryId")))) {
                continue;
            }
            found.add(m);
        }
        // orderByColumn 2 sorts by the lowest spec price, 1 by the count sold; orderByType 1 is
        // ascending, 0 descending.
        final boolean byPrice = "2".equals(r.param("orderByColumn"));
        final int sign = "1".equals(r.param("orderByType")) ? 1 : -1;
        found.sort((a, b) -> sign * (byPrice ? lowest(a) - lowest(b) : sold(a) - sold(b)));
        return found;
    }

    private static int sold(Map<String, Object> merchandise) {
        int count = 0;
        synchronized (ORDERS) {
            for (Map<String, Object> order : ORDERS.values()) {
                for (Map<?, ?> line : (List<Map<?, ?>>) order.get("merchandiseList")) {
                    if (line.get("merchandiseId").equals(merchandise.get("merchandiseId"))) {
                        count += (Integer) line.get("quantity");
                    }
                }
            }
        }
        return count;
    }

    private static Map<String, Object> listItem(Map<String, Object> m) {
        Map<String, Object> merchant = MERCHANTS.get(m.get("merchantId"));
        return map("merchandiseId", m.get("merchandiseId"), "merchandiseName", m.get("showName"),
                "imageUrl", ((List<?>) m.get("imageUrlList")).get(0), "merchantLogo", merchant.get("merchantLogo"),
                "merchantName", merchant.get("merchantName"), "minMonthPay", monthly(lowest(m), 12) / 100.0,
                "activityMinMonthPay", "", "activityPriceDesc", "", "type", category(m));
    }

    private static String merchandiseList(BackendStub.Request r) {
        List<Map<String, Object>> found = matching(r);
        int pageNo = intParam(r, "pageNo", 1), pageSize = intParam(r, "pageSize", 10);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            page.add(listItem(found.get(i)));
            // This list's reader takes the month pay in whole fen.
            page.get(page.size() - 1).put("minMonthPay", monthly(lowest(found.get(i)), 12));
        }
        return BackendStub.ok(map("merchandises", page, "totalCount", found.size()));
    }

    private static String groupedMerchandise(BackendStub.Request r) {
        List<Object> types = new ArrayList<>(), items = new ArrayList<>();
        for (Map<String, Object> m : matching(r)) {
            if (!types.contains(category(m))) {
                types.add(category(m));
            }
            items.add(listItem(m));
        }
        return BackendStub.ok(map("typeList", types, "merchandiseList", items));
    }

    private static String category(Map<String, Object> m) {
        for (Map<String, Object> c : CATEGORIES) {
            if (c.get("labelId").equals(String.valueOf(m.get("firstCategoryId")))) {
                return (String) c.get("labelName");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static int lowest(Map<String, Object> m) {
        int low = Integer.MAX_VALUE;
        for (Map<String, Object> sub : (List<Map<String, Object>>) m.get("subMerchandiseList")) {
            low = Math.min(low, (Integer) sub.get("price"));
        }
        return low;
    }

    private static String detail(BackendStub.Request r) {
        Map<String, Object> m = MERCHANDISE.get(r.param("merchandiseId"));
        return m == null ? BackendStub.fail("201", "商品不存在") : BackendStub.ok(m);
    }

    /** A merchandise's share: its name, its first picture and its page, to which the app adds the merchandiseId. */
    private static String sharePage(BackendStub.Request r) {
        if (r.param("merchandiseId") == null) {
            return WebPageEndpoints.share(r); // a web page's share, asked by its kind
        }
        Map<String, Object> m = MERCHANDISE.get(r.param("merchandiseId"));
        if (m == null) {
            return BackendStub.fail("201", "商品不存在");
        }
        return BackendStub.ok(map("title", m.get("showName"), "desc", m.get("specialDesc"),
                "picUrl", ((List<?>) m.get("imageUrlList")).get(0), "h5JumlUrl", "http://" + r.header("Host") + MERCHANDISE_PAGE));
    }

    private static String merchandisePage(BackendStub.Request r) {
        Map<String, Object> m = MERCHANDISE.get(String.valueOf(r.param("merchandiseId")));
        if (m == null) {
            return "<html><body>商品不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + m.get("showName") + "</title></head><body><h1>" + m.get("showName")
                + "</h1><p>" + m.get("merchantName") + "</p><p>¥" + String.format("%.2f", lowest(m) / 100.0) + " 起</p></body></html>";
    }

    /** The merchant's coupons, each marked picked (status 1) once the user took it. */
    private static String availableCoupons(BackendStub.Request r) {
        String merchantId = r.param("merchantId");
        if (merchantId == null && MERCHANDISE.containsKey(r.param("merchandiseId"))) {
            merchantId = (String) MERCHANDISE.get(r.param("merchandiseId")).get("merchantId");
        }
        List<String> picked = PICKED.getOrDefault(user(r), new ArrayList<>());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : COUPONS) {
            if (merchantId == null || merchantId.equals(c.get("merchantId"))) {
                Map<String, Object> copy = new LinkedHashMap<>(c);
                copy.put("status", picked.contains(c.get("couponId")) ? 1 : 0);
                found.add(copy);
            }
        }
        return BackendStub.ok(map("couponPkgLists", found));
    }

    private static String pickCoupon(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        List<String> picked = PICKED.computeIfAbsent(user, k -> new ArrayList<>());
        if (picked.contains(r.param("couponId"))) {
            return BackendStub.fail("301", "已领取过该优惠券");
        }
        picked.add(r.param("couponId"));
        return BackendStub.ok(null);
    }

    // ---- the cart --------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    static Map<String, Object> sub(String subMerchandiseId) {
        for (Map<String, Object> m : MERCHANDISE.values()) {
            for (Map<String, Object> sub : (List<Map<String, Object>>) m.get("subMerchandiseList")) {
                if (sub.get("subMerchandiseId").equals(subMerchandiseId)) {
                    Map<String, Object> found = new LinkedHashMap<>(sub);
                    found.put("merchandise", m);
                    return found;
                }
            }
        }
        return null;
    }

    private static String addToCart(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        Map<String, Object> sub = sub(r.param("subMerchandiseId"));
        if (sub == null) {
            return BackendStub.fail("201", "商品不存在");
        }
        int quantity = intParam(r, "quantity", 1);
        List<Map<String, Object>> cart = CARTS.computeIfAbsent(user, k -> new ArrayList<>());
        synchronized (cart) {
            for (Map<String, Object> line : cart) {
                if (line.get("subMerchandiseId").equals(r.param("subMerchandiseId"))) {
                    line.put("number", (Integer) line.get("number") + quantity);
                    return BackendStub.ok(null);
                }
            }
            cart.add(map("subMerchandiseId", r.param("subMerchandiseId"),
                    "merchantId", ((Map<?, ?>) sub.get("merchandise")).get("merchantId"), "number", quantity));
        }
        return BackendStub.ok(null);
    }

    private static String cart(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        Map<String, Map<String, Object>> byMerchant = new LinkedHashMap<>();
        Map<String, Map<String, Object>> soldOut = new LinkedHashMap<>();
        for (Map<String, Object> line : CARTS.getOrDefault(user, new ArrayList<>())) {
            Map<String, Object> sub = sub((String) line.get("subMerchandiseId"));
            Map<?, ?> m = (Map<?, ?>) sub.get("merchandise");
            Map<String, Map<String, Object>> target = (Integer) sub.get("stock") > 0 ? byMerchant : soldOut;
            Map<String, Object> merchant = target.computeIfAbsent((String) m.get("merchantId"), id -> map(
                    "merchantId", id, "merchantName", MERCHANTS.get(id).get("merchantName"), "merchantLogoUrl", "",
                    "merchantJumpUrl", "", "hasCoupon", 1, "terms", list("3", "6", "12"),
                    "subMerchandiseList", new ArrayList<>()));
            Map<String, Object> termPrice = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) sub.get("termPrice")).entrySet()) {
                termPrice.put((String) e.getKey(), (Integer) e.getValue() * (Integer) line.get("number"));
            }
            ((List<Object>) merchant.get("subMerchandiseList")).add(map("subMerchandiseId", sub.get("subMerchandiseId"),
                    "merchandiseId", m.get("merchandiseId"), "merchandiseName", m.get("showName"),
                    "properties", String.join(" ", ((Map<String, String>) sub.get("attrs")).values()),
                    "price", sub.get("price"), "number", line.get("number"), "imgUrl", sub.get("imgUrl"),
                    "firstCategory", String.valueOf(m.get("firstCategoryId")),
                    "secondCategory", String.valueOf(m.get("secondCategoryId")), "inventoryNum", sub.get("stock"),
                    "termPriceMap", termPrice));
        }
        return BackendStub.ok(map("merchantList", new ArrayList<>(byMerchant.values()),
                "sellOutList", new ArrayList<>(soldOut.values())));
    }

    private static String cartCount(BackendStub.Request r) {
        int total = 0;
        for (Map<String, Object> line : CARTS.getOrDefault(String.valueOf(user(r)), new ArrayList<>())) {
            total += (Integer) line.get("number");
        }
        return BackendStub.ok(map("totalNumber", total));
    }

    private static String editCart(BackendStub.Request r) {
        List<Map<String, Object>> cart = CARTS.get(String.valueOf(user(r)));
        if (cart == null) {
            return notLoggedIn();
        }
        for (JsonElement e : array(r.param("cartEdits"))) {
            JsonObject edit = e.getAsJsonObject();
            for (Map<String, Object> line : cart) {
                if (line.get("subMerchandiseId").equals(edit.get("subMerchandiseId").getAsString())) {
                    line.put("number", edit.get("number").getAsInt());
                }
            }
        }
        return BackendStub.ok(null);
    }

    private static String deleteFromCart(BackendStub.Request r) {
        List<Map<String, Object>> cart = CARTS.get(String.valueOf(user(r)));
        if (cart == null) {
            return notLoggedIn();
        }
        for (JsonElement e : array(r.param("cartEdits"))) {
            String id = e.getAsJsonObject().get("subMerchandiseId").getAsString();
            cart.removeIf(line -> line.get("subMerchandiseId").equals(id));
        }
        return BackendStub.ok(null);
    }

    /** Checks each line of subItemList (subItemId, num) against the stock. */
    private static String inventory(BackendStub.Request r) {
        for (JsonElement e : array(r.param("subItemList"))) {
            JsonObject item = e.getAsJsonObject();
            Map<String, Object> sub = sub(item.get("subItemId").getAsString());
            if (sub == null || (Integer) sub.get("stock") < item.get("num").getAsInt()) {
                return BackendStub.fail("401", "库存不足");
            }
        }
        return BackendStub.ok(null);
    }

    // ---- orders ----------------------------------------------------------------------------------

    /** The order as the submit page shows it: per merchant its lines, amounts and usable coupons. */
    private static Map<String, Object> organized(JsonArray merchants, Map<String, String> chosenCoupons) {
        List<Map<String, Object>> merchantList = new ArrayList<>();
        int amount = 0, discount = 0;
        for (JsonElement me : merchants) {
            JsonObject merchant = me.getAsJsonObject();
            String merchantId = merchant.get("merchantId").getAsString();
            List<Map<String, Object>> lines = new ArrayList<>();
            int ofMerchant = 0;
            JsonArray merchandises = merchant.has("merchandiseList") ? merchant.getAsJsonArray("merchandiseList")
                    : merchant.getAsJsonArray("merchandises");
            for (JsonElement le : merchandises) {
                JsonObject line = le.getAsJsonObject();
                Map<String, Object> sub = sub(line.get("subMerchandiseId").getAsString());
                Map<?, ?> m = (Map<?, ?>) sub.get("merchandise");
                int quantity = line.get("quantity").getAsInt();
                int lineAmount = (Integer) sub.get("price") * quantity;
                ofMerchant += lineAmount;
                lines.add(map("merchandiseId", m.get("merchandiseId"), "subMerchandiseId", sub.get("subMerchandiseId"),
                        "subMerchandiseName", m.get("showName"), "merchandiseImgUrl", sub.get("imgUrl"),
                        "specification", String.join(" ", ((Map<String, String>) sub.get("attrs")).values()),
                        "quantity", quantity, "amountOfMerchandise", lineAmount,
                        "firstCategoryId", String.valueOf(m.get("firstCategoryId")),
                        "secondCategoryId", String.valueOf(m.get("secondCategoryId"))));
            }
            List<Map<String, Object>> coupons = new ArrayList<>();
            int off = 0;
            for (Map<String, Object> c : COUPONS) {
                if (c.get("merchantId").equals(merchantId) && ofMerchant >= Integer.parseInt((String) c.get("amountLimits"))) {
                    coupons.add(map("couponId", c.get("couponId"), "couponCode", c.get("couponCode"),
                            "couponName", c.get("couponName"), "amount", c.get("amount"), "discount", "",
                            "merchantId", merchantId, "merchandiseId", "", "rangeType", 1, "type", 1));
                    if (c.get("couponCode").equals(chosenCoupons.get(merchantId))) {
                        off = Math.min(ofMerchant, Integer.parseInt((String) c.get("amount")));
                    }
                }
            }
            amount += ofMerchant;
            discount += off;
            merchantList.add(map("merchantId", merchantId, "merchantName", MERCHANTS.get(merchantId).get("merchantName"),
                    "amountOfMerchant", ofMerchant - off, "couponList", coupons, "merchandiseList", lines));
        }
        return map("amount", amount, "discountAmount", discount, "logisticsAmount", 0, "orderAmount", amount,
                "actualAmount", amount - discount, "merchantList", merchantList);
    }

    private static String organize(BackendStub.Request r) {
        if (user(r) == null) {
            return notLoggedIn();
        }
        Map<String, Object> order = organized(array(r.param("merchantList")), new LinkedHashMap<>());
        order.put("phoneNo", user(r));
        return BackendStub.ok(order);
    }

    /** Amounts once the coupons in merchantList (amount, type per merchant) are applied. */
    private static String amount(BackendStub.Request r) {
        JsonArray merchants = array(r.param("merchantList"));
        Map<String, Object> organized = organized(merchants, chosenCoupons(merchants));
        return BackendStub.ok(organized);
    }

    private static Map<String, String> chosenCoupons(JsonArray merchants) {
        Map<String, String> chosen = new LinkedHashMap<>();
        for (JsonElement me : merchants) {
            JsonObject merchant = me.getAsJsonObject();
            if (merchant.has("coupon") && merchant.get("coupon").isJsonObject()) {
                chosen.put(merchant.get("merchantId").getAsString(),
                        merchant.getAsJsonObject("coupon").get("couponCode").getAsString());
            } else if (merchant.has("amount")) {
                for (Map<String, Object> c : COUPONS) {
                    if (c.get("merchantId").equals(merchant.get("merchantId").getAsString())
                            && c.get("amount").equals(merchant.get("amount").getAsString())) {
                        chosen.put((String) c.get("merchantId"), (String) c.get("couponCode"));
                    }
                }
            }
        }
        return chosen;
    }

    /** One order per merchant, unpaid; the bought lines leave the cart. */
    private static String createOrder(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        if (!has(r, "receiverName") || !has(r, "detailAddr")) {
            return BackendStub.fail("501", "请选择收货地址");
        }
        JsonArray merchants = array(r.param("merchants"));
        Map<String, Object> organized = organized(merchants, chosenCoupons(merchants));
        for (Object o : (List<?>) organized.get("merchantList")) {
            if (abroad(((Map<?, ?>) o).get("merchantId")) && !has(r, "receiverIdNo")) {
                return BackendStub.fail("502", "海外商品需填写收货人身份证号");
            }
        }
        String mallOrderNo = "MO" + SEQUENCE.incrementAndGet();
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Object o : (List<?>) organized.get("merchantList")) {
            Map<String, Object> merchant = (Map<String, Object>) o;
            String orderNo = "O" + SEQUENCE.incrementAndGet();
            List<Map<String, Object>> lines = (List<Map<String, Object>>) merchant.get("merchandiseList");
            for (Map<String, Object> line : lines) {
                line.put("merchandiseOrderNo", orderNo + "-" + line.get("subMerchandiseId"));
                line.put("status", -1);
            }
            synchronized (ORDERS) {
                ORDERS.put(orderNo, map("orderNo", orderNo, "mallOrderNo", mallOrderNo, "user", user,
                        "merchantId", merchant.get("merchantId"), "merchantName", merchant.get("merchantName"),
                        "merchandiseList", lines, "orderAmount", merchant.get("amountOfMerchant"),
                        "amount", merchant.get("amountOfMerchant"), "discountAmount", 0, "logisticsAmount", 0,
                        "status", TO_PAY, "createTime", created, "receiveName", r.param("receiverName"),
                        "receiverIdNo", r.param("receiverIdNo"), "receivePhone", r.param("receiverPhone"), "area", r.param("area"),
                        "detailAdd", r.param("detailAddr"), "orderType", 1, "periods", 0, "payType", 1));
            }
            payable().put(orderNo, map("amount", (Integer) merchant.get("amountOfMerchant") / 100.0, "status", "unpaid"));
            List<Map<String, Object>> cart = CARTS.getOrDefault(user, new ArrayList<>());
            for (Map<String, Object> line : lines) {
                cart.removeIf(c -> c.get("subMerchandiseId").equals(line.get("subMerchandiseId")));
            }
        }
        payable().put(mallOrderNo, map("amount", (Integer) organized.get("actualAmount") / 100.0, "status", "unpaid"));
        return BackendStub.ok(map("mallOrderNo", mallOrderNo, "orderAmount", organized.get("actualAmount")));
    }

    /** Why the user may not take the activity's gift, or null when they may. */
    private static String giftRefused(String activityId, String user) {
        if (!ACTIVITIES.containsKey(String.valueOf(activityId))) {
            return "活动不存在";
        }
        return GIFTS_TAKEN.contains(activityId + "/" + user) ? "您已领取过该赠品" : null;
    }

    private static String checkActivity(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        String refused = giftRefused(r.param("activityId"), user);
        return refused == null ? Signing.envelope("000", "可以领取", null, null) : BackendStub.fail("701", refused);
    }

    /**
     * The activity's gift, one per user: an order of the gift at no cost, waiting to be confirmed.
     * A gift taken through a rights record (the talent part's reached merchandise right) claims the
     * record instead and goes to delivery at once; its answer leads to the page of that success.
     */
    @SuppressWarnings("unchecked")
    private static String createGiftOrder(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        String activityId = r.param("activityId"), rightsRecordId = r.param("rightsRecordId");
        String refused = rightsRecordId == null ? giftRefused(activityId, user) : null;
        if (refused != null) {
            return BackendStub.fail("701", refused);
        }
        if (!has(r, "receiverName") || !has(r, "detailAddr")) {
            return BackendStub.fail("501", "请选择收货地址");
        }
        Map<String, Object> merchant = (Map<String, Object>) ((List<?>) organized(array(r.param("merchants")),
                new LinkedHashMap<>()).get("merchantList")).get(0);
        List<Map<String, Object>> lines = (List<Map<String, Object>>) merchant.get("merchandiseList");
        if (lines.size() != 1 || !(rightsRecordId == null ? ACTIVITIES.get(activityId).equals(lines.get(0).get("merchandiseId"))
                : TalentEndpoints.claimGift(stub, user, rightsRecordId, (String) lines.get(0).get("merchandiseId")))) {
            return BackendStub.fail("702", "该商品不在活动中");
        }
        if (rightsRecordId == null) {
            GIFTS_TAKEN.add(activityId + "/" + user);
        }
        String orderNo = "G" + SEQUENCE.incrementAndGet();
        lines.get(0).put("amountOfMerchandise", 0);
        lines.get(0).put("merchandiseOrderNo", orderNo + "-" + lines.get(0).get("subMerchandiseId"));
        lines.get(0).put("status", -1);
        synchronized (ORDERS) {
            ORDERS.put(orderNo, map("orderNo", orderNo, "mallOrderNo", orderNo, "user", user, "activityId", activityId,
                    "merchantId", merchant.get("merchantId"), "merchantName", merchant.get("merchantName"),
                    "merchandiseList", lines, "orderAmount", 0, "amount", 0, "discountAmount", 0, "logisticsAmount", 0,
                    "status", rightsRecordId == null ? TO_PAY : TO_DELIVER,
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "receiveName", r.param("receiverName"), "receivePhone", r.param("receiverPhone"), "area", r.param("area"),
                    "detailAdd", r.param("detailAddr"), "orderType", 2, "periods", 0, "payType", 1));
        }
        if (rightsRecordId == null) {
            payable().put(orderNo, map("amount", 0.0, "status", "unpaid"));
        }
        return BackendStub.ok(map("yxOrderNo", orderNo, "verifySuccessH5Url", "http://" + r.header("Host") + GIFT_PAGE + "?orderNo=" + orderNo));
    }

    /** The gift order's page: its number and its merchandise, each with its spec and quantity. */
    @SuppressWarnings("unchecked")
    private static String giftPage(BackendStub.Request r) {
        Map<String, Object> order = ORDERS.get(String.valueOf(r.param("orderNo")));
        if (order == null) {
            return "<html><body>订单不存在</body></html>";
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>领取成功</title></head><body><h1>领取成功</h1><p>订单号 ")
                .append(order.get("orderNo")).append("</p>");
        for (Map<String, Object> line : (List<Map<String, Object>>) order.get("merchandiseList")) {
            page.append("<p>").append(line.get("subMerchandiseName")).append(" ").append(line.get("specification"))
                    .append(" x").append(line.get("quantity")).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    /**
     * The orders the pay part checks out, in the shared state under "orders": the mall order and
     * each merchant's order, by number, with the amount in yuan and "unpaid" until paid there.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> payable() {
        return (Map<String, Map<String, Object>>) stub.state.computeIfAbsent("orders", k -> new ConcurrentHashMap<>());
    }

    /** Orders still to pay whose payment the pay part has recorded move on to delivery, with how (payType) and the terms it was paid in. */
    private static void takePayments() {
        synchronized (ORDERS) {
            for (Map<String, Object> order : ORDERS.values()) {
                Map<String, Object> own = payable().get(order.get("orderNo"));
                Map<String, Object> whole = payable().get(order.get("mallOrderNo"));
                boolean paid = own != null && "paid".equals(own.get("status")) || whole != null && "paid".equals(whole.get("status"));
                if (paid && (Integer) order.get("status") == TO_PAY) {
                    order.put("status", TO_DELIVER);
                    for (Map<String, Object> payment : java.util.Arrays.asList(whole, own)) { // paid in terms: the terms the pay part kept
                        if (payment != null && payment.get("payType") != null) {
                            order.put("payType", payment.get("payType"));
                        }
                        if (payment != null && payment.get("periods") != null) {
                            order.put("periods", payment.get("periods"));
                            order.put("monthlyAmount", payment.get("monthlyAmount"));
                        }
                    }
                }
            }
        }
    }

    /** Ships an order, as the merchant would. */
    public static void markDelivered(String orderNo, String company, String expressNo) {
        Map<String, Object> order = ORDERS.get(orderNo);
        order.put("status", DELIVERED);
        order.put("logistics", list(map("expressCompany", company, "expressNo", expressNo)));
        for (Map<String, Object> line : (List<Map<String, Object>>) order.get("merchandiseList")) {
            line.put("status", 0);
        }
    }

    /** The merchant agrees to a return: its goods are to be sent back within 7 days (the detail answers the time left). */
    public static void approveReturn(String returnOrderNo) {
        Map<String, Object> ret = RETURNS.get(returnOrderNo);
        ret.put("status", 20);
        ret.put("deadline", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        ((Map<String, Object>) ret.get("line")).put("status", 20);
    }

    private static boolean listed(int type, int status) {
        switch (type) {
            case 3:
                return status == TO_PAY;
            case 4:
                return status == TO_DELIVER;
            case 5:
                return status == DELIVERED;
            case 2:
                return status >= RECEIVED;
            default:
                return true;
        }
    }

    private static String statusDesc(int status) {
        switch (status) {
            case TO_PAY:
                return "待付款";
            case TO_DELIVER:
                return "待发货";
            case DELIVERED:
                return "待收货";
            case RECEIVED:
                return "已完成";
            default:
                return "已取消";
        }
    }

    private static List<Map<String, Object>> ordersOf(String user) {
        takePayments();
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (ORDERS) {
            for (Map<String, Object> order : ORDERS.values()) {
                if (order.get("user").equals(user)) {
                    found.add(0, order);
                }
            }
        }
        return found;
    }

    private static String orderList(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int type = intParam(r, "type", 0), page = intParam(r, "currentPage", 1), size = intParam(r, "pageItemCount", 10);
        List<Map<String, Object>> listed = new ArrayList<>();
        for (Map<String, Object> order : ordersOf(user)) {
            if (listed(type, (Integer) order.get("status"))) {
                Map<?, ?> first = ((List<Map<?, ?>>) order.get("merchandiseList")).get(0);
                listed.add(map("orderNo", order.get("orderNo"), "merchantId", order.get("merchantId"),
                        "merchantName", order.get("merchantName"), "merchandiseName", first.get("subMerchandiseName"),
                        "merchandiseImgUrl", first.get("merchandiseImgUrl"), "orderAmount", order.get("orderAmount"),
                        "status", order.get("status"), "statusDesc", statusDesc((Integer) order.get("status")),
                        "orderType", order.get("orderType")));
            }
        }
        List<Map<String, Object>> shown = listed.subList(Math.min(listed.size(), (page - 1) * size),
                Math.min(listed.size(), page * size));
        return BackendStub.ok(map("yxOrderlist", new ArrayList<>(shown)));
    }

    private static String orderCounts(BackendStub.Request r) {
        int[] counts = new int[4];
        for (Map<String, Object> order : ordersOf(String.valueOf(user(r)))) {
            int status = (Integer) order.get("status");
            counts[status == TO_PAY ? 0 : status == TO_DELIVER ? 1 : status == DELIVERED ? 2 : 3]++;
        }
        return BackendStub.ok(map("waitPayNum", counts[0], "waitDeliverNum", counts[1],
                "waitReceiveNum", counts[2], "finishNum", counts[3]));
    }

    private static Map<String, Object> ownOrder(BackendStub.Request r) {
        takePayments();
        Map<String, Object> order = ORDERS.get(r.param("orderNo"));
        return order != null && order.get("user").equals(user(r)) ? order : null;
    }

    private static String orderDetail(BackendStub.Request r) {
        Map<String, Object> order = ownOrder(r);
        if (order == null) {
            return BackendStub.fail("601", "订单不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>(order);
        detail.remove("user");
        detail.put("statu", order.get("status"));
        detail.put("actualAmount", order.get("orderAmount"));
        detail.put("amountOfMerchant", order.get("orderAmount"));
        List<Map<String, Object>> progress = new ArrayList<>();
        progress.add(map("statusDesc", "订单已提交", "statusHint", order.get("createTime")));
        if ((Integer) order.get("status") != TO_PAY && (Integer) order.get("status") != CANCELLED) {
            progress.add(map("statusDesc", "订单已支付", "statusHint", ""));
        }
        progress.add(map("statusDesc", statusDesc((Integer) order.get("status")), "statusHint", ""));
        detail.put("status", progress);
        detail.putIfAbsent("logistics", new ArrayList<>());
        return BackendStub.ok(detail);
    }

    /** The contract the user signed with a mall order (its merchantOrderId): what it holds and its amount. */
    @SuppressWarnings("unchecked")
    private static String orderAgreements(BackendStub.Request r) {
        Map<String, Object> order = ORDERS.get(r.param("merchantOrderId"));
        if (order == null || !order.get("user").equals(user(r))) {
            return BackendStub.fail("601", "订单不存在");
        }
        StringBuilder goods = new StringBuilder();
        for (Map<String, Object> line : (List<Map<String, Object>>) order.get("merchandiseList")) {
            goods.append(line.get("subMerchandiseName")).append(" x").append(line.get("quantity")).append("；");
        }
        return BackendStub.ok(list(map("agreementName", "商品购买合同", "agreement", "订单" + order.get("orderNo") + "：" + goods
                + "应付" + (Integer) order.get("orderAmount") / 100.0 + "元，由" + order.get("merchantName") + "发货。")));
    }

    private static String changeOrder(BackendStub.Request r, int from, int to) {
        Map<String, Object> order = ownOrder(r);
        if (order == null) {
            return BackendStub.fail("601", "订单不存在");
        }
        if ((Integer) order.get("status") != from) {
            return BackendStub.fail("602", "订单状态已变化");
        }
        order.put("status", to);
        return BackendStub.ok(null);
    }

    // ---- returns ---------------------------------------------------------------------------------

    private static String overdue(BackendStub.Request r) {
        Map<String, Object> order = ownOrder(r);
        if (order == null) {
            return BackendStub.fail("601", "订单不存在");
        }
        return (Integer) order.get("status") == DELIVERED || (Integer) order.get("status") == RECEIVED
                ? BackendStub.ok(null) : BackendStub.fail("701", "该订单不能申请退货");
    }

    /** The bought line by its merchandiseOrderNo, with the order it belongs to. */
    private static Map<String, Object>[] line(String merchandiseOrderNo, String user) {
        for (Map<String, Object> order : ORDERS.values()) {
            for (Map<String, Object> line : (List<Map<String, Object>>) order.get("merchandiseList")) {
                if (line.get("merchandiseOrderNo").equals(merchandiseOrderNo) && order.get("user").equals(user)) {
                    return new Map[]{order, line};
                }
            }
        }
        return null;
    }

    private static String returnInfo(BackendStub.Request r) {
        Map<String, Object>[] found = line(r.param("merchandiseOrderNo"), user(r));
        if (found == null) {
            return BackendStub.fail("601", "订单不存在");
        }
        Map<String, Object> line = found[1];
        return BackendStub.ok(map("merchandiseOrderNo", line.get("merchandiseOrderNo"),
                "merchandiseId", line.get("merchandiseId"), "subMerchandiseId", line.get("subMerchandiseId"),
                "subMerchandiseName", line.get("subMerchandiseName"), "merchandiseImgUrl", line.get("merchandiseImgUrl"),
                "specification", line.get("specification"), "quantity", line.get("quantity"),
                "returnAmount", line.get("amountOfMerchandise"), "restNum", 5 - countReturns(line),
                "returnStatus", line.get("status"), "returnOrderNo", lastReturn(line)));
    }

    private static String lastReturn(Map<String, Object> line) {
        String last = "";
        for (Map<String, Object> ret : RETURNS.values()) {
            last = ret.get("productOrderNo").equals(line.get("merchandiseOrderNo")) ? (String) ret.get("returnOrderNo") : last;
        }
        return last;
    }

    private static int countReturns(Map<String, Object> line) {
        int n = 0;
        for (Map<String, Object> ret : RETURNS.values()) {
            if (ret.get("productOrderNo").equals(line.get("merchandiseOrderNo"))) {
                n++;
            }
        }
        return n;
    }

    /** typeId is the level the choice screen shows each under: 1 money only (type 1), 2 goods sent back (type 2). */
    private static String returnTypes(BackendStub.Request r) {
        return BackendStub.ok(map("typeArray", list(
                map("typeId", 1, "typeName", "仅退款", "typeDesc", "未收到货，与商家协商同意退款", "typeIcon", ""),
                map("typeId", 2, "typeName", "退货退款", "typeDesc", "已收到货，需要退还商品", "typeIcon", ""))));
    }

    private static String returnReasons(BackendStub.Request r) {
        return BackendStub.ok(map("returnReason", list("商品质量问题", "发错货", "不想要了", "其他")));
    }

    private static String applyReturn(BackendStub.Request r) {
        String user = user(r);
        if (user == null) {
            return notLoggedIn();
        }
        Map<String, Object>[] found = line(r.param("productOrderNo"), user);
        if (found == null) {
            return BackendStub.fail("601", "订单不存在");
        }
        if (!has(r, "reason")) {
            return BackendStub.fail("702", "请选择退货原因");
        }
        if (intParam(r, "type", 1) == 2 && items(r.param("picFiles")).length == 0) {
            return BackendStub.fail("705", "退货退款请上传商品图片");
        }
        if (countReturns(found[1]) >= 5) {
            return BackendStub.fail("703", "申请次数已超过5次");
        }
        String returnOrderNo = "R" + SEQUENCE.incrementAndGet();
        found[1].put("status", 10);
        RETURNS.put(returnOrderNo, map("returnOrderNo", returnOrderNo, "user", user,
                "productOrderNo", r.param("productOrderNo"), "orderNo", found[0].get("orderNo"),
                "reason", r.param("reason"), "desc", r.param("desc"), "type", intParam(r, "type", 1),
                "applyAmount", intParam(r, "applyAmount", 0), "pictures", items(r.param("picFiles")).length,
                "status", 10, "applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "line", found[1]));
        return BackendStub.ok(map("returnOrderNo", returnOrderNo));
    }

    private static String returnList(BackendStub.Request r) {
        List<Map<String, Object>> result = new ArrayList<>();
        int page = intParam(r, "currentPage", 1);
        for (Map<String, Object> ret : RETURNS.values()) {
            if (ret.get("user").equals(user(r)) && page == 1) {
                Map<?, ?> line = (Map<?, ?>) ret.get("line");
                result.add(0, map("returnOrderNo", ret.get("returnOrderNo"), "merchandiseName", line.get("subMerchandiseName"),
                        "merchandiseImg", line.get("merchandiseImgUrl"), "number", line.get("quantity"),
                        "returnStatus", ret.get("status"), "returnStatusDesc", returnStatusDesc((Integer) ret.get("status")),
                        "returnType", ret.get("type"), "specification", line.get("specification"),
                        "subMerchandiseId", line.get("subMerchandiseId")));
            }
        }
        return BackendStub.ok(map("result", result));
    }

    private static String returnStatusDesc(int status) {
        return status == 10 ? "审核中" : status == 20 ? "待寄回" : status == 30 ? "商家验货" : status == 60 ? "已撤销" : "退货完成";
    }

    private static String returnDetail(BackendStub.Request r) {
        Map<String, Object> ret = RETURNS.get(r.param("returnOrderNo"));
        if (ret == null || !ret.get("user").equals(user(r))) {
            return BackendStub.fail("704", "退货单不存在");
        }
        Map<?, ?> line = (Map<?, ?>) ret.get("line");
        Map<String, Object> merchant = MERCHANTS.get(((Map<?, ?>) ORDERS.get(ret.get("orderNo"))).get("merchantId"));
        List<Map<String, Object>> steps = new ArrayList<>();
        steps.add(map("operateName", "提交申请", "operateStatus", 1, "operateTime", ret.get("applyTime")));
        return BackendStub.ok(map("returnOrderNo", ret.get("returnOrderNo"), "applyTime", ret.get("applyTime"),
                "canReturn", (Integer) ret.get("status") == 60 ? 0 : 1, "consumerDeliveryInfo", ret.get("delivery"),
                "deliveryDeadline", Math.max(0L, (Long) ret.getOrDefault("deadline", 0L) - System.currentTimeMillis()),
                "merchandiseInfo", map("merchandiseId", line.get("merchandiseId"), "merchandiseName", line.get("subMerchandiseName"),
                        "merchandiseImgUrl", line.get("merchandiseImgUrl"), "specification", line.get("specification"),
                        "subMerchandiseId", line.get("subMerchandiseId")),
                "merchantDeliveryInfo", map("receiver", merchant.get("merchantName"), "receiverAddress", merchant.get("address"),
                        "receiverPhone", "021-60000000", "receiverTips", ""),
                "refundAmount", ret.get("applyAmount"), "returnAmount", ret.get("applyAmount"), "refundChannel", 1,
                "returnDesc", ret.get("desc"), "returnNumber", line.get("quantity"), "returnReason", ret.get("reason"),
                "returnStatus", ret.get("status"), "returnStatusInfo", steps, "returnTips", list("请在期限内寄回商品"),
                "returnType", ret.get("type"), "orderNo", ret.get("orderNo"), "subOrderNo", ret.get("productOrderNo"),
                "restNum", 5 - countReturns((Map<String, Object>) line)));
    }

    private static String revokeReturn(BackendStub.Request r) {
        Map<String, Object> ret = RETURNS.get(r.param("returnOrderNo"));
        if (ret == null || !ret.get("user").equals(user(r))) {
            return BackendStub.fail("704", "退货单不存在");
        }
        ret.put("status", 60);
        ((Map<String, Object>) ret.get("line")).put("status", -1);
        return BackendStub.ok(null);
    }

    private static String logistics(BackendStub.Request r) {
        Map<String, Object> ret = RETURNS.get(r.param("returnOrderNo"));
        if (ret == null || !ret.get("user").equals(user(r))) {
            return BackendStub.fail("704", "退货单不存在");
        }
        if (!has(r, "logisticsCompany") || !has(r, "logisticsNo")) {
            return BackendStub.fail("705", "请填写物流信息");
        }
        ret.put("delivery", map("deliveryCompany", r.param("logisticsCompany"), "deliveryNo", r.param("logisticsNo"),
                "sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        ret.put("status", 30);
        return BackendStub.ok(null);
    }

    // ---- merchants and stores --------------------------------------------------------------------

    private static String searchStores(BackendStub.Request r) {
        String city = r.param("cityName"), query = r.param("queryName");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> store : STORES) {
            if (city != null && !city.isEmpty() && !store.get("cityName").toString().startsWith(city.replace("市", ""))) {
                continue;
            }
            if (query != null && !query.isEmpty() && !store.get("storeName").toString().contains(query)
                    && !store.get("merchantDisplayName").toString().contains(query)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(store);
            item.put("featuredProjectList", new ArrayList<>());
            item.put("storeLabelIconUrl", "");
            found.add(item);
        }
        int pageNo = intParam(r, "pageNo", 1), pageSize = intParam(r, "pageSize", 10);
        List<Map<String, Object>> page = new ArrayList<>(found.subList(Math.min(found.size(), (pageNo - 1) * pageSize),
                Math.min(found.size(), pageNo * pageSize)));
        return BackendStub.ok(map("provincialCapital", list(), "page", map("pageNo", pageNo, "pageSize", pageSize,
                "totalCount", found.size(), "pageIntems", page)));
    }

    private static String storeDetail(BackendStub.Request r) {
        for (Map<String, Object> store : STORES) {
            if (store.get("storeId").equals(r.param("storeId"))) {
                Map<String, Object> detail = new LinkedHashMap<>(store);
                detail.put("medicalItemList", list(map("itemName", "皮肤护理", "isFeatured", 1)));
                List<Object> doctors = new ArrayList<>();
                for (Object doctorId : (List<?>) store.get("doctorIds")) {
                    doctors.add(DOCTORS.get(doctorId)); // the kept record, which the doctor detail answers too
                }
                detail.put("doctorList", doctors);
                detail.put("licenseList", list(map("licenseName", "医疗机构执业许可证", "licenseUrl", "")));
                detail.put("storeImageList", list());
                return BackendStub.ok(detail);
            }
        }
        return BackendStub.fail("801", "门店不存在");
    }

    private static String onlineMerchants(BackendStub.Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : MERCHANTS.values()) {
            found.add(map("merchantId", m.get("merchantId"), "merchantName", m.get("merchantName"),
                    "imgUrl", m.get("merchantLogo"), "link", "mmd://open?page=totalMerchandiseList&merchantId=" + m.get("merchantId")));
        }
        return BackendStub.ok(map("merchants", found));
    }

    /** The stores of the merchant whose coupon it is. */
    private static String couponStores(BackendStub.Request r) {
        String merchantId = null;
        for (Map<String, Object> c : COUPONS) {
            if (c.get("couponId").equals(r.param("couponId")) || c.get("couponCode").equals(r.param("couponCode"))) {
                merchantId = (String) c.get("merchantId");
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> store : STORES) {
            if (store.get("merchantId").equals(merchantId)) {
                found.add(map("storeName", store.get("storeName"), "storePhone", store.get("contactPhone"),
                        "storeAddr", store.get("cityName") + "" + store.get("district") + store.get("address")));
            }
        }
        int page = intParam(r, "currentPage", intParam(r, "pageNo", 1));
        return BackendStub.ok(map("storeList", page == 1 ? found : list()));
    }

    // ---- amount apply for merchandise (scan to buy in a store) ------------------------------------

    private static String merchantInfo(BackendStub.Request r) {
        Map<String, Object> merchant = MERCHANTS.get(r.param("merchantId"));
        if (merchant == null) {
            return BackendStub.fail("801", "商户不存在");
        }
        Map<String, Object> merchandise = map("merchandiseId", "", "showName", "");
        for (Map<String, Object> m : MERCHANDISE.values()) {
            if (m.get("merchantId").equals(merchant.get("merchantId"))) {
                merchandise = m; // the merchant's first merchandise
                break;
            }
        }
        return BackendStub.ok(map("merchandiseId", merchandise.get("merchandiseId"), "merchandiseName", merchandise.get("showName"),
                "repaymentType", "1", "merchantClType", "1", "projectTypeList", merchant.getOrDefault("projects", list())));
    }

    /** A project that the merchant's stores take instalment applies for, with its sub-projects. */
    @SuppressWarnings("unchecked")
    private static void project(String merchantId, String name, String... subs) {
        ((List<Object>) MERCHANTS.get(merchantId).computeIfAbsent("projects", k -> list())).add(map("projectType", name,
                "checkedProjectImageUrl", "", "projectImageUrl", "", "subProjectTypeList", list((Object[]) subs)));
    }

    /** The amounts (in cents) and terms the merchant lends over. */
    private static String amountRange(BackendStub.Request r) {
        Map<String, Object> merchant = MERCHANTS.get(r.param("merchantId"));
        if (merchant == null) {
            return BackendStub.fail("801", "商户不存在");
        }
        return BackendStub.ok(map("minAmt", merchant.get("minAmt"), "maxAmt", merchant.get("maxAmt"), "enumAmt", list(),
                "termList", merchant.get("terms")));
    }

    /** Principal over the term with a 0.5% monthly fee, in cents. */
    private static String repayPreview(BackendStub.Request r) {
        int amount = intParam(r, "applyAmount", 0), term = intParam(r, "termValue", 0);
        if (amount <= 0 || term <= 0) {
            return BackendStub.fail("901", "金额或期数不正确");
        }
        int interest = amount * term / 200;
        int total = amount + interest;
        return BackendStub.ok(map("principalAmount", amount, "interestAmount", interest, "termAmount", monthly(total, term),
                "totalAmount", total, "productApr", "0.06", "productLoanFeeApr", "0.00"));
    }

    static final List<Map<String, Object>> MERCHANT_ORDERS = new ArrayList<>();

    private static String submitMerchantOrder(BackendStub.Request r) {
        if (user(r) == null) {
            return notLoggedIn();
        }
        String applyNo = "A" + SEQUENCE.incrementAndGet();
        MERCHANT_ORDERS.add(map("applyNo", applyNo, "user", user(r), "merchantId", r.param("merchantId"),
                "amount", intParam(r, "applyAmt", intParam(r, "applyAmount", 0)), "term", intParam(r, "term", intParam(r, "termValue", 0)),
                "projectType", r.param("projectType")));
        return BackendStub.ok(map("applyNo", applyNo, "title", "申请已提交", "message", "请等待审核结果"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    static String user(BackendStub.Request r) {
        return Sessions.user(r);
    }

    private static String notLoggedIn() {
        return Sessions.notLoggedIn();
    }

    private static boolean has(BackendStub.Request r, String name) {
        return r.param(name) != null && !r.param(name).isEmpty();
    }

    private static int intParam(BackendStub.Request r, String name, int fallback) {
        try {
            return has(r, name) ? (int) Double.parseDouble(r.param(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray array(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonArray();
        }
        JsonElement parsed = JsonParser.parseString(json);
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}

package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Backend stand-in, part shell-home: the configured pages (page/getData: the components of a page
 * type, a page of them at a time), the search hints, the adverts (the welcome screen's and the
 * main screen's, by advertise type), the client versions released, and the signed-in user's
 * outline (coupons, cards, favorites, orders and articles read). Pictures named by these answers are served by a small image
 * server beside the stand-in (a plain solid PNG each, its colour taken from the name).
 * The pages, hints, adverts and releases are state in BackendStub.state that tests may change.
 */
final class ShellHomeEndpoints {
    static final int PAGE_SIZE = 8;
    static final String PAGES = "shellhome.pages";
    static final String DECLARATION = "shellhome.declaration";
    static final String SEARCH_KEYS = "shellhome.searchKeys";
    static final String ADVERTS = "shellhome.adverts";
    static final String BANNERS = "shellhome.banners";
    static final String ME_CARDS = "shellhome.meCards";
    static final String RELEASES = "shellhome.releases";
    static final String CITIES = "shellhome.cities";
    static final String PARTNER_TOKENS = "shellhome.partnerTokens";
    static final String HOT_CITIES = "shellhome.hotCities";
    static final String COUPONS = "coupons";
    static final String BANK_CARDS = "bankCards";

    private static String imageBase;
    private final BackendStub stub;

    private ShellHomeEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        ShellHomeEndpoints s = new ShellHomeEndpoints(stub);
        startImageServer();
        s.seed();
        stub.endpoint("/page/getData", s::pageData);
        stub.endpoint("/v2/collections/getDefaultSearchKeyWord", s::searchKeys);
        stub.endpoint("/collections/advertise/getAdvertiseInfo", s::advert);
        stub.endpoint("/activity-center-web/banner/list", s::banners);
        stub.endpoint("/wallet/meCard/getMeCardDialogInfo", s::meCard);
        stub.endpoint("/wallet/activate/getOrderOrWalletStatus", s::orderOrWalletStatus);
        stub.endpoint("/client-config-web/version/isUpdateCurrentClient", s::version);
        stub.endpoint("/wallet/introduction/getOutlineInfoV2", s::outline);
        stub.endpoint("/janus/city/getDefaultCity", s::defaultCity);
        stub.endpoint("/janus/city/getCityList", s::cityList);
        stub.endpoint("/janus/shengbei/login/getLoginParam", s::partnerLoginParams);
    }

    /** The URL the image server answers for a picture of this name. */
    static String image(String name) {
        return imageBase + name + ".png";
    }

    private void seed() {
        Map<Integer, List<Map<String, Object>>> pages = new LinkedHashMap<>();
        List<Map<String, Object>> home = new CopyOnWriteArrayList<>();
        home.add(component(1, "homeBanner", "首页轮播", map("imgUnitList", Arrays.asList(
                map("imgUrl", image("banner_spring"), "link", "mmd://open?page=mallPage"),
                map("imgUrl", image("banner_loan"), "link", "mmd://open?page=cashLoanHomePage")))));
        home.add(component(4, "homeActions", "快捷入口", map("imgUnitList", Arrays.asList(
                map("imgUrl", image("action_mall"), "link", "mmd://open?page=mallPage"),
                map("imgUrl", image("action_loan"), "link", "mmd://open?page=cashLoanHomePage"),
                map("imgUrl", image("action_pincard"), "link", "mmd://open?page=pinCardHomePage"),
                map("imgUrl", image("action_insurance"), "link", "mmd://open?page=insuranceHomePage")))));
        home.add(component(6, "homeMessages", "消息轮播", map("imgUrl", image("message"), "titleUnitList", Arrays.asList(
                map("title", "新用户专享：首单立减20元", "link", "mmd://open?page=TicketPack"),
                map("title", "拼卡上新，好友一起省", "link", "mmd://open?page=pinCardHomePage")))));
        home.add(component(7, "homeTitle", "为你推荐", map("titleUnit", map("mainTitle", "为你推荐", "subTitle", "每日精选好物"))));
        home.add(component(8, "homeCashLoan", "现金借款", map("loanUnit", map("title", "急用钱，找现金借款",
                "displayWords", "最高可借", "maxAmount", 5000000, "tagList", Arrays.asList("极速到账", "随借随还")))));
        home.add(component(11, "homeImg2x1", "精选活动", map("imgUnitList", Arrays.asList(
                map("imgUrl", image("activity_left"), "link", "mmd://open?page=mallPage"),
                map("imgUrl", image("activity_right"), "link", "mmd://open?page=pinCardHomePage")))));
        long now = System.currentTimeMillis();
        home.add(component(26, "homeFlashSale", "限时抢购", map("titleUnit", map("mainTitle", "限时抢购", "subTitle", "整点开抢"),
                "activityUnit", map("imgUrl", image("flash_sale"), "link", "mmd://open?page=mallPage",
                        "startDate", now - 3600_000L, "endDate", now + 7200_000L))));
        home.add(component(23, "homeArticles", "生活头条", map("displayMore", true, "displayUrl", "mmd://open?page=articleList",
                "mainPushedArticle", article("1011", "第一次分期买家电", "小钱袋", "理财"),
                "articleUnitList", Arrays.asList(article("1008", "记账三个月后我发现了什么", "小钱袋", "理财"),
                        article("1006", "旅行前要准备的清单", "生活家", "生活")))));
        home.add(component(22, "homeMerchandise", "爆款推荐", map("merchandiseUnit", map("merchandiseId", "m1001",
                "merchandiseDisplayName", "智能手环", "merchandiseDesc", "心率监测 长续航", "imgUrl", image("merchandise_band"),
                "link", "mmd://open?page=mallPage", "sellingPrice", 19900, "originPrice", 29900, "minMonthlyPayment", 1700))));
        home.add(component(19, "homeStartPinCard", "发起拼卡", map("displayMore", true, "displayUrl", "mmd://open?page=startPinCardListPage",
                "merchantList", Arrays.asList(map("merchantLogo", image("brand_1001"), "merchantName", "悦享美发",
                        "merchantLink", "mmd://open?page=pinCardBrandDetailPage&brandId=1001", "minCardPrice", 9900)))));
        home.add(component(20, "homeJoinPinCard", "参与拼卡", map("displayMore", true, "displayUrl", "mmd://open?page=joinPinCardListPage",
                "cardList", Arrays.asList(map("cardLogo", image("card_3002"), "cardName", "两人拼次卡", "personNumber", 2, "remainNumber", 1,
                        "remainTime", 86_400_000L, "headImgList", Arrays.asList(image("author")),
                        "cardLink", "mmd://open?page=pinCardSponsorPage&brandId=1001")))));
        home.add(component(21, "homeHotPinCard", "热门拼卡", map("cardList", Arrays.asList(map("cardLogo", image("card_hot"),
                "cardName", "热门美发卡", "subCardList", Arrays.asList("99元10次"), "cardLink", "mmd://open?page=startPinCardListPage")))));
        home.add(component(18, "homeMedicalBeauty", "医美推荐", map("displayMore", true, "displayUrl", "mmd://open?page=merchantList",
                "merchantList", Arrays.asList(map("storeId", "s1", "name", "美丽医美门诊部", "imgUrl", image("store_s1"),
                        "consultationNumber", "128", "reservationNumber", "36", "district", "静安区", "activityInfo", "",
                        "featuredProjectList", Arrays.asList("补水", "美白"))))));
        pages.put(0, home);
        stub.state.put(PAGES, pages);
        stub.state.put(DECLARATION, "贷款额度、利率以审核结果为准");
        stub.state.put(SEARCH_KEYS, new CopyOnWriteArrayList<>(Arrays.asList("手机", "智能手环", "拼卡")));
        Map<Integer, Map<String, Object>> adverts = new LinkedHashMap<>();
        adverts.put(1, map("imgUrl", image("welcome_advert"), "linkUrl", "mmd://open?page=mallPage"));
        adverts.put(4, map("imgUrl", image("home_advert"), "linkUrl", "mmd://open?page=pinCardHomePage"));
        stub.state.put(ADVERTS, adverts);
        Map<Integer, List<Map<String, Object>>> banners = new LinkedHashMap<>();
        banners.put(10, new CopyOnWriteArrayList<>(Arrays.asList(
                map("imgUrl", image("wallet_banner_1"), "context", "", "jumpUrl", "mmd://open?page=mallPage"),
                map("imgUrl", image("wallet_banner_2"), "context", "", "jumpUrl", "mmd://open?page=pinCardHomePage"))));
        banners.put(20, new CopyOnWriteArrayList<>(Arrays.asList(map("imgUrl", "", "context", "钱包用户专享免息券", "jumpUrl", "mmd://open?page=TicketPack"))));
        stub.state.put(BANNERS, banners);
        stub.state.put(ME_CARDS, new java.util.concurrent.ConcurrentHashMap<String, Map<String, Object>>());
        stub.state.put(RELEASES, new CopyOnWriteArrayList<Map<String, Object>>());
        Map<String, String> cities = new java.util.TreeMap<>();
        for (String city : "北京市:B 保定市:B 成都市:C 重庆市:C 广州市:G 杭州市:H 南京市:N 上海市:S 深圳市:S 苏州市:S 武汉市:W 西安市:X".split(" ")) {
            cities.put(city.split(":")[0], city.split(":")[1]);
        }
        stub.state.put(CITIES, cities);
        stub.state.put(HOT_CITIES, new CopyOnWriteArrayList<>(Arrays.asList("上海市", "北京市", "深圳市", "杭州市")));
    }

    /** The components of the page type asked for, PAGE_SIZE of them at page currentPageNo (from 1). */
    @SuppressWarnings("unchecked")
    private String pageData(BackendStub.Request request) {
        int type = parseInt(request.param("type"), 0);
        int pageNo = Math.max(parseInt(request.param("currentPageNo"), 1), 1);
        List<Map<String, Object>> all = ((Map<Integer, List<Map<String, Object>>>) stub.state.get(PAGES)).get(type);
        if (all == null) {
            return Signing.envelope("001", "页面不存在", null, null);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(all.size(), pageNo * PAGE_SIZE); i++) {
            page.add(withCurrentDate(all.get(i)));
        }
        return Signing.envelope("000", "成功", map("componentList", page, "declaration", stub.state.get(DECLARATION)), null);
    }

    /** A flash sale tells the time of the answer, against which the app counts down. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> withCurrentDate(Map<String, Object> component) {
        Map<String, Object> content = (Map<String, Object>) component.get("content");
        Object activity = content == null ? null : content.get("activityUnit");
        if (activity instanceof Map) {
            ((Map<String, Object>) activity).put("currentDate", System.currentTimeMillis());
        }
        return component;
    }

    @SuppressWarnings("unchecked")
    private String searchKeys(BackendStub.Request request) {
        List<Map<String, Object>> keyWords = new ArrayList<>();
        for (String key : (List<String>) stub.state.get(SEARCH_KEYS)) {
            keyWords.add(map("name", key));
        }
        return Signing.envelope("000", "成功", map("keyWords", keyWords), null);
    }

    /** The advert of the advertise type asked for, as a one-element list (none: an empty list). */
    @SuppressWarnings("unchecked")
    private String advert(BackendStub.Request request) {
        Map<String, Object> advert = ((Map<Integer, Map<String, Object>>) stub.state.get(ADVERTS))
                .get(parseInt(request.param("advertiseType"), 0));
        List<Object> content = new ArrayList<>();
        if (advert != null) {
            content.add(advert);
        }
        return Signing.envelope("000", "成功", content, null);
    }

    /** The activity banners of the location asked for (10 the wallet's banners, 20 its text advert). */
    @SuppressWarnings("unchecked")
    private String banners(BackendStub.Request request) {
        List<Map<String, Object>> banners = ((Map<Integer, List<Map<String, Object>>>) stub.state.get(BANNERS))
                .get(parseInt(request.param("location"), 0));
        return Signing.envelope("000", "成功", banners == null ? new ArrayList<>() : banners, null);
    }

    /**
     * The me card offered to the signed-in user (title, content, backgroundUrl, pageUrl; tests
     * offer one by phone): dialogFlag is true on the first answer only, as the offer shows once.
     */
    @SuppressWarnings("unchecked")
    private String meCard(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> offer = ((Map<String, Map<String, Object>>) stub.state.get(ME_CARDS)).get(phone);
        if (offer == null) {
            return Signing.envelope("000", "成功", map("dialogFlag", false), null);
        }
        Map<String, Object> content = new LinkedHashMap<>(offer);
        content.put("dialogFlag", offer.putIfAbsent("shown", true) == null);
        return Signing.envelope("000", "成功", content, null);
    }

    /**
     * Whether the signed-in user has a wallet to activate: 3 nothing to remind (no application,
     * one not yet granted, or activated), 1 granted (applyStatus 30) and the identity still to confirm, 2 identity given and the
     * activation to finish. toActiveUrl is the picture of a small-amount offer the member holds.
     */
    private String orderOrWalletStatus(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String> member = WalletApplyActivationEndpoints.member(stub, phone);
        int status = "1".equals(member.get("activated")) || !"30".equals(member.get("applyStatus")) ? 3
                : member.containsKey("activateIdSubmitted") ? 2 : 1;
        String message = status == 1 ? "您的钱包额度已下发，确认身份信息后即可激活使用" : status == 2 ? "您的钱包还差一步即可激活" : "";
        return Signing.envelope("000", "成功", map("status", status, "resultMessage", message,
                "toActiveUrl", member.getOrDefault("toActiveUrl", "")), null);
    }

    /**
     * The newest release above the version the client runs; with none, the client's own version,
     * which the app reads as "up to date".
     */
    @SuppressWarnings("unchecked")
    private String version(BackendStub.Request request) {
        int current = parseInt(request.param("version"), 0);
        Map<String, Object> newest = map("version", current, "forceUpdate", false, "versionDesc", "", "downloadUrl", "", "md5", "");
        for (Map<String, Object> release : (List<Map<String, Object>>) stub.state.get(RELEASES)) {
            if (((Number) release.get("version")).intValue() > ((Number) newest.get("version")).intValue()) {
                newest = release;
            }
        }
        return Signing.envelope("000", "成功", newest, null);
    }

    /**
     * What the signed-in user holds, as other parts keep it in the state: coupons and bank cards, the
     * articles kept as favorites, the orders (the mall's, and the stores' applies that passed, not their
     * instalment orders) and the articles read.
     */
    @SuppressWarnings("unchecked")
    private String outline(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        int coupons = count(stub.state.get(COUPONS + ":" + phone));
        int cards = count(stub.state.get(BANK_CARDS + ":" + phone));
        int favorites = count(stub.<Map<String, Object>>state(PgcEndpoints.FAVORITES, new java.util.concurrent.ConcurrentHashMap<>()).get(phone));
        int orders;
        synchronized (MallEndpoints.ORDERS) { // the mall's orders and the stores' (their applies) keep the user, "orders" the instalment ones
            orders = (int) MallEndpoints.ORDERS.values().stream().filter(order -> phone.equals(order.get("user"))).count();
        }
        synchronized (MallEndpoints.MERCHANT_ORDERS) { // an apply is an order once passed (result 2), as the 门店订单 list shows; a refused one or one still in audit is none
            orders += (int) MallEndpoints.MERCHANT_ORDERS.stream().filter(order -> phone.equals(order.get("user"))
                    && order.get("auditResult") != null && Integer.valueOf(2).equals(((Map<String, Object>) order.get("auditResult")).get("result"))).count();
        }
        java.util.Set<Object> read = new java.util.HashSet<>();
        for (Map<String, Object> report : stub.<List<Map<String, Object>>>state(PgcEndpoints.REPORTS, new CopyOnWriteArrayList<>())) {
            if ("readTime".equals(report.get("kind")) && phone.equals(report.get("phone"))) {
                read.add(report.get("documentNo"));
            }
        }
        return Signing.envelope("000", "成功", map("couponCount", coupons, "couponDesc", coupons + "张可用",
                "bankCardCount", cards, "bankCardDesc", cards + "张", "favoritesCount", favorites, "orderCount", orders, "recordCount", read.size()), null);
    }

    /** The city the home page starts with when the user has chosen none: the first hot city. */
    @SuppressWarnings("unchecked")
    private String defaultCity(BackendStub.Request request) {
        List<String> hot = (List<String>) stub.state.get(HOT_CITIES);
        return hot.isEmpty() ? BackendStub.fail("001", "暂无城市") : Signing.envelope("000", "成功", hot.get(0), null);
    }

    /** The hot cities and every city grouped under the first letter of its name. */
    @SuppressWarnings("unchecked")
    private String cityList(BackendStub.Request request) {
        Map<String, List<String>> groups = new java.util.TreeMap<>();
        for (Map.Entry<String, String> city : ((Map<String, String>) stub.state.get(CITIES)).entrySet()) {
            groups.computeIfAbsent(city.getValue(), k -> new ArrayList<>()).add(city.getKey());
        }
        List<Map<String, Object>> groupList = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            groupList.add(map("firstLetter", group.getKey(), "cityList", group.getValue()));
        }
        return Signing.envelope("000", "成功", map("hotCityList", stub.state.get(HOT_CITIES), "cityGroupList", groupList), null);
    }

    /**
     * The credit-card partner's login parameters of the signed-in user, as a JSON string: the
     * user's partner token (made once per user and kept), the page's show type and the share terms.
     */
    @SuppressWarnings("unchecked")
    private String partnerLoginParams(BackendStub.Request request) {
        String phone = Sessions.user(request);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, String> tokens = (Map<String, String>) stub.state.computeIfAbsent(PARTNER_TOKENS, k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
        String token = tokens.computeIfAbsent(phone, k -> java.util.UUID.randomUUID().toString().replace("-", ""));
        return Signing.envelope("000", "成功", new com.google.gson.Gson().toJson(map("encrypt", token, "showType", "1",
                "shareFlag", "1", "shareRate", "0.5", "bonusRate", "0.2")), null);
    }

    private static int count(Object held) {
        return held instanceof java.util.Collection ? ((java.util.Collection<?>) held).size()
                : held instanceof Map ? ((Map<?, ?>) held).size() : 0;
    }

    private static Map<String, Object> component(int type, String id, String name, Map<String, Object> content) {
        return map("type", type, "id", id, "name", name, "displayCuttingLine", true, "content", content);
    }

    private static Map<String, Object> article(String id, String title, String author, String classify) {
        return map("articleId", id, "articleTitle", title, "authorName", author, "classify", classify,
                "link", "mmd://open?page=pgcArticleDetail&articleId=" + id, "imgUrl", image("article_" + id),
                "authorImgUrl", image("author"), "authorLink", "", "classifyUrl", "");
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Serves /name.png as a 64x64 PNG of one colour, taken from the name. */
    private static synchronized void startImageServer() {
        if (imageBase != null) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] png = solidPng(exchange.getRequestURI().getPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            });
            server.start();
            imageBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] solidPng(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}

package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The articles' part of the backend stand-in (pgc): the articles with their kinds and authors, each
 * article's page, the comments and replies on them, each user's favorites (the favorite count of an
 * article moves with them), the search over articles and over the mall's merchandise, the hot
 * search labels (the keys searched most), the list's advert and the read, share and activity
 * reports. All of it in memory, under the "pgc." keys of the stand-in's state, worked out from the
 * requests.
 */
@SuppressWarnings("unchecked")
public final class PgcEndpoints {
    static final String ARTICLES = "pgc.articles";
    static final String COMMENTS = "pgc.comments";
    static final String FAVORITES = "pgc.favorites";
    static final String SEARCHES = "pgc.searches";
    static final String ADVERTS = "pgc.adverts";
    static final String REPORTS = "pgc.reports";
    private static final String DOCUMENT = "/cms-portal-web/";
    private static final String SEARCH = "/search-web/";
    private static final String COLLECTIONS = "/collections/";
    private static final AtomicLong SEQUENCE = new AtomicLong(5000);
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final BackendStub stub;

    private PgcEndpoints(BackendStub stub) {
        this.stub = stub;
    }

    static void register(BackendStub stub) {
        PgcEndpoints p = new PgcEndpoints(stub);
        p.seed();
        stub.endpoint(DOCUMENT + "document/list", p::articleList);
        stub.endpoint(DOCUMENT + "document/subkind/list", r -> p.filtered(r, "subKindName", "subKindName", "subKindList"));
        stub.endpoint(DOCUMENT + "document/author/homepage", r -> p.filtered(r, "authorName", "author", "authorPageList"));
        stub.endpoint(DOCUMENT + "document/detail", p::detail);
        stub.endpoint(DOCUMENT + "document/page", p::page);
        stub.endpoint(DOCUMENT + "document/favorite/list", p::favoriteList);
        stub.endpoint(DOCUMENT + "document/favorite/add", r -> p.favorite(r, true));
        stub.endpoint(DOCUMENT + "document/favorite/remove", r -> p.favorite(r, false));
        stub.endpoint(DOCUMENT + "document/readTime", r -> p.report(r, "readTime", "documentNo", "startTime", "endTime"));
        stub.endpoint(DOCUMENT + "document/transmit", r -> p.report(r, "transmit", "documentNo", "type"));
        stub.endpoint(DOCUMENT + "document/buried/activity", r -> p.report(r, "activity", "documentNo", "forwardUrl"));
        stub.endpoint(DOCUMENT + "document/comment/list", p::commentList);
        stub.endpoint(DOCUMENT + "document/comment/new", r -> p.comment(r, false));
        stub.endpoint(DOCUMENT + "document/comment/reply", r -> p.comment(r, true));
        stub.endpoint(SEARCH + "document/search", p::searchArticles);
        stub.endpoint("/merchandise-center-web/merchandise/searchList", p::searchMerchandise);
        stub.endpoint(COLLECTIONS + "v2/collections/getHotLabels", p::hotLabels);
        stub.endpoint(COLLECTIONS + "v2/collections/getAdvice", p::advert);
        stub.endpoint(COLLECTIONS + "v2/collections/getDefaultSearchKeyWord", p::defaultKeys);
        stub.endpoint("/activity-platform-web/activity/matchShareActivity", r -> p.report(r, "shareActivity", "contentId", "phoneNum", "type"));
    }

    // ---- state ----------------------------------------------------------------------------------

    private Map<Long, Map<String, Object>> articles() {
        return stub.state(ARTICLES, new ConcurrentHashMap<>());
    }

    private List<Map<String, Object>> comments() {
        return list(COMMENTS);
    }

    /** The comments, adverts or reports. */
    private List<Map<String, Object>> list(String key) {
        return stub.state(key, new CopyOnWriteArrayList<>());
    }

    /** phone -> the document numbers it keeps, newest first, each with the time it was kept. */
    private Map<String, Map<Long, Long>> favorites() {
        return stub.state(FAVORITES, new ConcurrentHashMap<>());
    }

    /** key -> the times it was searched. */
    private Map<String, Integer> searches() {
        return stub.state(SEARCHES, new ConcurrentHashMap<>());
    }

    private void seed() {
        if (stub.state.containsKey(ARTICLES)) {
            return;
        }
        favorites(); // the favorites and reports are there from the start, empty, as the seeded states are
        list(REPORTS);
        long now = System.currentTimeMillis();
        article(1001, "分期消费的五个小窍门", "picture", "理财", "小钱袋", now - DAY, 0, true,
                "每月还款别超过收入的三成；选期数先算总利息；按时还款攒信用；提前还款看清规则；大件再分期。");
        article(1002, "三分钟看懂信用额度", "video", "理财", "小钱袋", now - 2 * DAY, 185, true,
                "额度由收入、负债和还款记录一起决定，按时还款额度会慢慢提升。");
        article(1003, "年轻人的第一部手机怎么选", "picture", "数码", "数码控", now - 3 * DAY, 0, true,
                "看处理器、看续航、看拍照，预算三千以内也能买到好手机。");
        article(1004, "周末在家做一顿早午餐", "picture", "生活", "生活家", now - 4 * DAY, 0, false,
                "煎蛋、吐司、牛油果和一杯咖啡，二十分钟就能做好。");
        article(1005, "护肤第一步：选对面霜", "video", "生活", "生活家", now - 5 * DAY, 95, true,
                "干皮选滋润型，油皮选清爽型，先在耳后试用。");
        article(1006, "旅行前要准备的清单", "picture", "生活", "生活家", now - 6 * DAY, 0, true, "证件、充电器、常用药，出门前再核对一遍。");
        article(1007, "耳机降噪是怎么做到的", "picture", "数码", "数码控", now - 7 * DAY, 0, true, "麦克风采集环境声，再放出相反的声波把它抵消。");
        article(1008, "记账三个月后我发现了什么", "picture", "理财", "小钱袋", now - 8 * DAY, 0, true, "小额支出加起来最多，先从每天的咖啡开始记。");
        article(1009, "雨天跑步的五个建议", "picture", "生活", "生活家", now - 9 * DAY, 0, true, "穿防滑鞋，选熟悉的路线，跑完及时换干衣服。");
        article(1010, "手机电池怎样更耐用", "picture", "数码", "数码控", now - 10 * DAY, 0, true, "别总充到满电，也别用到关机，温度过高时停一停。");
        article(1011, "第一次分期买家电", "picture", "理财", "小钱袋", now - 11 * DAY, 0, true, "看清免息期数和手续费，按月还款不影响生活。");
        articles().get(1001L).put("topMark", 1);
        articles().get(1003L).put("merchandiseIds", Collections.singletonList("p1"));
        articles().get(1007L).put("merchandiseIds", Collections.singletonList("p2"));
        Map<String, Object> first = addComment(1001, "13900000009", "理财小白", "学到了，分期前先算总利息。", null);
        addComment(1001, "13900000008", "精打细算", "说得对，我就是这样做的。", first);
        search("手机", 5);
        search("理财", 4);
        search("面霜", 3);
        search("分期", 2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        list(ADVERTS).add(map("title", "新人专享：分期免息券", "imgUrl", ShellHomeEndpoints.image("pgc-advert"),
                "jumpUrl", "mmd://open?page=mallHomePage", "onlineTime", format.format(new Date(now - DAY)),
                "offlineTime", format.format(new Date(now + 30 * DAY)), "modifyTime", format.format(new Date(now - DAY))));
    }

    private void article(long no, String title, String type, String kind, String author, long time, int seconds,
                         boolean commentsOpen, String body) {
        articles().put(no, map("documentNo", no, "title", title, "displayType", type, "subKindName", kind, "author", author,
                "authorHead", ShellHomeEndpoints.image("author-" + author.hashCode()), "displayTime", time, "costTime", seconds,
                "thumbnailUrl", ShellHomeEndpoints.image("article-" + no), "videoUrl", "video".equals(type) ? "/video/" + no + ".mp4" : "",
                "favoriteNumber", 0L, "isOffline", 0, "isOpenComment", commentsOpen ? 1 : 0, "topMark", 0, "forwardUrl", "",
                "hasBottomBar", 0, "body", body));
    }

    private Map<String, Object> addComment(long documentNo, String phone, String nickName, String content, Map<String, Object> parent) {
        Map<String, Object> comment = map("id", SEQUENCE.incrementAndGet(), "documentNo", documentNo, "phone", phone,
                "nickName", nickName, "headImage", ShellHomeEndpoints.image("head-" + phone), "address", "上海",
                "commentContent", content, "commentLevel", parent == null ? 1 : 2, "isEditor", 0,
                "parentComment", parent == null ? "" : parent.get("commentContent"),
                "parentNickName", parent == null ? "" : parent.get("nickName"), "createTime", System.currentTimeMillis());
        comments().add(comment);
        return comment;
    }

    private void search(String key, int times) {
        searches().merge(key, times, Integer::sum);
    }

    // ---- articles -------------------------------------------------------------------------------

    /** The online articles, pinned first, then newest first. */
    private List<Map<String, Object>> online() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : articles().values()) {
            if (((Number) a.get("isOffline")).intValue() == 0) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> a) -> -((Number) a.get("topMark")).intValue())
                .thenComparing(a -> -((Number) a.get("displayTime")).longValue()));
        return list;
    }

    /** An article as the lists show it to this user. */
    private Map<String, Object> card(Map<String, Object> a, String phone) {
        Map<String, Object> card = new LinkedHashMap<>(a);
        card.remove("body");
        card.put("isFavorite", isFavorite(phone, (Long) a.get("documentNo")) ? 1 : 0);
        return card;
    }

    private boolean isFavorite(String phone, long documentNo) {
        return phone != null && favorites().getOrDefault(phone, Collections.emptyMap()).containsKey(documentNo);
    }

    private List<Map<String, Object>> cards(List<Map<String, Object>> articles, BackendStub.Request r) {
        String phone = Sessions.user(r);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> a : page(articles, r)) {
            cards.add(card(a, phone));
        }
        return cards;
    }

    private String articleList(BackendStub.Request r) {
        List<Map<String, Object>> online = online();
        return BackendStub.ok(map("totalCount", online.size(), "documentList", cards(online, r)));
    }

    /** The online articles whose field (kind or author) is the one asked for. */
    private String filtered(BackendStub.Request r, String param, String field, String listName) {
        String wanted = r.param(param);
        if (wanted == null || wanted.isEmpty()) {
            return BackendStub.fail("1001", "参数错误");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : online()) {
            if (wanted.equals(a.get(field))) {
                found.add(a);
            }
        }
        return BackendStub.ok(map("totalCount", found.size(), listName, cards(found, r)));
    }

    private Map<String, Object> find(BackendStub.Request r) {
        try {
            return articles().get(Long.parseLong(r.param("documentNo")));
        } catch (Exception e) {
            return null;
        }
    }

    private String detail(BackendStub.Request r) {
        Map<String, Object> a = find(r);
        if (a == null) {
            return BackendStub.fail("4001", "文章不存在");
        }
        String base = "http://" + r.header("host");
        String pageUrl = base + DOCUMENT + "document/page?documentNo=" + a.get("documentNo");
        Map<String, Object> content = card(a, Sessions.user(r));
        content.put("contentUrl", pageUrl);
        content.put("videoUrl", ((String) a.get("videoUrl")).isEmpty() ? "" : base + a.get("videoUrl"));
        content.put("type", a.get("displayType"));
        content.put("source", a.get("author"));
        content.put("subTitle", a.get("subKindName"));
        content.put("sharedUrl", pageUrl);
        content.put("sharedPictureUrl", a.get("thumbnailUrl"));
        content.put("sharedTopic", a.get("title"));
        content.put("sharedSummary", a.get("body"));
        return BackendStub.ok(content);
    }

    /** The article's page, which the detail screen shows: its text, a link to its author's page and to its merchandise. */
    private String page(BackendStub.Request r) {
        Map<String, Object> a = find(r);
        if (a == null) {
            return "<html><body>文章不存在</body></html>";
        }
        String author = "mmd://open?page=pgcAuthorPage&nickName=" + a.get("author") + "&headUrl=" + a.get("authorHead");
        StringBuilder related = new StringBuilder();
        for (String id : (List<String>) a.getOrDefault("merchandiseIds", Collections.emptyList())) {
            related.append("<p><a href=\"mmd://open?page=MerchandiseDetail&merchandiseId=").append(id).append("\">")
                    .append(MallEndpoints.MERCHANDISE.get(id).get("showName")).append("</a></p>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + a.get("title") + "</title></head><body><h1>" + a.get("title")
                + "</h1><p><a href=\"" + author + "\">" + a.get("author") + "</a></p><p>" + a.get("body") + "</p>" + related + "</body></html>";
    }

    // ---- favorites ------------------------------------------------------------------------------

    private String favoriteList(BackendStub.Request r) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        List<Map.Entry<Long, Long>> kept = new ArrayList<>(favorites().getOrDefault(phone, Collections.emptyMap()).entrySet());
        kept.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : kept) {
            Map<String, Object> a = articles().get(entry.getKey());
            cards.add(map("documentNo", entry.getKey(), "title", a.get("title"), "thumbnailUrl", a.get("thumbnailUrl"),
                    "documentType", a.get("subKindName"), "createTime", entry.getValue(), "isOffline", a.get("isOffline"),
                    "forwardUrl", a.get("forwardUrl"), "hasBottomBar", a.get("hasBottomBar")));
        }
        return BackendStub.ok(page(cards, r));
    }

    /** documentNoList comes as the app writes a list: "[1001, 1002]". */
    private String favorite(BackendStub.Request r, boolean add) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        String raw = r.param("documentNoList") == null ? "" : r.param("documentNoList").replaceAll("[\\[\\]\\s]", "");
        List<Long> numbers = new ArrayList<>();
        for (String part : raw.split(",")) {
            try {
                numbers.add(Long.parseLong(part));
            } catch (NumberFormatException e) {
                return BackendStub.fail("1001", "参数错误");
            }
        }
        Map<Long, Long> kept = favorites().computeIfAbsent(phone, k -> new ConcurrentHashMap<>());
        for (long no : numbers) {
            Map<String, Object> a = articles().get(no);
            if (a == null) {
                return BackendStub.fail("4001", "文章不存在");
            }
            boolean changed = add ? kept.putIfAbsent(no, System.currentTimeMillis()) == null : kept.remove(no) != null;
            if (changed) {
                a.put("favoriteNumber", ((Number) a.get("favoriteNumber")).longValue() + (add ? 1 : -1));
            }
        }
        return BackendStub.ok(null);
    }

    // ---- comments -------------------------------------------------------------------------------

    private String commentList(BackendStub.Request r) {
        Map<String, Object> a = find(r);
        if (a == null) {
            return BackendStub.fail("4001", "文章不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : comments()) {
            if (a.get("documentNo").equals(c.get("documentNo"))) {
                Map<String, Object> shown = new LinkedHashMap<>(c);
                shown.remove("phone");
                list.add(0, shown);
            }
        }
        return BackendStub.ok(map("total", list.size(), "commentList", page(list, r)));
    }

    /** A new comment, or a reply to one of the article's comments; answered with its id. */
    private String comment(BackendStub.Request r, boolean reply) {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Map<String, Object> a = find(r);
        String content = r.param("commentContent") == null ? "" : r.param("commentContent").trim();
        if (a == null) {
            return BackendStub.fail("4001", "文章不存在");
        }
        if (((Number) a.get("isOpenComment")).intValue() == 0) {
            return BackendStub.fail("4016", "该文章已关闭评论");
        }
        if (content.isEmpty()) {
            return BackendStub.fail("1001", "评论内容不能为空");
        }
        Map<String, Object> parent = null;
        if (reply) {
            for (Map<String, Object> c : comments()) {
                if (String.valueOf(c.get("id")).equals(r.param("parentCommentId")) && a.get("documentNo").equals(c.get("documentNo"))) {
                    parent = c;
                }
            }
            if (parent == null) {
                return BackendStub.fail("4017", "评论不存在");
            }
        }
        Map<String, Object> user = ((Map<String, Map<String, Object>>) stub.state.getOrDefault("users", Collections.emptyMap())).get(phone);
        Object nickName = user == null || user.get("nickName") == null ? "用户" + phone.substring(phone.length() - 4) : user.get("nickName");
        Map<String, Object> comment = addComment((Long) a.get("documentNo"), phone, String.valueOf(nickName), content, parent);
        return BackendStub.ok(map("commentId", comment.get("id"), "address", comment.get("address"), "isReview", 0));
    }

    // ---- search ---------------------------------------------------------------------------------

    private String searchArticles(BackendStub.Request r) {
        String key = r.param("key") == null ? "" : r.param("key").trim();
        if (key.isEmpty()) {
            return BackendStub.fail("1001", "请输入搜索内容");
        }
        search(key, 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : online()) {
            if (((String) a.get("title")).contains(key) || key.equals(a.get("subKindName")) || key.equals(a.get("author"))) {
                found.add(a);
            }
        }
        return BackendStub.ok(cards(found, r));
    }

    /** The mall's merchandise whose name holds the key; sorted by price (orderByColumn 2) or as listed. */
    private String searchMerchandise(BackendStub.Request r) {
        String key = r.param("keyWords") == null ? "" : r.param("keyWords").trim();
        if (key.isEmpty()) {
            return BackendStub.fail("1001", "请输入搜索内容");
        }
        search(key, 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : MallEndpoints.MERCHANDISE.values()) {
            if (((String) m.get("showName")).contains(key)) {
                int price = (Integer) ((List<Map<String, Object>>) m.get("subMerchandiseList")).get(0).get("price");
                found.add(map("merchandiseId", m.get("merchandiseId"), "merchandiseName", m.get("showName"),
                        "imageUrl", ((List<?>) m.get("imageUrlList")).get(0), "minMonthPay", MallEndpoints.monthly(price, 12), "price", price));
            }
        }
        if ("2".equals(r.param("orderByColumn"))) {
            found.sort(Comparator.comparing(m -> (Integer) m.get("price")));
            if ("0".equals(r.param("orderByType"))) {
                Collections.reverse(found);
            }
        }
        int size = Math.max(1, intParam(r, "pageSize", 10));
        return BackendStub.ok(map("totalNum", found.size(), "totalPage", (found.size() + size - 1) / size, "merchandises", page(found, r)));
    }

    /** The ten keys searched most, most first. */
    private String hotLabels(BackendStub.Request r) {
        List<Map.Entry<String, Integer>> keys = new ArrayList<>(searches().entrySet());
        keys.sort((x, y) -> y.getValue() - x.getValue());
        List<Map<String, Object>> labels = new ArrayList<>();
        for (Map.Entry<String, Integer> key : keys.subList(0, Math.min(10, keys.size()))) {
            labels.add(map("label", key.getKey(), "jumpUrl", "", "type", 0));
        }
        return BackendStub.ok(map("hotLabels", labels));
    }

    /** The search bar's rolling hints: the keys the home screen's search shows too (shell-home's). */
    private String defaultKeys(BackendStub.Request r) {
        List<Map<String, Object>> keyWords = new ArrayList<>();
        for (String key : stub.<List<String>>state(ShellHomeEndpoints.SEARCH_KEYS, new CopyOnWriteArrayList<>())) {
            keyWords.add(map("name", key));
        }
        return BackendStub.ok(map("keyWords", keyWords));
    }

    /** The newest advert whose time window holds now; none: 5003. */
    private String advert(BackendStub.Request r) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> adverts = list(ADVERTS);
        for (int i = adverts.size() - 1; i >= 0; i--) {
            Map<String, Object> advert = adverts.get(i);
            if (format.parse((String) advert.get("onlineTime")).getTime() < now && format.parse((String) advert.get("offlineTime")).getTime() > now) {
                return BackendStub.ok(advert);
            }
        }
        return BackendStub.fail("5003", "暂无广告");
    }

    /** Keeps a report (read time, share, activity) with the user and the given fields. */
    private String report(BackendStub.Request r, String kind, String... fields) {
        Map<String, Object> report = map("kind", kind, "phone", Sessions.user(r));
        for (String field : fields) {
            report.put(field, r.param(field));
        }
        list(REPORTS).add(report);
        return BackendStub.ok(null);
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static int intParam(BackendStub.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The page pageNo (from 1) of pageSize items. */
    private static <T> List<T> page(List<T> list, BackendStub.Request r) {
        int size = Math.max(1, intParam(r, "pageSize", 10));
        int from = (Math.max(1, intParam(r, "pageNo", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

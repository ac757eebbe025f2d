/*
 * Wraps the document and collections HTTP endpoints behind methods that post form parameters
 * through OkHttpManager, parse the JSON reply into article, card, summary and hot-search beans,
 * and pass each request stage to a callback the caller supplies. Every handler follows one
 * pattern: parseResponse reads code and desc, fills data only when code is "000", and onSuccess
 * then sends the result to onSuccess or onError using the same check. Request tags are
 * per-instance fields, so the cancel methods stop only requests this object started, while the
 * three static reporting calls post with fixed tags and no callback. Local state lives in three
 * stores: ObjectCache holds the article list, the advert and recent searches; OkHttpManager's
 * response cache holds hot searches under the key that request sets; PrefsUtils holds the share
 * refresh time and total count. The favourite helpers edit the cached article list in place and
 * write it back, so later getCachedArticles calls see the change.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.DataCallback;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;
import cn.caltelio.mmd.pgc.model.bean.ArticleCard;
import cn.caltelio.mmd.pgc.model.bean.ArticleListPage;
import cn.caltelio.mmd.pgc.model.bean.ArticleSummary;
import cn.caltelio.mmd.pgc.model.bean.HotSearchBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleRepository {
    private static final String KEY_SAVE_RECENT_SEARCH = "cache_key_recent_search";
    private static final String KEY_CACHE_ADVERT = "cache_key_advert";
    private static final String KEY_CACHE_ARTICLES = "cache_article_list";
    /**
     * This key is used both as the cacheKey of requestHotSearchList and by getCachedHotSearch, so
     * the two must stay identical or the cached reply will not be found.
     */
    private static final String KEY_CACHE_HOT_SEARCH = "cache_key_hot_search";
    /**
     * These two keys go to PrefsUtils rather than ObjectCache, so they are stored separately from
     * the serialized lists above.
     */
    private static final String SHARE_KEY_REFRESH_TIME = "share_key_refresh_time";
    private static final String SHARE_KEY_TOTAL_COUNT = "share_key_total_count";
    // request tags are made unique per instance so each repository cancels only its own requests
    private String articleListTag = "request_article_list" + toString();
    private String addArticleTag = "request_add_article" + toString();
    private String removeArticleListTag = "request_remove_article_list" + toString();
    private String collectionListTag = "request_collection_list" + toString();
    private String articleDetailTag = "request_article_detail" + toString();
    private String hotSearchListTag = "request_hot_search_list" + toString();
    private String searchArticleListTag = "request_search_article_list" + toString();
    private String advertTag = "request_advert" + toString();
    private String articleWithKindTag = "request_article_with_kind" + toString();
    private String articleWithAuthorTag = "request_article_with_author" + toString();

    /**
     * Fire-and-forget: execute gets a null callback, so neither success nor failure comes back to
     * the caller. The fixed tag is not one of the instance tags, so none of the cancel methods
     * below reaches this request. The times are sent exactly as passed.
     */
    public static void reportReadTime(long documentNo, long startTime, long endTime) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/readTime")
                        .tag("request_read_detail_time")
                .cacheMode(CacheMode.NO_CACHE).params("documentNo", documentNo, new boolean[0])
                .params("endTime", endTime, new boolean[0])
                .params("startTime", startTime, new boolean[0]).execute((OkHttpCallback) null);
    }

    /**
     * Same fire-and-forget shape as reportReadTime: no callback and a fixed tag. type is forwarded
     * unchanged, with no check against any set of values.
     */
    public static void transmitDocument(long documentNo, String type) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/transmit").tag("request_share_result").cacheMode(CacheMode.NO_CACHE).params("documentNo", documentNo, new boolean[0]).params("type", type, new boolean[0]).execute((OkHttpCallback) null);
    }

    /**
     * Posts the forward URL and document number with no callback, so the caller learns nothing
     * about the outcome.
     */
    public static void reportActivity(String forwardUrl, long documentNo) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/buried/activity").tag("request_activity").cacheMode(CacheMode.NO_CACHE).params("forwardUrl", forwardUrl, new boolean[0]).params("documentNo", documentNo, new boolean[0]).execute((OkHttpCallback) null);
    }

    /**
     * Read, append, write: takes the cached list, or a new one when nothing is cached, adds
     * articleBeans at the end and stores the whole list again. Example: 20 cached plus 10 passed
     * in stores 30. Nothing is checked by documentNo, so an article passed twice is cached twice.
     */
    public void appendCachedArticles(ArrayList<ArticleBean> articleBeans) {
        ArrayList<ArticleBean> cached = getCachedArticles();
        if (cached == null) {
            cached = new ArrayList<>();
        }
        cached.addAll(articleBeans);
        ObjectCache.getInstance().put(KEY_CACHE_ARTICLES, cached);
    }

    /**
     * Replaces the whole recent-search list. insertRecentList builds the ordered, capped list
     * before it calls this method.
     */
    public void cacheRecentSearches(ArrayList<HotSearchBean> data) {
        ObjectCache.getInstance().put(KEY_SAVE_RECENT_SEARCH, data);
    }

    /**
     * Raw cast of whatever is stored under the article key. The other methods here treat a null
     * result as an empty cache.
     */
    public ArrayList<ArticleBean> getCachedArticles() {
        return (ArrayList) ObjectCache.getInstance().getSerializable(KEY_CACHE_ARTICLES);
    }

    public ArticleBean getCachedAdvert() {
        return (ArticleBean) ObjectCache.getInstance().getSerializable(KEY_CACHE_ADVERT);
    }

    /**
     * Stores the current wall-clock time in milliseconds. getShareRefreshTime returns 0 until this
     * has been called once.
     */
    public void saveShareRefreshTime() {
        PrefsUtils.putLong(SHARE_KEY_REFRESH_TIME, System.currentTimeMillis());
    }

    public long getShareRefreshTime() {
        return PrefsUtils.getLong(SHARE_KEY_REFRESH_TIME, 0L);
    }

    /**
     * Returns 0 until saveShareTotalCount has stored a value.
     */
    public long getShareTotalCount() {
        return PrefsUtils.getLong(SHARE_KEY_TOTAL_COUNT, 0L);
    }

    public ArrayList<HotSearchBean> getRecentSearches() {
        return (ArrayList) ObjectCache.getInstance().getSerializable(KEY_SAVE_RECENT_SEARCH);
    }

    /**
     * Reads the HTTP-layer cache, not ObjectCache, under the same key that requestHotSearchList
     * passes as cacheKey. Returns null when no response is stored; otherwise it returns that
     * response's data.
     */
    public ArrayList<HotSearchBean> getCachedHotSearch() {
        MmdResponse<ArrayList<HotSearchBean>> mmdResponse = (MmdResponse) OkHttpManager.getCache(KEY_CACHE_HOT_SEARCH);
        return mmdResponse != null ? mmdResponse.data : null;
    }

    /**
     * Each cancel method matches the tag of one request method, so it stops only that kind of
     * request from this instance.
     */
    public void cancelArticleList() {
        OkHttpManager.cancelRequest(this.articleListTag);
    }

    public void cancelAddArticle() {
        OkHttpManager.cancelRequest(this.addArticleTag);
    }

    public void cancelRemoveArticleList() {
        OkHttpManager.cancelRequest(this.removeArticleListTag);
    }

    public void cancelCollectionList() {
        OkHttpManager.cancelRequest(this.collectionListTag);
    }

    public void cancelArticleDetail() {
        OkHttpManager.cancelRequest(this.articleDetailTag);
    }

    public void cancelHotSearchList() {
        OkHttpManager.cancelRequest(this.hotSearchListTag);
    }

    public void cancelSearchArticleList() {
        OkHttpManager.cancelRequest(this.searchArticleListTag);
    }

    public void cancelArticleWithKind() {
        OkHttpManager.cancelRequest(this.articleWithKindTag);
    }

    public void cancelArticleWithAuthor() {
        OkHttpManager.cancelRequest(this.articleWithAuthorTag);
    }

    /**
     * Posts page number and size and delivers ArticleCard items. The callback gets its stages in
     * this order: onStart when the request begins, then onSuccess or onError after parsing.
     * onFailure carries the request URL when a call fails with a response, onFinish comes on
     * failure, and onCompleted on disconnect.
     */
    public void requestCollectionList(int pageNo, int pageSize, final VtCallback<ArrayList<ArticleCard>> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/favorite/list").tag(this.collectionListTag).cacheMode(CacheMode.NO_CACHE).params("pageNo", pageNo, new boolean[0]).params("pageSize", pageSize, new boolean[0]).execute(new BaseMmdResponseHandler<ArrayList<ArticleCard>>() {
            // Failure passes only onFinish to the caller; the exception and the partial response
            // are dropped here.
            public void onFailure(MmdResponse<ArrayList<ArticleCard>> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArrayList<ArticleCard>> response, Call call, Response httpResponse) {
                // "000" is the success code in every handler in this class; any other code goes to
                // onError with the server's desc. code comes from optString, so it is "" rather
                // than null when the key is missing.
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    // Only the request URL is passed on, not the HTTP status or the exception.
                    callback.onFailure(call.request().url().toString());
                }
            }

            // Disconnection reports onCompleted. requestArticleList, requestHotSearchList and
            // requestAdvert do not override this, so their callers get no onCompleted.
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            // Reads the whole body as text. An OkHttp body can be read only once, so nothing after
            // this can read it again.
            public MmdResponse<ArrayList<ArticleCard>> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArrayList<ArticleCard>> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                // A reply without "000" carries only code and desc. On success the list is always
                // created, so a missing or empty content array still yields an empty, non-null
                // list.
                if (response.code.equals("000")) {
                    response.data = new ArrayList<>();
                    JSONArray titles = jsonObject.optJSONArray("content");
                    if (titles != null && titles.length() > 0) {
                        for (int i = 0; i < titles.length(); i++) {
                            JSONObject object = titles.optJSONObject(i);
                            ArticleCard articleCard = new ArticleCard();
                            articleCard.setCreateTime(object.optLong("createTime"));
                            articleCard.setSubtitle(object.optString("documentType"));
                            articleCard.setDocumentNo(object.optLong("documentNo"));
                            articleCard.setThumbnailUrl(object.optString("thumbnailUrl"));
                            articleCard.setTitle(object.optString("title"));
                            // isOffline is stored through setDisplayMode; optInt gives 0 when the
                            // key is missing.
                            articleCard.setDisplayMode(object.optInt("isOffline"));
                            articleCard.setForwardUrl(object.optString("forwardUrl"));
                            articleCard.setHasBottomBar(object.optInt("hasBottomBar"));
                            // Selection and editing flags start cleared on every card, since they
                            // are client-side state that the reply does not carry.
                            articleCard.setSelected(false);
                            articleCard.setEditing(false);
                            response.data.add(articleCard);
                        }
                    }
                }
                return response;
            }
        });
    }

    /**
     * Pages through one sub-kind by name. Only the article list is set on the ArticleListPage;
     * unlike requestArticleList, no total count is read.
     */
    public void requestArticleWithKind(int pageNo, int pageSize, String subKindName, final VtCallback<ArticleListPage> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/subkind/list").tag(this.articleWithKindTag).cacheMode(CacheMode.NO_CACHE).params("pageNo", pageNo, new boolean[0]).params("pageSize", pageSize, new boolean[0]).params("subKindName", subKindName, new boolean[0]).execute(new BaseMmdResponseHandler<ArticleListPage>() {
            public void onFailure(MmdResponse<ArticleListPage> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArticleListPage> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            public MmdResponse<ArticleListPage> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArticleListPage> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                if (response.code.equals("000")) {
                    response.data = new ArticleListPage();
                    JSONObject content = jsonObject.optJSONObject("content");
                    // content comes from optJSONObject, which returns null when it is missing, and
                    // is used here without a check. A "000" reply must therefore carry a content
                    // object.
                    JSONArray titles = content.optJSONArray("subKindList");
                    ArrayList<ArticleBean> articleBeans = new ArrayList<>();
                    if (titles != null && titles.length() > 0) {
                        for (int i = 0; i < titles.length(); i++) {
                            JSONObject object = titles.optJSONObject(i);
                            ArticleBean articleBean = new ArticleBean();
                            articleBean.setCostTime(object.optInt("costTime"));
                            articleBean.setDisplayTime(object.optLong("displayTime"));
                            articleBean.setDisplayType(object.optString("displayType"));
                            articleBean.setDocumentNo(object.optLong("documentNo"));
                            articleBean.setFavoriteNumber(object.optLong("favoriteNumber"));
                            articleBean.setIsFavorite(object.optInt("isFavorite"));
                            articleBean.setThumbnailUrl(object.optString("thumbnailUrl"));
                            articleBean.setTitle(object.optString("title"));
                            articleBean.setVideoUrl(object.optString("videoUrl"));
                            articleBean.setForwardUrl(object.optString("forwardUrl"));
                            articleBean.setHasBottomBar(object.optInt("hasBottomBar"));
                            articleBean.setSubKindName(object.optString("subKindName"));
                            articleBeans.add(articleBean);
                        }
                    }
                    // Articles are set even when the array is missing or empty, so the page always
                    // holds a list.
                    response.data.setArticles(articleBeans);
                }
                return response;
            }
        });
    }

    /**
     * Fetches one document by number and maps the reply onto an ArticleSummary.
     */
    public void requestArticleDetail(long documentNo, final VtCallback<ArticleSummary> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/detail").tag(this.articleDetailTag).cacheMode(CacheMode.NO_CACHE).params("documentNo", documentNo, new boolean[0]).execute(new BaseMmdResponseHandler<ArticleSummary>() {
            public void onFailure(MmdResponse<ArticleSummary> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArticleSummary> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            public MmdResponse<ArticleSummary> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArticleSummary> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                if (response.code.equals("000")) {
                    response.data = new ArticleSummary();
                    // A missing content object is handled here, unlike in the list parsers: data
                    // stays a fresh ArticleSummary with only default fields.
                    JSONObject content = jsonObject.optJSONObject("content");
                    if (content != null) {
                        // Server keys map onto setters with different names: contentUrl to
                        // setCategory, sharedUrl to setAuthor, sharedPictureUrl to setCoverUrl,
                        // sharedTopic to setPictureUrl, sharedSummary to setDetailUrl. Keep these
                        // pairs in step with whatever reads ArticleSummary.
                        response.data.setCategory(content.optString("contentUrl"));
                        response.data.setCostTime(content.optInt("costTime"));
                        response.data.setDocumentNo(content.optLong("documentNo"));
                        response.data.setFavoriteNumber(content.optLong("favoriteNumber"));
                        response.data.setIsFavorite(content.optInt("isFavorite"));
                        response.data.setAuthor(content.optString("sharedUrl"));
                        response.data.setCoverUrl(content.optString("sharedPictureUrl"));
                        response.data.setPictureUrl(content.optString("sharedTopic"));
                        response.data.setDetailUrl(content.optString("sharedSummary"));
                        response.data.setSubTitle(content.optString("subTitle"));
                        response.data.setSource(content.optString("source"));
                        response.data.setThumbnailUrl(content.optString("thumbnailUrl"));
                        response.data.setTitle(content.optString("title"));
                        response.data.setType(content.optString("type"));
                        response.data.setVideoUrl(content.optString("videoUrl"));
                        // isOffline goes to setDisplayMode and isOpenComment to setTop, following
                        // the same name mapping as above.
                        response.data.setDisplayMode(content.optInt("isOffline"));
                        response.data.setTop(content.optInt("isOpenComment"));
                    }
                }
                return response;
            }
        });
    }

    /**
     * FIRST_CACHE_THEN_REQUEST with KEY_CACHE_HOT_SEARCH lets a stored reply reach onDataLoaded
     * through onBefore, and the fresh reply then arrives through onSuccess. A caller can therefore
     * receive the list twice, first from the cache and then from the network.
     */
    public void requestHotSearchList(final DataCallback<ArrayList<HotSearchBean>> callback) {
        OkHttpManager.postRequest(UrlConfig.COLLECTIONS_URL + "v2/collections/getHotLabels").tag(this.hotSearchListTag).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey(KEY_CACHE_HOT_SEARCH).execute(new BaseMmdResponseHandler<ArrayList<HotSearchBean>>() {
            // delivers the cached list before the network request completes
            public void onBefore(MmdResponse<ArrayList<HotSearchBean>> mmdResponse, Call call) {
                // The cached reply is passed on only when it carries the success code, matching
                // the rule onSuccess applies to fresh replies.
                if (mmdResponse.code.equals("000") && callback != null) {
                    callback.onDataLoaded(mmdResponse.data, mmdResponse.code);
                }
            }

            public void onFailure(MmdResponse<ArrayList<HotSearchBean>> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArrayList<HotSearchBean>> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            // Plain call failures are only logged, and the callback hears nothing from this path.
            // Only a failure that has a response reaches onFailure below.
            public void onCallFailed(Call call, Exception exception) {
                DebugLogger.logWarn("get hot search list, throw an error [" + exception.getMessage() + "]");
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public MmdResponse<ArrayList<HotSearchBean>> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArrayList<HotSearchBean>> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                if (response.code.equals("000")) {
                    response.data = new ArrayList<>();
                    // content is read as a string and parsed again. This accepts both an embedded
                    // JSON string and a nested object, since optString renders a nested object as
                    // JSON text. When content is missing, optString returns "" and parsing it
                    // throws JSONException out of parseResponse.
                    JSONArray titles = new JSONObject(jsonObject.optString("content")).optJSONArray("hotLabels");
                    if (titles != null && titles.length() > 0) {
                        for (int i = 0; i < titles.length(); i++) {
                            JSONObject content = titles.optJSONObject(i);
                            HotSearchBean hotSearchBean = new HotSearchBean();
                            hotSearchBean.setHotKey(content.optString("label"));
                            hotSearchBean.setSearchUrl(content.optString("jumpUrl"));
                            hotSearchBean.setType(content.optInt("type"));
                            // This no-argument setter runs after the key, jump URL and type are
                            // set, so it can only work from values already on the bean.
                            hotSearchBean.setShowKey();
                            response.data.add(hotSearchBean);
                        }
                    }
                }
                return response;
            }
        });
    }

    /**
     * Copies the favourite count from a detail onto every cached article with the same documentNo,
     * then writes the list back. The write happens even when nothing matched; when the cache was
     * empty, it stores an empty list.
     */
    public void updateFavoriteNumber(ArticleSummary article) {
        ArrayList<ArticleBean> cached = (ArrayList) ObjectCache.getInstance().getSerializable(KEY_CACHE_ARTICLES);
        if (cached == null) {
            cached = new ArrayList<>();
        }
        Iterator it = cached.iterator();
        while (it.hasNext()) {
            ArticleBean articleBean = (ArticleBean) it.next();
            if (articleBean.getDocumentNo() == article.getDocumentNo()) {
                articleBean.setFavoriteNumber(article.getFavoriteNumber());
            }
        }
        ObjectCache.getInstance().put(KEY_CACHE_ARTICLES, cached);
    }

    /**
     * Sends the whole id list as one documentNoList parameter. On a "000" reply the callback gets
     * true, since the reply carries no payload. The cached list is not changed here;
     * updateFavoriteStatus does that separately.
     */
    public void addFavorites(ArrayList<Long> longs, final VtCallback<Boolean> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/favorite/add").tag(this.addArticleTag).cacheMode(CacheMode.NO_CACHE).params("documentNoList", longs, new boolean[0]).execute(new BaseMmdResponseHandler<Boolean>() {
            public void onFailure(MmdResponse<Boolean> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<Boolean> response, Call call, Response httpResponse) {
                // Putting the constant first keeps this comparison from throwing when code is
                // null.
                if ("000".equals(response.code)) {
                    if (callback != null) {
                        callback.onSuccess(true, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            // Only code and desc are read; data is never set for this request.
            public MmdResponse<Boolean> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<Boolean> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                return response;
            }
        });
    }

    /**
     * Overwrites the stored count; getShareTotalCount returns it.
     */
    public void saveShareTotalCount(long totalCount) {
        PrefsUtils.putLong(SHARE_KEY_TOTAL_COUNT, totalCount);
    }

    /**
     * index is sent as the pageNo parameter. The caller gets every RequestCallback stage except
     * onCompleted, since onDisconnected is not overridden in this handler.
     */
    public void requestArticleList(int index, int pageSize, final RequestCallback<ArticleListPage> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/list").tag(this.articleListTag).cacheMode(CacheMode.NO_CACHE).params("pageNo", index, new boolean[0]).params("pageSize", pageSize, new boolean[0]).execute(new BaseMmdResponseHandler<ArticleListPage>() {
            public void onFailure(MmdResponse<ArticleListPage> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArticleListPage> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public MmdResponse<ArticleListPage> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArticleListPage> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                if (response.code.equals("000")) {
                    response.data = new ArticleListPage();
                    // As in the other page parsers, content must be present on a "000" reply
                    // because it is used without a null check.
                    JSONObject content = jsonObject.optJSONObject("content");
                    JSONArray titles = content.optJSONArray("documentList");
                    // totalCount from content is stored through setTimestamp;
                    // requestArticleWithAuthor does the same.
                    response.data.setTimestamp(content.optLong("totalCount"));
                    ArrayList<ArticleBean> articleBeans = new ArrayList<>();
                    if (titles != null && titles.length() > 0) {
                        for (int i = 0; i < titles.length(); i++) {
                            JSONObject object = titles.optJSONObject(i);
                            ArticleBean articleBean = new ArticleBean();
                            articleBean.setCostTime(object.optInt("costTime"));
                            articleBean.setDisplayTime(object.optLong("displayTime"));
                            articleBean.setDisplayType(object.optString("displayType"));
                            articleBean.setDocumentNo(object.optLong("documentNo"));
                            articleBean.setFavoriteNumber(object.optLong("favoriteNumber"));
                            articleBean.setIsFavorite(object.optInt("isFavorite"));
                            articleBean.setThumbnailUrl(object.optString("thumbnailUrl"));
                            articleBean.setTitle(object.optString("title"));
                            articleBean.setVideoUrl(object.optString("videoUrl"));
                            articleBean.setForwardUrl(object.optString("forwardUrl"));
                            articleBean.setHasBottomBar(object.optInt("hasBottomBar"));
                            articleBean.setSubKindName(object.optString("subKindName"));
                            // topMark is read only in this parser, not in the kind, author or
                            // search parsers, so those beans keep the default value.
                            articleBean.setTopMark(object.optInt("topMark"));
                            articleBeans.add(articleBean);
                        }
                    }
                    response.data.setArticles(articleBeans);
                }
                return response;
            }
        });
    }

    /**
     * Pages through one author's documents by name. The reply's content holds authorPageList and
     * totalCount.
     */
    public void requestArticleWithAuthor(int pageNo, int pageSize, String authorName, final VtCallback<ArticleListPage> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/author/homepage").tag(this.articleWithAuthorTag).cacheMode(CacheMode.NO_CACHE).params("pageNo", pageNo, new boolean[0]).params("pageSize", pageSize, new boolean[0]).params("authorName", authorName, new boolean[0]).execute(new BaseMmdResponseHandler<ArticleListPage>() {
            public void onFailure(MmdResponse<ArticleListPage> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArticleListPage> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            public MmdResponse<ArticleListPage> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArticleListPage> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                if (response.code.equals("000")) {
                    response.data = new ArticleListPage();
                    JSONObject content = jsonObject.optJSONObject("content");
                    JSONArray titles = content.optJSONArray("authorPageList");
                    // Same totalCount-to-setTimestamp mapping as in requestArticleList.
                    response.data.setTimestamp(content.optLong("totalCount"));
                    ArrayList<ArticleBean> articleBeans = new ArrayList<>();
                    if (titles != null && titles.length() > 0) {
                        for (int i = 0; i < titles.length(); i++) {
                            JSONObject object = titles.optJSONObject(i);
                            ArticleBean articleBean = new ArticleBean();
                            articleBean.setCostTime(object.optInt("costTime"));
                            articleBean.setDisplayTime(object.optLong("displayTime"));
                            articleBean.setDisplayType(object.optString("displayType"));
                            articleBean.setDocumentNo(object.optLong("documentNo"));
                            articleBean.setFavoriteNumber(object.optLong("favoriteNumber"));
                            articleBean.setIsFavorite(object.optInt("isFavorite"));
                            articleBean.setThumbnailUrl(object.optString("thumbnailUrl"));
                            articleBean.setTitle(object.optString("title"));
                            articleBean.setVideoUrl(object.optString("videoUrl"));
                            articleBean.setForwardUrl(object.optString("forwardUrl"));
                            articleBean.setHasBottomBar(object.optInt("hasBottomBar"));
                            articleBean.setSubKindName(object.optString("subKindName"));
                            articleBeans.add(articleBean);
                        }
                    }
                    response.data.setArticles(articleBeans);
                }
                return response;
            }
        });
    }

    /**
     * Posts to DOCUMENT_SEARCH_URL rather than DOCUMENT_URL. The reply's content is a bare array
     * of articles, not a page object, so the caller gets a plain list with no total.
     */
    public void searchArticles(String key, int pageNo, int pageSize, final VtCallback<ArrayList<ArticleBean>> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_SEARCH_URL + "document/search").tag(this.searchArticleListTag).cacheMode(CacheMode.NO_CACHE).params("pageNo", pageNo, new boolean[0]).params("pageSize", pageSize, new boolean[0]).params("key", key, new boolean[0]).execute(new BaseMmdResponseHandler<ArrayList<ArticleBean>>() {
            public void onFailure(MmdResponse<ArrayList<ArticleBean>> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArrayList<ArticleBean>> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            // Field mapping matches the sub-kind and author parsers; topMark is not read.
            public MmdResponse<ArrayList<ArticleBean>> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArrayList<ArticleBean>> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                if (response.code.equals("000")) {
                    response.data = new ArrayList<>();
                    JSONArray titles = jsonObject.optJSONArray("content");
                    if (titles != null && titles.length() > 0) {
                        for (int i = 0; i < titles.length(); i++) {
                            JSONObject object = titles.optJSONObject(i);
                            ArticleBean articleBean = new ArticleBean();
                            articleBean.setCostTime(object.optInt("costTime"));
                            articleBean.setDisplayTime(object.optLong("displayTime"));
                            articleBean.setDisplayType(object.optString("displayType"));
                            articleBean.setDocumentNo(object.optLong("documentNo"));
                            articleBean.setFavoriteNumber(object.optLong("favoriteNumber"));
                            articleBean.setIsFavorite(object.optInt("isFavorite"));
                            articleBean.setThumbnailUrl(object.optString("thumbnailUrl"));
                            articleBean.setTitle(object.optString("title"));
                            articleBean.setVideoUrl(object.optString("videoUrl"));
                            articleBean.setForwardUrl(object.optString("forwardUrl"));
                            articleBean.setHasBottomBar(object.optInt("hasBottomBar"));
                            articleBean.setSubKindName(object.optString("subKindName"));
                            ((ArrayList) response.data).add(articleBean);
                        }
                    }
                }
                return response;
            }
        });
    }

    /**
     * Mirror of addFavorites against the remove endpoint. The callback gets true on "000", and the
     * cached list is left to updateFavoriteStatus.
     */
    public void removeFavorites(ArrayList<Long> longs, final VtCallback<Boolean> callback) {
        OkHttpManager.postRequest(UrlConfig.DOCUMENT_URL + "document/favorite/remove").tag(this.removeArticleListTag).cacheMode(CacheMode.NO_CACHE).params("documentNoList", longs, new boolean[0]).execute(new BaseMmdResponseHandler<Boolean>() {
            public void onFailure(MmdResponse<Boolean> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<Boolean> response, Call call, Response httpResponse) {
                if ("000".equals(response.code)) {
                    if (callback != null) {
                        callback.onSuccess(true, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            public MmdResponse<Boolean> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<Boolean> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                return response;
            }
        });
    }

    /**
     * Applies a favourite change to the cached articles whose documentNo is in longs. Example: ids
     * [5, 9] with article 5 cached at favoriteNumber 12 and a type that isFavorite() reads as
     * favourite gives 13; with the opposite type it gives 11. Article 9 is not cached, so it
     * changes nothing.
     */
    public void updateFavoriteStatus(ArrayList<Long> longs, int type) {
        ArrayList<ArticleBean> cached = (ArrayList) ObjectCache.getInstance().getSerializable(KEY_CACHE_ARTICLES);
        if (cached == null) {
            cached = new ArrayList<>();
        }
        int count = 0;
        for (int i = 0; i < longs.size(); i++) {
            Iterator it = cached.iterator();
            while (it.hasNext()) {
                ArticleBean articleBean = (ArticleBean) it.next();
                // For each id the whole cache is scanned, so cost is ids times cached articles. An
                // id listed twice is adjusted twice, moving its count by two.
                if (articleBean.getDocumentNo() == longs.get(i).longValue()) {
                    articleBean.setIsFavorite(type);
                    // The direction of the change is taken from isFavorite() after setIsFavorite,
                    // not from type directly, so it follows however ArticleBean reads that value.
                    if (articleBean.isFavorite()) {
                        articleBean.setFavoriteNumber(articleBean.getFavoriteNumber() + 1);
                    } else {
                        articleBean.setFavoriteNumber(articleBean.getFavoriteNumber() - 1);
                    }
                    count++;
                }
            }
        }
        // Writes back only when at least one cached article matched, so an empty or unrelated
        // cache is left as it was stored.
        if (count > 0) {
            ObjectCache.getInstance().put(KEY_CACHE_ARTICLES, cached);
        }
    }

    /**
     * Replaces any stored advert; getCachedAdvert returns this bean.
     */
    public void cacheAdvert(ArticleBean advert) {
        ObjectCache.getInstance().put(KEY_CACHE_ADVERT, advert);
    }

    /**
     * Moves the chosen key to the front of the recent list, or inserts it there, then caps the
     * list at 30 entries.
     */
    public void insertRecentList(HotSearchBean hotSearchBean) {
        DebugLogger.logDebug("select search, the key is [" + hotSearchBean.getHotKey() + "]");
        ArrayList<HotSearchBean> recentSearches = getRecentSearches();
        if (recentSearches == null) {
            recentSearches = new ArrayList<>();
        }
        HotSearchBean exists = null;
        Iterator it = recentSearches.iterator();
        while (it.hasNext()) {
            HotSearchBean searchBean = (HotSearchBean) it.next();
            // Matches by hot key. The argument's key must be non-null, since equals is called on
            // it. If several entries share the key, the last one found is removed and the others
            // stay.
            if (hotSearchBean.getHotKey().equals(searchBean.getHotKey())) {
                exists = searchBean;
            }
        }
        if (exists != null) {
            recentSearches.remove(exists);
        }
        // Example: 30 entries plus a new key gives 31 after the insert, so the oldest entry at the
        // end is dropped, leaving 30. A repeated key is removed first, so the size stays the same
        // and the key just moves to index 0.
        recentSearches.add(0, hotSearchBean);
        if (recentSearches.size() > 30) {
            recentSearches.remove(recentSearches.size() - 1);
        }
        cacheRecentSearches(recentSearches);
    }

    /**
     * Takes no parameters. Like requestArticleList, it does not override onDisconnected, so
     * onCompleted is not sent.
     */
    public void requestAdvert(final RequestCallback<ArticleBean> callback) {
        OkHttpManager.postRequest(UrlConfig.COLLECTIONS_URL + "v2/collections/getAdvice").tag(this.advertTag).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<ArticleBean>() {
            public void onFailure(MmdResponse<ArticleBean> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<ArticleBean> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            public MmdResponse<ArticleBean> parseResponse(Response httpResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                MmdResponse<ArticleBean> response = new MmdResponse<>();
                response.code = jsonObject.optString("code");
                response.desc = jsonObject.optString("desc");
                if (response.code.equals("000")) {
                    response.data = new ArticleBean();
                    // content must be present on a "000" reply, as it is used without a null
                    // check.
                    JSONObject content = jsonObject.optJSONObject("content");
                    response.data.setThumbnailUrl(content.optString("imgUrl"));
                    response.data.setAdvertUrl(content.optString("jumpUrl"));
                    response.data.setTitle(content.optString("title"));
                    // Display type is set to "advert" here rather than read from the reply. The
                    // online, offline and modify times are kept as the strings the server sends.
                    response.data.setDisplayType("advert");
                    response.data.setOfflineTime(content.optString("offlineTime"));
                    response.data.setOnlineTime(content.optString("onlineTime"));
                    response.data.setModifyTime(content.optString("modifyTime"));
                }
                return response;
            }
        });
    }

    /**
     * Cancels only the advert request this instance started.
     */
    public void cancelAdvert() {
        OkHttpManager.cancelRequest(this.advertTag);
    }

    /**
     * Replaces the cached list outright, unlike appendCachedArticles, which adds to the existing
     * list.
     */
    public void cacheArticleList(ArrayList<ArticleBean> articles) {
        ObjectCache.getInstance().put(KEY_CACHE_ARTICLES, articles);
    }
}

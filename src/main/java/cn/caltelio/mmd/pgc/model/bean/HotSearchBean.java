/*
 * Describes one hot-search label: the key to search, a shortened display form of that key, a type
 * that separates search (0) from jump (1), and the URL used for a jump. String constants name the
 * JSON keys and two cache keys, one for hot searches and one for recent searches. showKey is
 * derived from hotKey, so the order of setter calls matters.
 */
package cn.caltelio.mmd.pgc.model.bean;

import cn.caltelio.utillib.StringUtils;

import java.io.Serializable;

public class HotSearchBean implements Serializable {

    private static final long serialVersionUID = -2973696001212664082L;

    public static final String JSON_KEY_SEARCH_OBJECT = "hotLabels";

    public static final String JSON_KEY_SEARCH_KEY = "label";
    public static final String JSON_KEY_SEARCH_TYPE = "type";
    public static final String JSON_KEY_SEARCH_URL = "jumpUrl";

    /**
     * 搜索类型
     */
    public static final int FLAG_TYPE_SEARCH = 0;

    /**
     * 跳转类型
     */
    public static final int FLAG_TYPE_URL = 1;

    /**
     * 热词搜索项
     */
    public static final String CACHE_KEY_HOT_SEARCH = "cache_key_hot_search";

    /**
     * 最近搜索项
     */
    public static final String CACHE_KEY_RECENT_SEARCH = "cache_key_recent_search";

    /**
     * 请求项
     */
    private String hotKey;

    /**
     * 请求项标签
     */
    private String showKey;

    public String getHotKey() {
        return hotKey;
    }

    public String getShowKey() {
        return showKey;
    }

    public int getType() {
        return type;
    }

    public String getSearchUrl() {
        return searchUrl;
    }


    /**
     * 请求类型（0：搜索；1：跳转）
     */
    private int type;

    /**
     * 跳转路径
     */
    private String searchUrl;

    /**
     * Setting hotKey does not refresh showKey; setShowKey must be called again afterwards.
     */
    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }

    /**
     * 请求项超过20时截断后作为标签
     */
    public void setShowKey() {
        // Reads hotKey at the time of the call, so setHotKey must run first, or a new object
        // copies a null key.
        int keyLength = StringUtils.getLength(hotKey);
        // A key whose StringUtils.getLength is above 20 goes through StringUtils.truncate(hotKey,
        // 20); a key of exactly 20 is used unchanged.
        showKey = keyLength > 20 ? StringUtils.truncate(hotKey, 20) : hotKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}

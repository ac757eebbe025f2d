/*
 * Fetches the home page's component configuration and the default search keywords over HTTP, turns
 * the JSON into typed component beans, and reads and writes both through ObjectCache under
 * per-instance keys. requestHomeInfo sends a signed POST, and its handler's parseResponse passes
 * the response content to parseComponentList. That method reads each element's numeric type and
 * hands it to one parse method per type, and several types share a fill helper for the common
 * name, id and divider fields and a shared content layout. Parsing also stores the server's
 * declaration text in a field that getDeclaration returns later. Nothing is cached automatically:
 * callers write the lists with cacheHomeInfo and cacheSearchKeys and read them back with
 * getCachedHomeInfo and getSearchKeyList, while handler events are forwarded to the caller's
 * callback, with code 000 treated as success.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.configcomponent.bean.ActionContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.ArticleContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BannerContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CashLoanContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CommonTopCardComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.FlashSaleContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.HotPinCardContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.Img1X1ContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.Img2X1ContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.Img3X1ContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.JoinPinCardContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.LoopMessageContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.MedicalBeautyViewContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.Merchandise1x1ContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.ScrollMerchandiseContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.StartPinCardContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.TitleContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ArticleUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.HotPinCardUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.JoinPinCardUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MerchandiseUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MessageUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.StartPinCardUnit;
import cn.caltelio.mmd.common.configcomponent.bean.unit.TitleUnit;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two cache keys are built in field initializers from toString(), which this class does not
 * override, so each key ends in Object's default class-name-plus-hash text. Two repository
 * instances therefore generally build different keys, and data cached through one instance is
 * normally found only through that same instance. The search key string also serves as the network
 * tag for the keyword request, and homeInfoTag is the prefix of the home request tag.
 */
public class HomeComponentRepository {

    /**
     * 搜索词缓存key
     */
    private String searchKeyCacheKey = "cache_search_key_list" + toString();

    /**
     * Set only inside requestHomeInfo's parseResponse, from a successful response whose content
     * has a declaration key. It is null until then and keeps its old value when a later successful
     * response omits the key.
     */
    private String declaration;

    /**
     * 首页数据缓存key
     */
    private String homeInfoCacheKey = "cache_key_home_info" + toString();

    /**
     * 首页数据tag
     */
    private String homeInfoTag = "homeInfo";

    /**
     * 解析轮播模块
     */
    private BaseComponentBean parseType1Component(JSONObject jsonObj) {
        // Types 1, 2, 3 and 24 differ only in the type number stored here, and fillBannerContent
        // does all the JSON reading, so a change to the banner layout is made once in that helper.
        // The type is set here because the fill helper never sets it.
        BaseComponentBean baseComponentBean = new BaseComponentBean<>();
        baseComponentBean.setType(1);
        fillBannerContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析横幅类模块
     */
    private BaseComponentBean parseType2Component(JSONObject jsonObj) {
        // Same banner parsing as type 1, through fillBannerContent. Only the stored type number 2
        // differs.
        BaseComponentBean baseComponentBean = new BaseComponentBean<>();
        baseComponentBean.setType(2);
        fillBannerContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析横幅类模块
     */
    private BaseComponentBean parseType3Component(JSONObject jsonObj) {
        // Same banner parsing as types 1 and 2. Only the stored type number 3 differs.
        BaseComponentBean baseComponentBean = new BaseComponentBean<>();
        baseComponentBean.setType(3);
        fillBannerContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析入口模块
     */
    private BaseComponentBean parseActionComponent(JSONObject jsonObj) {
        // Each envelope key is read only when present, so an absent name, id or displayCuttingLine
        // leaves the bean's own default rather than an empty string or false. When content exists,
        // an ActionContentBean is attached even if it has no imgUnitList, and its image list then
        // stays unset rather than empty.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(4);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        // displayCuttingLine goes through optBoolean, so the string "true" reads as true, while a
        // non-boolean value such as the number 1 reads as false.
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            ActionContentBean actionContentBean = new ActionContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("imgUnitList")) {
                JSONArray imgUnitArray = contentObj.optJSONArray("imgUnitList");
                List<ImgUnit> imgUnitList = new ArrayList<>();
                // Each element becomes one ImgUnit, in array order, and an element missing imgUrl
                // or link still yields a unit with that field unset. For example,
                // [{"imgUrl":"a"},{"link":"b"}] produces two units: the first has no link and the
                // second has no image.
                for (int i = 0; i < imgUnitArray.length(); i++) {
                    ImgUnit imgUnit = new ImgUnit();
                    JSONObject imgUnitObj = imgUnitArray.optJSONObject(i);
                    if (imgUnitObj.has("imgUrl")) {
                        imgUnit.setImgUrl(imgUnitObj.optString("imgUrl"));
                    }
                    if (imgUnitObj.has("link")) {
                        imgUnit.setLink(imgUnitObj.optString("link"));
                    }
                    imgUnitList.add(imgUnit);
                }
                actionContentBean.setImgUnitList(imgUnitList);
            }
            baseComponentBean.setContent(actionContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析图片列表模块
     */
    private BaseComponentBean parseImgListComponent(JSONObject jsonObj) {
        // Parses type 5 exactly as parseActionComponent parses type 4, into the same
        // ActionContentBean class. The two share one content layout and differ only in the stored
        // type.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(5);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            ActionContentBean actionContentBean = new ActionContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("imgUnitList")) {
                JSONArray imgUnitArray = contentObj.optJSONArray("imgUnitList");
                List<ImgUnit> imgUnitList = new ArrayList<>();
                for (int i = 0; i < imgUnitArray.length(); i++) {
                    ImgUnit imgUnit = new ImgUnit();
                    JSONObject imgUnitObj = imgUnitArray.optJSONObject(i);
                    if (imgUnitObj.has("imgUrl")) {
                        imgUnit.setImgUrl(imgUnitObj.optString("imgUrl"));
                    }
                    if (imgUnitObj.has("link")) {
                        imgUnit.setLink(imgUnitObj.optString("link"));
                    }
                    imgUnitList.add(imgUnit);
                }
                actionContentBean.setImgUnitList(imgUnitList);
            }
            baseComponentBean.setContent(actionContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析跑马灯模块
     */
    private BaseComponentBean parseLoopMessageComponent(JSONObject jsonObj) {
        // content.imgUrl goes straight onto the content bean, and each titleUnitList entry becomes
        // a MessageUnit with title and link, in array order. The contentObj null check is repeated
        // for each field, so a content value that is not a JSON object yields an empty
        // LoopMessageContentBean.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(6);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            LoopMessageContentBean loopMessageContentBean = new LoopMessageContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("imgUrl")) {
                loopMessageContentBean.setImgUrl(contentObj.optString("imgUrl"));
            }
            if (contentObj != null && contentObj.has("titleUnitList")) {
                JSONArray titleUnitArray = contentObj.optJSONArray("titleUnitList");
                List<MessageUnit> messageUnitList = new ArrayList<>();
                for (int i = 0; i < titleUnitArray.length(); i++) {
                    MessageUnit messageUnit = new MessageUnit();
                    JSONObject titleUnitObj = titleUnitArray.optJSONObject(i);
                    if (titleUnitObj.has("title")) {
                        messageUnit.setTitle(titleUnitObj.optString("title"));
                    }
                    if (titleUnitObj.has("link")) {
                        messageUnit.setLink(titleUnitObj.optString("link"));
                    }
                    messageUnitList.add(messageUnit);
                }
                loopMessageContentBean.setMessageUnitList(messageUnitList);
            }
            baseComponentBean.setContent(loopMessageContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析标题组件
     */
    private BaseComponentBean parseTitleComponent(JSONObject jsonObj) {
        // Content holds a single titleUnit object rather than a list, so the TitleContentBean
        // carries at most one TitleUnit, with main and sub title each set only when its key is
        // present.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(7);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        // An empty TitleContentBean is still attached when content exists but has no titleUnit, so
        // the component then has a content bean with no title.
        if (jsonObj.has("content")) {
            TitleContentBean titleContentBean = new TitleContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");

            if (contentObj != null && contentObj.has("titleUnit")) {
                TitleUnit titleUnit = new TitleUnit();//只解析了一个标题
                JSONObject titleUnitObj = contentObj.optJSONObject("titleUnit");

                if (titleUnitObj.has("mainTitle")) {
                    titleUnit.setMainTitle(titleUnitObj.optString("mainTitle"));
                }
                if (titleUnitObj.has("subTitle")) {
                    titleUnit.setSubTitle(titleUnitObj.optString("subTitle"));
                }
                titleContentBean.setTitleUnit(titleUnit);
            }

            baseComponentBean.setContent(titleContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析现金贷
     */
    private BaseComponentBean parseCashLoanComponent(JSONObject jsonObj) {
        // Types 8 and 9 both parse through fillCashLoanContent into CashLoanContentBean. This
        // method only stamps type 8 before the shared reading.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(8);
        fillCashLoanContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析现金贷变体
     */
    private BaseComponentBean parseCashLoanVariantComponent(JSONObject jsonObj) {
        // Same cash loan parsing as type 8. Only the stored type number 9 differs.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(9);
        fillCashLoanContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析1比1图片
     */
    private BaseComponentBean parseImg1x1Component(JSONObject jsonObj) {
        // Unlike the list-based image parsers, content here holds one imgUnit object, stored as a
        // single ImgUnit on Img1X1ContentBean. When imgUnit is absent, the content bean is
        // attached without an image.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(10);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            Img1X1ContentBean img1X1ContentBean = new Img1X1ContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("imgUnit")) {
                ImgUnit imgUnit = new ImgUnit();
                JSONObject imgUnitObj = contentObj.optJSONObject("imgUnit");
                if (imgUnitObj.has("imgUrl")) {
                    imgUnit.setImgUrl(imgUnitObj.optString("imgUrl"));
                }
                if (imgUnitObj.has("link")) {
                    imgUnit.setLink(imgUnitObj.optString("link"));
                }
                img1X1ContentBean.setImgUnit(imgUnit);
            }
            baseComponentBean.setContent(img1X1ContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析2比1图片
     */
    private BaseComponentBean parseImg2x1Component(JSONObject jsonObj) {
        // Reads imgUnitList the same way as the banner helper but into Img2X1ContentBean. Every
        // element the server sends is kept, whatever the count.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(11);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            Img2X1ContentBean img2X1ContentBean = new Img2X1ContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("imgUnitList")) {
                JSONArray imgUnitListArray = contentObj.optJSONArray("imgUnitList");
                List<ImgUnit> imgUnitList = new ArrayList<>();
                for (int i = 0; i < imgUnitListArray.length(); i++) {
                    ImgUnit imgUnit = new ImgUnit();
                    JSONObject imgUnitObj = imgUnitListArray.optJSONObject(i);
                    if (imgUnitObj.has("imgUrl")) {
                        imgUnit.setImgUrl(imgUnitObj.optString("imgUrl"));
                    }
                    if (imgUnitObj.has("link")) {
                        imgUnit.setLink(imgUnitObj.optString("link"));
                    }
                    imgUnitList.add(imgUnit);
                }
                img2X1ContentBean.setImgUnitList(imgUnitList);
            }
            baseComponentBean.setContent(img2X1ContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析3比1图片
     */
    private BaseComponentBean parseImg3x1Component(JSONObject jsonObj) {
        // Identical to the 2x1 parser except for the content bean class and type 12. The image
        // count is again taken from the server array as sent.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(12);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            Img3X1ContentBean img3X1ContentBean = new Img3X1ContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("imgUnitList")) {
                JSONArray imgUnitListArray = contentObj.optJSONArray("imgUnitList");
                List<ImgUnit> imgUnitList = new ArrayList<>();
                for (int i = 0; i < imgUnitListArray.length(); i++) {
                    ImgUnit imgUnit = new ImgUnit();
                    JSONObject imgUnitObj = imgUnitListArray.optJSONObject(i);
                    if (imgUnitObj.has("imgUrl")) {
                        imgUnit.setImgUrl(imgUnitObj.optString("imgUrl"));
                    }
                    if (imgUnitObj.has("link")) {
                        imgUnit.setLink(imgUnitObj.optString("link"));
                    }
                    imgUnitList.add(imgUnit);
                }
                img3X1ContentBean.setImgUnitList(imgUnitList);
            }
            baseComponentBean.setContent(img3X1ContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析常用模块
     */
    private BaseComponentBean parseCommonTopCardComponent(JSONObject jsonObj) {
        // Types 13 to 17 all parse through fillCommonTopCardContent into
        // CommonTopCardComponentBean. Each of these five methods only stamps its own type number
        // before the shared reading.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(13);
        fillCommonTopCardContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析常用模块变体
     */
    private BaseComponentBean parseCommonTopCardType14(JSONObject jsonObj) {
        // Common top card variant with type 14; parsing is identical to type 13.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(14);
        fillCommonTopCardContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析常用模块变体
     */
    private BaseComponentBean parseCommonTopCardType15(JSONObject jsonObj) {
        // Common top card variant with type 15; parsing is identical to type 13.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(15);
        fillCommonTopCardContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析常用模块变体
     */
    private BaseComponentBean parseCommonTopCardType16(JSONObject jsonObj) {
        // Common top card variant with type 16; parsing is identical to type 13.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(16);
        fillCommonTopCardContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析常用模块变体
     */
    private BaseComponentBean parseCommonTopCardType17(JSONObject jsonObj) {
        // Common top card variant with type 17; parsing is identical to type 13.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(17);
        fillCommonTopCardContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析医美信息
     */
    private BaseComponentBean parseMedicalBeautyComponent(JSONObject jsonObj) {
        // Unlike the other parsers, the MedicalBeautyViewContentBean is created before the content
        // check and always attached. A component without content therefore still returns a
        // non-null content bean with nothing set. Merchant fields are read with optString and no
        // has check, so a missing field becomes an empty string instead of keeping the unit's
        // default.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(18);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        MedicalBeautyViewContentBean viewContentBean = new MedicalBeautyViewContentBean();
        if (jsonObj.has("content")) {
            JSONObject contentObj = jsonObj.optJSONObject("content");
            viewContentBean.setShowMore(contentObj.optBoolean("displayMore"));//是否显示更多按钮
            viewContentBean.setMoreLink(contentObj.optString("displayUrl"));//更多按钮跳转链接

            // When merchantList is missing, not an array or empty, the loop is skipped but the
            // empty list is still set. Consumers then see an empty list rather than an unset one
            // whenever content exists.
            List<MedicalBeautyUnit> medicalBeautyUnits = new ArrayList<>();
            JSONArray merchantListArray = contentObj.optJSONArray("merchantList");
            if (merchantListArray != null && merchantListArray.length() > 0) {
                for (int i = 0; i < merchantListArray.length(); i++) {
                    JSONObject merchantObj = merchantListArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the result can be shorter
                    // than merchantList; for example, [obj, null, obj] produces two units.
                    if (merchantObj == null) {
                        continue;
                    }
                    MedicalBeautyUnit unit = new MedicalBeautyUnit();//医户列表中一个医户信息模型
                    unit.setStoreId(merchantObj.optString("storeId"));//医户门店id
                    unit.setMerchantLogoPath(merchantObj.optString("imgUrl"));//医户门店logo地址
                    unit.setStoreName(merchantObj.optString("name"));//医户门店名
                    unit.setTipImageUrl(merchantObj.optString("storeLabelIconUrl"));//医户门店左上角角标
                    unit.setConsultationNumber(merchantObj.optString("consultationNumber"));//医护门店咨询人数
                    unit.setReservationNumber(merchantObj.optString("reservationNumber"));//医护门店预约人数
                    unit.setDistrict(merchantObj.optString("district"));//医护门店距离
                    unit.setStoreActivityIconUrl(merchantObj.optString("storeActivityIconUrl"));//医护门店活动标签图片url
                    unit.setActivityInfo(merchantObj.optString("activityInfo"));//医护门店活动信息
                    unit.setAddress(merchantObj.optString("address"));//医护门店地址
                    unit.setMerchantId(merchantObj.optString("merchantId"));//医护门店iD
                    unit.setMerchantDisplayName(merchantObj.optString("merchantDisplayName"));//医护门店显示名

                    JSONArray featuredProjectList = merchantObj.optJSONArray("featuredProjectList");
                    // The tag list is attached only when featuredProjectList has at least one
                    // entry, otherwise the unit keeps its default. Entries pass through optString,
                    // so a number 3 becomes the text "3".
                    List<String> tagList = new ArrayList<>();
                    if (featuredProjectList != null && featuredProjectList.length() > 0) {
                        for (int j = 0; j < featuredProjectList.length(); j++) {
                            tagList.add(featuredProjectList.optString(j));
                        }
                        unit.setTagList(tagList);
                    }
                    medicalBeautyUnits.add(unit);//加入医护一个模型
                }
            }
            viewContentBean.setMedicalBeautyList(medicalBeautyUnits);//加入医护列表总模型
        }
        baseComponentBean.setContent(viewContentBean);//绑定降医护模型绑定到医户模型上
        return baseComponentBean;
    }

    /**
     * 解析拼卡模块
     */
    private BaseComponentBean parseStartPinCardComponent(JSONObject jsonObj) {
        // The pin card list is set whenever merchantList is present, and it is an empty list when
        // that value is empty or not an array. When the key is absent, the list stays unset.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(19);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            StartPinCardContentBean startPinCardContentBean = new StartPinCardContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("merchantList")) {
                List<StartPinCardUnit> startPinCardUnitList = new ArrayList<>();
                JSONArray merchantListArray = contentObj.optJSONArray("merchantList");
                if (merchantListArray != null && merchantListArray.length() > 0) {
                    for (int i = 0; i < merchantListArray.length(); i++) {
                        JSONObject unitObj = merchantListArray.optJSONObject(i);
                        StartPinCardUnit pinCardUnit = new StartPinCardUnit();

                        if (unitObj.has("merchantLogo")) {//拼卡商家logo地址
                            pinCardUnit.setImgUrl(unitObj.optString("merchantLogo"));
                        }
                        if (unitObj.has("merchantLink")) {//拼卡商家链接
                            pinCardUnit.setLink(unitObj.optString("merchantLink"));
                        }
                        if (unitObj.has("merchantName")) {//拼卡商家名称
                            pinCardUnit.setName(unitObj.optString("merchantName"));
                        }
                        // minCardPrice is read with optInt, so a fractional value is truncated,
                        // for example 99.9 becomes 99.
                        if (unitObj.has("minCardPrice")) {//拼卡商家最低价格
                            pinCardUnit.setMinPrice(unitObj.optInt("minCardPrice"));
                        }

                        startPinCardUnitList.add(pinCardUnit);
                    }
                }
                startPinCardContentBean.setPinCardList(startPinCardUnitList);
            }

            // displayMore and displayUrl are read whether or not merchantList was present, and
            // they go onto the same content bean as the card list.
            if (contentObj.has("displayMore")) {//是否展示更多按钮
                startPinCardContentBean.setShowMore(contentObj.optBoolean("displayMore"));
            }
            if (contentObj.has("displayUrl")) {//更多按钮链接
                startPinCardContentBean.setMoreLink(contentObj.optString("displayUrl"));
            }

            baseComponentBean.setContent(startPinCardContentBean);
        }

        return baseComponentBean;
    }

    /**
     * 解析参与拼卡模块
     */
    private BaseComponentBean parseJoinPinCardComponent(JSONObject jsonObj) {
        // Each cardList entry becomes a JoinPinCardUnit. Total and remaining member counts are
        // read as ints and the remaining time as a long, each only when its key is present. The
        // card list is set, possibly empty, whenever cardList exists.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(20);

        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }

        if (jsonObj.has("content")) {
            JoinPinCardContentBean joinPinCardContentBean = new JoinPinCardContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("cardList")) {
                List<JoinPinCardUnit> joinPinCardUnitList = new ArrayList<>();
                JSONArray cardListArray = contentObj.optJSONArray("cardList");
                if (cardListArray != null && cardListArray.length() > 0) {
                    for (int i = 0; i < cardListArray.length(); i++) {
                        JSONObject cardObj = cardListArray.optJSONObject(i);
                        JoinPinCardUnit pinCardUnit = new JoinPinCardUnit();
                        if (cardObj.has("cardLogo")) {//拼卡logo图片地址
                            pinCardUnit.setImgUrl(cardObj.optString("cardLogo"));
                        }
                        if (cardObj.has("cardName")) {//拼卡名称
                            pinCardUnit.setGroupName(cardObj.optString("cardName"));
                        }
                        if (cardObj.has("cardLink")) {//拼卡链接
                            pinCardUnit.setLink(cardObj.optString("cardLink"));
                        }
                        if (cardObj.has("personNumber")) {//总人数
                            pinCardUnit.setAllMemberCount(cardObj.optInt("personNumber"));
                        }
                        if (cardObj.has("remainNumber")) {//剩余人数
                            pinCardUnit.setLeftMemberCount(cardObj.optInt("remainNumber"));
                        }
                        if (cardObj.has("remainTime")) {//剩余时间
                            pinCardUnit.setLeftTime(cardObj.optLong("remainTime"));
                        }

                        // headImgList is set whenever the key exists, so an empty or non-array
                        // value gives an empty list, while an absent key leaves the unit's
                        // default. Head image strings keep their array order.
                        if (cardObj.has("headImgList")) {
                            JSONArray headImgArray = cardObj.optJSONArray("headImgList");
                            List<String> headImgList = new ArrayList<>();
                            if (headImgArray != null && headImgArray.length() > 0) {
                                for (int j = 0; j < headImgArray.length(); j++) {
                                    headImgList.add(headImgArray.optString(j));
                                }
                            }
                            pinCardUnit.setHeadImgList(headImgList);
                        }
                        joinPinCardUnitList.add(pinCardUnit);
                    }
                }

                joinPinCardContentBean.setPinCardList(joinPinCardUnitList);
            }

            if (contentObj.has("displayMore")) {//是否展示更多按钮
                joinPinCardContentBean.setShowMore(contentObj.optBoolean("displayMore"));
            }
            if (contentObj.has("displayUrl")) {//更多按钮链接
                joinPinCardContentBean.setMoreLink(contentObj.optString("displayUrl"));
            }
            baseComponentBean.setContent(joinPinCardContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析热门拼卡模块
     */
    private BaseComponentBean parseHotPinCardComponent(JSONObject jsonObj) {
        // Works like the join parser, but each card carries only image, link, name and a list of
        // sub-card strings. Unlike the start and join pin card parsers, it reads no displayMore or
        // displayUrl.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(21);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            HotPinCardContentBean hotPinCardContentBean = new HotPinCardContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("cardList")) {
                List<HotPinCardUnit> hotPinCardUnitList = new ArrayList<>();
                JSONArray cardListArray = contentObj.optJSONArray("cardList");
                if (cardListArray != null && cardListArray.length() > 0) {
                    for (int i = 0; i < cardListArray.length(); i++) {
                        JSONObject cardObj = cardListArray.optJSONObject(i);
                        HotPinCardUnit hotPinCardUnit = new HotPinCardUnit();
                        if (cardObj.has("cardLogo")) {//拼卡logo图片地址
                            hotPinCardUnit.setImgUrl(cardObj.optString("cardLogo"));
                        }
                        if (cardObj.has("cardLink")) {//拼卡链接
                            hotPinCardUnit.setLink(cardObj.optString("cardLink"));
                        }
                        if (cardObj.has("cardName")) {//拼卡名称
                            hotPinCardUnit.setName(cardObj.optString("cardName"));
                        }

                        // Sub-card values are kept as plain strings through optString, in array
                        // order. A present but empty array yields an empty list.
                        if (cardObj.has("subCardList")) {
                            JSONArray subCardArray = cardObj.optJSONArray("subCardList");
                            List<String> cardList = new ArrayList<>();
                            if (subCardArray != null && subCardArray.length() > 0) {
                                for (int j = 0; j < subCardArray.length(); j++) {
                                    cardList.add(subCardArray.optString(j));
                                }
                            }
                            hotPinCardUnit.setCardList(cardList);//子卡列表
                        }
                        hotPinCardUnitList.add(hotPinCardUnit);
                    }
                }
                hotPinCardContentBean.setPinCardList(hotPinCardUnitList);
            }
            baseComponentBean.setContent(hotPinCardContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析单商品模块
     */
    private BaseComponentBean parseMerchandise1x1Component(JSONObject jsonObj) {
        // The single merchandiseUnit is flattened onto Merchandise1x1ContentBean rather than
        // wrapped in a unit object. Keys are renamed on the way in: merchandiseDisplayName becomes
        // name, sellingPrice becomes price and originPrice becomes configPrice. Both prices and
        // the minimum monthly payment are ints, so fractional values are truncated.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(22);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            Merchandise1x1ContentBean merchandise1x1ContentBean = new Merchandise1x1ContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("merchandiseUnit")) {
                JSONObject merchandiseUnitObj = contentObj.optJSONObject("merchandiseUnit");
                if (merchandiseUnitObj.has("merchandiseId")) {
                    merchandise1x1ContentBean.setMerchandiseId(merchandiseUnitObj.optString("merchandiseId"));
                }
                if (merchandiseUnitObj.has("imgUrl")) {
                    merchandise1x1ContentBean.setImgUrl(merchandiseUnitObj.optString("imgUrl"));
                }
                if (merchandiseUnitObj.has("link")) {
                    merchandise1x1ContentBean.setLink(merchandiseUnitObj.optString("link"));
                }
                if (merchandiseUnitObj.has("merchandiseDisplayName")) {
                    merchandise1x1ContentBean.setName(merchandiseUnitObj.optString("merchandiseDisplayName"));
                }
                if (merchandiseUnitObj.has("merchandiseDesc")) {
                    merchandise1x1ContentBean.setDesc(merchandiseUnitObj.optString("merchandiseDesc"));
                }
                if (merchandiseUnitObj.has("minMonthlyPayment")) {
                    merchandise1x1ContentBean.setMinMonthPay(merchandiseUnitObj.optInt("minMonthlyPayment"));
                }
                if (merchandiseUnitObj.has("sellingPrice")) {
                    merchandise1x1ContentBean.setPrice(merchandiseUnitObj.optInt("sellingPrice"));
                }
                if (merchandiseUnitObj.has("originPrice")) {
                    merchandise1x1ContentBean.setConfigPrice(merchandiseUnitObj.optInt("originPrice"));
                }
            }
            baseComponentBean.setContent(merchandise1x1ContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析滚动商品模块
     */
    private BaseComponentBean parseScrollMerchandiseComponent(JSONObject jsonObj) {
        // content.link becomes the bean's moreLink. Each merchandiseUnitList entry becomes a
        // MerchandiseUnit with the same renames as the single-merchandise parser, but
        // merchandiseDesc is not read here.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(25);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            ScrollMerchandiseContentBean scrollMerchandiseContentBean = new ScrollMerchandiseContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("link")) {
                scrollMerchandiseContentBean.setMoreLink(contentObj.optString("link"));
            }
            if (contentObj != null && contentObj.has("merchandiseUnitList")) {
                List<MerchandiseUnit> merchandiseUnitList = new ArrayList<>();
                JSONArray merchandiseUnitListArray = contentObj.optJSONArray("merchandiseUnitList");
                // Units keep array order, and an entry missing a price key keeps the unit's
                // default price rather than zero from optInt.
                for (int i = 0; i < merchandiseUnitListArray.length(); i++) {
                    MerchandiseUnit merchandiseUnit = new MerchandiseUnit();
                    JSONObject merchandiseUnitObj = merchandiseUnitListArray.optJSONObject(i);
                    if (merchandiseUnitObj.has("imgUrl")) {
                        merchandiseUnit.setImgUrl(merchandiseUnitObj.optString("imgUrl"));
                    }
                    if (merchandiseUnitObj.has("link")) {
                        merchandiseUnit.setLink(merchandiseUnitObj.optString("link"));
                    }
                    if (merchandiseUnitObj.has("merchandiseId")) {
                        merchandiseUnit.setMerchandiseId(merchandiseUnitObj.optString("merchandiseId"));//商品id
                    }
                    if (merchandiseUnitObj.has("merchandiseDisplayName")) {
                        merchandiseUnit.setName(merchandiseUnitObj.optString("merchandiseDisplayName"));//商品显示名字
                    }
                    if (merchandiseUnitObj.has("minMonthlyPayment")) {
                        merchandiseUnit.setMinMonthPay(merchandiseUnitObj.optInt("minMonthlyPayment"));//月供
                    }
                    if (merchandiseUnitObj.has("originPrice")) {
                        merchandiseUnit.setConfigPrice(merchandiseUnitObj.optInt("originPrice"));// 原价
                    }
                    if (merchandiseUnitObj.has("sellingPrice")) {
                        merchandiseUnit.setPrice(merchandiseUnitObj.optInt("sellingPrice"));// 现价
                    }
                    merchandiseUnitList.add(merchandiseUnit);
                }
                scrollMerchandiseContentBean.setMerchandiseList(merchandiseUnitList);
            }
            baseComponentBean.setContent(scrollMerchandiseContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析文章模块
     */
    private BaseComponentBean parseArticleComponent(JSONObject jsonObj) {
        // The optional mainPushedArticle becomes the bean's main article and articleUnitList
        // becomes the article list. Both use the same key-to-setter mapping, including classify to
        // category and authorImgUrl to head image.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(23);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            ArticleContentBean articleContentBean = new ArticleContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("displayMore")) {
                articleContentBean.setShowMore(contentObj.optBoolean("displayMore"));
            }
            if (contentObj != null && contentObj.has("displayUrl")) {
                articleContentBean.setMoreLink(contentObj.optString("displayUrl"));
            }
            if (contentObj != null && contentObj.has("mainPushedArticle")) {
                JSONObject mainArticleObj = contentObj.optJSONObject("mainPushedArticle");
                // A mainPushedArticle value that is not a JSON object is ignored, and the main
                // article stays unset.
                if (mainArticleObj != null) {
                    ArticleUnit mainArticle = new ArticleUnit();
                    if (mainArticleObj.has("articleId")) {
                        mainArticle.setArticleId(mainArticleObj.optString("articleId"));//文章id
                    }
                    if (mainArticleObj.has("link")) {
                        mainArticle.setLink(mainArticleObj.optString("link"));//文章链接
                    }
                    if (mainArticleObj.has("articleTitle")) {
                        mainArticle.setTitle(mainArticleObj.optString("articleTitle"));//文章标题
                    }
                    if (mainArticleObj.has("authorImgUrl")) {
                        mainArticle.setHeadImgUrl(mainArticleObj.optString("authorImgUrl"));//作者头像地址
                    }
                    if (mainArticleObj.has("authorLink")) {
                        mainArticle.setAuthorLink(mainArticleObj.optString("authorLink"));//作者介绍链接
                    }
                    if (mainArticleObj.has("authorName")) {
                        mainArticle.setAuthor(mainArticleObj.optString("authorName"));//作者名字
                    }
                    if (mainArticleObj.has("classify")) {
                        mainArticle.setCategory(mainArticleObj.optString("classify"));//作者分类
                    }
                    if (mainArticleObj.has("classifyUrl")) {
                        mainArticle.setCategoryLink(mainArticleObj.optString("classifyUrl"));//作者分类链接
                    }
                    if (mainArticleObj.has("imgUrl")) {
                        mainArticle.setImgUrl(mainArticleObj.optString("imgUrl"));//文章图片地址
                    }
                    articleContentBean.setMainArticle(mainArticle);//置顶文章
                }
            }
            if (contentObj != null && contentObj.has("articleUnitList")) {
                List<ArticleUnit> articleUnitList = new ArrayList<>();
                JSONArray articleUnitListArray = contentObj.optJSONArray("articleUnitList");
                // List articles keep server order and are stored apart from the main article, so
                // an article sent in both places appears twice.
                for (int i = 0; i < articleUnitListArray.length(); i++) {
                    ArticleUnit articleUnit = new ArticleUnit();
                    JSONObject articleUnitObj = articleUnitListArray.optJSONObject(i);
                    if (articleUnitObj.has("articleId")) {
                        articleUnit.setArticleId(articleUnitObj.optString("articleId"));
                    }
                    if (articleUnitObj.has("link")) {
                        articleUnit.setLink(articleUnitObj.optString("link"));
                    }
                    if (articleUnitObj.has("articleTitle")) {
                        articleUnit.setTitle(articleUnitObj.optString("articleTitle"));
                    }
                    if (articleUnitObj.has("authorImgUrl")) {
                        articleUnit.setHeadImgUrl(articleUnitObj.optString("authorImgUrl"));
                    }
                    if (articleUnitObj.has("authorLink")) {
                        articleUnit.setAuthorLink(articleUnitObj.optString("authorLink"));
                    }
                    if (articleUnitObj.has("authorName")) {
                        articleUnit.setAuthor(articleUnitObj.optString("authorName"));
                    }
                    if (articleUnitObj.has("classify")) {
                        articleUnit.setCategory(articleUnitObj.optString("classify"));
                    }
                    if (articleUnitObj.has("classifyUrl")) {
                        articleUnit.setCategoryLink(articleUnitObj.optString("classifyUrl"));
                    }
                    if (articleUnitObj.has("imgUrl")) {
                        articleUnit.setImgUrl(articleUnitObj.optString("imgUrl"));
                    }
                    articleUnitList.add(articleUnit);
                }
                articleContentBean.setArticleList(articleUnitList);//非置顶文章
            }

            baseComponentBean.setContent(articleContentBean);
        }
        return baseComponentBean;
    }

    /**
     * 解析活动模块
     */
    private BaseComponentBean parseBannerVariantComponent(JSONObject jsonObj) {
        // Type 24 uses the same banner parsing as types 1 to 3 through fillBannerContent. Only the
        // stored type differs.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(24);
        fillBannerContent(jsonObj, baseComponentBean);
        return baseComponentBean;
    }

    /**
     * 解析限时活动模块
     */
    private BaseComponentBean parseFlashSaleComponent(JSONObject jsonObj) {
        // activityUnit supplies the image, the link and three longs for start, end and current
        // time, which are copied as received with no unit conversion. titleUnit supplies title and
        // subtitle directly onto the same FlashSaleContentBean rather than into a TitleUnit.
        BaseComponentBean baseComponentBean = new BaseComponentBean();
        baseComponentBean.setType(26);
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            FlashSaleContentBean contentBean = new FlashSaleContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            if (contentObj != null && contentObj.has("activityUnit")) {
                JSONObject activityUnitObj = contentObj.optJSONObject("activityUnit");
                if (activityUnitObj.has("imgUrl")) {
                    contentBean.setImgUrl(activityUnitObj.optString("imgUrl"));//限时活动图片链接
                }
                if (activityUnitObj.has("link")) {
                    contentBean.setLink(activityUnitObj.optString("link"));//限时活动链接
                }
                if (activityUnitObj.has("startDate")) {
                    contentBean.setStartTime(activityUnitObj.optLong("startDate"));//限时活动开始时间
                }
                if (activityUnitObj.has("endDate")) {
                    contentBean.setEndTime(activityUnitObj.optLong("endDate"));//限时活动结束时间
                }
                if (activityUnitObj.has("currentDate")) {
                    contentBean.setCurrentTime(activityUnitObj.optLong("currentDate"));//请求时刻时间
                }

            }

            if (contentObj != null && contentObj.has("titleUnit")) {
                JSONObject titleUnitObj = contentObj.optJSONObject("titleUnit");
                if (titleUnitObj.has("mainTitle")) {
                    contentBean.setTitle(titleUnitObj.optString("mainTitle"));//限时活动标题
                }
                if (titleUnitObj.has("subTitle")) {
                    contentBean.setSubTitle(titleUnitObj.optString("subTitle"));//限时活动副标题
                }
            }
            baseComponentBean.setContent(contentBean);
        }

        return baseComponentBean;
    }

    /**
     * 将一些共用的字段放在一块
     */
    private void fillBannerContent(JSONObject jsonObj, BaseComponentBean<BannerContentBean> baseComponentBean) {
        // Callers pass a raw bean to this BannerContentBean-typed parameter, which compiles with
        // an unchecked conversion. The helper sets name, id, divider and content but never the
        // type, so each caller stamps the type itself.
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            BannerContentBean bannerContentBean = new BannerContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");
            // The banner title sits directly in content, not inside a titleUnit as in the title
            // and flash sale parsers.
            if (contentObj != null && contentObj.has("title")) {
                bannerContentBean.setTitle(contentObj.optString("title"));
            }
            if (contentObj != null && contentObj.has("imgUnitList")) {
                JSONArray imgUnitArray = contentObj.optJSONArray("imgUnitList");
                List<ImgUnit> imgUnitList = new ArrayList<>();
                // Images keep array order. An empty array gives an empty list, while an absent
                // imgUnitList leaves the list unset.
                for (int i = 0; i < imgUnitArray.length(); i++) {
                    ImgUnit imgUnit = new ImgUnit();
                    JSONObject imgUnitObj = imgUnitArray.optJSONObject(i);
                    if (imgUnitObj.has("imgUrl")) {
                        imgUnit.setImgUrl(imgUnitObj.optString("imgUrl"));
                    }
                    if (imgUnitObj.has("link")) {
                        imgUnit.setLink(imgUnitObj.optString("link"));
                    }
                    imgUnitList.add(imgUnit);
                }
                bannerContentBean.setImgUnitList(imgUnitList);
            }
            baseComponentBean.setContent(bannerContentBean);
        }
    }

    /**
     * 将现金贷一些共用字段放到一块
     */
    private void fillCashLoanContent(JSONObject jsonObj, BaseComponentBean<CashLoanContentBean> baseComponentBean) {
        // loanUnit is a single object whose fields land directly on CashLoanContentBean. maxAmount
        // is read as a long, and each field is set only when its key is present.
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            CashLoanContentBean cashLoanContentBean = new CashLoanContentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");

            if (contentObj != null && contentObj.has("loanUnit")) {
                JSONObject loanUnitObj = contentObj.optJSONObject("loanUnit");
                if (loanUnitObj.has("title")) {
                    cashLoanContentBean.setTitle(loanUnitObj.optString("title"));
                }
                if (loanUnitObj.has("displayWords")) {
                    cashLoanContentBean.setDisplayWords(loanUnitObj.optString("displayWords"));
                }
                if (loanUnitObj.has("maxAmount")) {
                    cashLoanContentBean.setMaxAmount(loanUnitObj.optLong("maxAmount"));
                }
                if (loanUnitObj.has("tagList")) {
                    JSONArray tagArray = loanUnitObj.optJSONArray("tagList");
                    ArrayList<String> tagList = new ArrayList<>();
                    // Tags keep array order, and optString converts non-string entries, so true
                    // becomes "true".
                    for (int i = 0; i < tagArray.length(); i++) {
                        tagList.add(tagArray.optString(i));
                    }
                    cashLoanContentBean.setTagList(tagList);
                }
            }
            baseComponentBean.setContent(cashLoanContentBean);
        }
    }

    /**
     * 常用模块及其变体中，公共字段放到一块
     */
    private void fillCommonTopCardContent(JSONObject jsonObj, BaseComponentBean<CommonTopCardComponentBean> baseComponentBean) {
        // cardUnit keys are renamed on the way in: imgUrl becomes bgUrl, link becomes action,
        // buttonText becomes actionDesc, value becomes content, and leftTag and rightTag become
        // descLeft and descRight. The setContent call on the card bean is separate from the outer
        // component's setContent.
        if (jsonObj.has("name")) {
            baseComponentBean.setName(jsonObj.optString("name"));
        }
        if (jsonObj.has("id")) {
            baseComponentBean.setId(jsonObj.optString("id"));
        }
        if (jsonObj.has("displayCuttingLine")) {
            baseComponentBean.setShowDivider(jsonObj.optBoolean("displayCuttingLine"));
        }
        if (jsonObj.has("content")) {
            CommonTopCardComponentBean cardContentBean = new CommonTopCardComponentBean();
            JSONObject contentObj = jsonObj.optJSONObject("content");

            if (contentObj != null && contentObj.has("cardUnit")) {
                JSONObject cardUnitObj = contentObj.optJSONObject("cardUnit");
                if (cardUnitObj.has("title")) {
                    cardContentBean.setTitle(cardUnitObj.optString("title"));
                }
                if (cardUnitObj.has("imgUrl")) {
                    cardContentBean.setBgUrl(cardUnitObj.optString("imgUrl"));
                }
                if (cardUnitObj.has("link")) {
                    cardContentBean.setAction(cardUnitObj.optString("link"));
                }
                if (cardUnitObj.has("buttonText")) {
                    cardContentBean.setActionDesc(cardUnitObj.optString("buttonText"));
                }
                if (cardUnitObj.has("value")) {
                    cardContentBean.setContent(cardUnitObj.optString("value"));
                }

                if (cardUnitObj.has("leftTag")) {
                    cardContentBean.setDescLeft(cardUnitObj.optString("leftTag"));
                }
                if (cardUnitObj.has("rightTag")) {
                    cardContentBean.setDescRight(cardUnitObj.optString("rightTag"));
                }
            }
            baseComponentBean.setContent(cardContentBean);
        }
    }


    /**
     * Returns what cacheSearchKeys stored under this instance's key, cast to ArrayList. Results
     * from requestSearchKeys reach the cache only when the caller passes them to cacheSearchKeys.
     */
    public ArrayList<String> getSearchKeyList() {
        return (ArrayList<String>) ObjectCache.getInstance().getSerializable(searchKeyCacheKey);
    }

    /**
     * Reflects only responses already parsed by requestHomeInfo, so reading it before any
     * successful home response yields null.
     */
    public String getDeclaration() {
        return declaration;
    }

    /**
     * The key joins the per-instance prefix, the page number and the city: page 2 and city Beijing
     * give the prefix followed by ":2:Beijing". A null city is concatenated as the text "null".
     * getCachedHomeInfo builds the same string, so a read must pass the same page and city as the
     * write.
     */
    public void cacheHomeInfo(int pageNo, String cityName, ArrayList<BaseComponentBean> homeInfoList) {
        ObjectCache.getInstance().put(homeInfoCacheKey + ":" + pageNo + ":" + cityName, homeInfoList);
    }

    /**
     * Builds the form parameters, signs them and posts to page/getData without HTTP caching.
     * Results reach the caller only through the handler below, and nothing is written to
     * ObjectCache here. The type argument is sent only when it is non-zero, but it always forms
     * part of the request tag.
     */
    public void requestHomeInfo(final String cityName, int pageNo, int type, final VtCallback<ArrayList<BaseComponentBean>> callback) {
        Map mapParam = new HashMap<>();
        // The timestamp is part of the signed map, so each call signs a different parameter set
        // even for the same page and city.
        mapParam.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // When StringUtils.isNull reports the city as null, the cityName parameter is left out
        // entirely rather than sent empty.
        if (!StringUtils.isNull(cityName)) {
            mapParam.put("cityName", cityName);
        }
        // Page number and type are stored as Integer objects, while timestamp and city are
        // strings, so SignUtil receives a map with mixed value types.
        mapParam.put("currentPageNo", pageNo);
        if (type != 0) {
            mapParam.put("type", type);
        }
        // The signature is computed over every parameter added so far and only then put into the
        // map, so sign is not part of its own input. A parameter added after this step would be
        // sent unsigned.
        String sign = SignUtil.signParams(mapParam);
        mapParam.put("sign", sign);

        // The tag is homeInfoTag plus the type, for example type 0 gives "homeInfo:0".
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.BASE_URL + "page/getData").tag(homeInfoTag + ":" + type).cacheMode(CacheMode.NO_CACHE).params(mapParam);
        requestBuilder.execute(new BaseMmdResponseHandler<ArrayList<BaseComponentBean>>() {
            // Code 000 passes the parsed list to onSuccess. Any other code passes desc and code to
            // onError, and data.data is then left unset by parseResponse. A null callback silences
            // every event, but the request still runs and declaration is still updated.
            @Override
            public void onSuccess(MmdResponse<ArrayList<BaseComponentBean>> data, Call call, Response response) {
                if (callback != null) {
                    if (data.code.equals("000")) {
                        callback.onSuccess(data.data, data.code);
                    } else {
                        callback.onError(data.desc, data.code);
                    }
                }
            }

            // A failure without a usable response is reported only as onFinish, and neither the
            // exception nor the data is passed on.
            @Override
            public void onFailure(MmdResponse<ArrayList<BaseComponentBean>> data, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            // Forwards the start of the request as onStart.
            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            // Calls the base handler first, keeping whatever it does, and then signals onCompleted
            // to the caller.
            @Override
            public void onDisconnected(BaseRequest request) {
                super.onDisconnected(request);
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            // Reads the whole body as one JSON object, and a body that is not JSON throws the
            // declared JSONException. code and desc come from optString, which gives empty strings
            // when they are absent, so the later equals check never sees a null code.
            @Override
            public MmdResponse<ArrayList<BaseComponentBean>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<ArrayList<BaseComponentBean>> mmdResponse = new MmdResponse<>();
                JSONObject jsonObj = new JSONObject(response.body().string());

                mmdResponse.code = jsonObj.optString("code");
                mmdResponse.desc = jsonObj.optString("desc");

                // Only code 000 parses components. For example,
                // {"code":"000","content":{"componentList":[{"type":7}]}} yields one title
                // component without content, while code 001 leaves data unset.
                if (mmdResponse.code.equals("000")) {
                    JSONObject content = jsonObj.optJSONObject("content");
                    mmdResponse.data = parseComponentList(content);

                    // This is the only place declaration is written. It runs during parsing, so it
                    // happens even when the callback is null.
                    if (content != null && content.has("declaration")) {
                        declaration = content.optString("declaration");
                    }
                }
                return mmdResponse;
            }

            // A call that failed with a response reports only the request URL string to onFailure,
            // not the response or the exception.
            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

        });
    }

    /**
     * 取首页数据缓存
     */
    public ArrayList<BaseComponentBean> getCachedHomeInfo(int pageNo, String cityName) {
        // Reads the key cacheHomeInfo writes, so page and city must match exactly; page 1 with a
        // null city reads the key ending in ":1:null".
        return (ArrayList<BaseComponentBean>) ObjectCache.getInstance().getSerializable(homeInfoCacheKey + ":" + pageNo + ":" + cityName);
    }

    /**
     * 解析组件list
     */
    private ArrayList<BaseComponentBean> parseComponentList(JSONObject jsonObject) {
        // Returns an empty list, never null, when content is null, lacks componentList, or holds a
        // non-array or empty array there. The result keeps server order and drops entries that are
        // not objects, have no type, or have a type outside 1 to 26.
        BaseComponentBean baseComponentBean = null;
        ArrayList<BaseComponentBean> componentList = new ArrayList<>();
        if (jsonObject == null) {
            return componentList;
        }
        if (!jsonObject.has("componentList")) {
            return componentList;
        }
        JSONArray components = jsonObject.optJSONArray("componentList");
        if (components == null || components.length() == 0) {
            return componentList;
        }
        for (int i = 0, len = components.length(); i < len; i++) {
            JSONObject componentObj = components.optJSONObject(i);
            if (componentObj == null) {
                continue;
            }
            // A missing type stays -1, and a type that optInt cannot convert reads as 0, so both
            // fall to the default branch and are skipped. A numeric string such as "7" is
            // converted to 7 and parsed normally.
            int type = -1;
            if (componentObj.has("type")) {
                type = componentObj.optInt("type");
            }

            // Each case number equals the type its parser stores, so a component's type survives
            // parsing unchanged. Cases 22 to 26 go to single merchandise, article, banner variant,
            // scroll merchandise and flash sale, in that order.
            switch (type) {
                case 1:
                    baseComponentBean = parseType1Component(componentObj);
                    break;
                case 2:
                    baseComponentBean = parseType2Component(componentObj);
                    break;
                case 3:
                    baseComponentBean = parseType3Component(componentObj);
                    break;
                case 4:
                    baseComponentBean = parseActionComponent(componentObj);
                    break;
                case 5:
                    baseComponentBean = parseImgListComponent(componentObj);
                    break;
                case 6:
                    baseComponentBean = parseLoopMessageComponent(componentObj);
                    break;
                case 7:
                    baseComponentBean = parseTitleComponent(componentObj);
                    break;
                case 8:
                    baseComponentBean = parseCashLoanComponent(componentObj);
                    break;
                case 9:
                    baseComponentBean = parseCashLoanVariantComponent(componentObj);
                    break;
                case 10:
                    baseComponentBean = parseImg1x1Component(componentObj);
                    break;
                case 11:
                    baseComponentBean = parseImg2x1Component(componentObj);
                    break;
                case 12:
                    baseComponentBean = parseImg3x1Component(componentObj);
                    break;
                case 13:
                    baseComponentBean = parseCommonTopCardComponent(componentObj);
                    break;
                case 14:
                    baseComponentBean = parseCommonTopCardType14(componentObj);
                    break;
                case 15:
                    baseComponentBean = parseCommonTopCardType15(componentObj);
                    break;
                case 16:
                    baseComponentBean = parseCommonTopCardType16(componentObj);
                    break;
                case 17:
                    baseComponentBean = parseCommonTopCardType17(componentObj);
                    break;
                case 18:
                    baseComponentBean = parseMedicalBeautyComponent(componentObj);
                    break;
                case 19:
                    baseComponentBean = parseStartPinCardComponent(componentObj);
                    break;
                case 20:
                    baseComponentBean = parseJoinPinCardComponent(componentObj);
                    break;
                case 21:
                    baseComponentBean = parseHotPinCardComponent(componentObj);
                    break;
                case 22:
                    baseComponentBean = parseMerchandise1x1Component(componentObj);
                    break;
                case 23:
                    baseComponentBean = parseArticleComponent(componentObj);
                    break;
                case 24:
                    baseComponentBean = parseBannerVariantComponent(componentObj);
                    break;
                case 25:
                    baseComponentBean = parseScrollMerchandiseComponent(componentObj);
                    break;
                case 26:
                    baseComponentBean = parseFlashSaleComponent(componentObj);
                    break;
                default:
                    // Resetting to null matters because baseComponentBean is declared outside the
                    // loop. Without it, an unknown type would add the previous component a second
                    // time.
                    baseComponentBean = null;
                    break;
            }

            if (baseComponentBean != null) {
                componentList.add(baseComponentBean);
            }
        }

        return componentList;
    }

    /**
     * Cancels in-flight requests by tag and leaves ObjectCache untouched. It cancels the home tag
     * built from homeInfoTag and the given number, and the search keyword tag. Cached lists remain
     * readable afterwards.
     */
    public void clearHomeInfoCache(int pageNo) {
        OkHttpManager.cancelRequest(homeInfoTag + ":" + pageNo);
        OkHttpManager.cancelRequest(searchKeyCacheKey);
    }

    /**
     * This is the only write to the search key entry in this class, and it uses the same
     * per-instance key that getSearchKeyList reads.
     */
    public void cacheSearchKeys(ArrayList<String> searchKeyList) {
        ObjectCache.getInstance().put(searchKeyCacheKey, searchKeyList);
    }

    /**
     * Posts to the keyword endpoint with no parameters and no signature, unlike requestHomeInfo,
     * and tags the request with searchKeyCacheKey so clearHomeInfoCache can cancel it. Events map
     * to the callback as in requestHomeInfo, except that this handler has no onDisconnected
     * override and so forwards no onCompleted.
     */
    public void requestSearchKeys(final RequestCallback<ArrayList<String>> callback) {
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.BASE_URL + "v2/collections/getDefaultSearchKeyWord")
                .tag(searchKeyCacheKey);
        requestBuilder.cacheMode(CacheMode.NO_CACHE);
        requestBuilder.execute(new BaseMmdResponseHandler<ArrayList<String>>() {
            @Override
            public void onSuccess(MmdResponse<ArrayList<String>> data, Call call, Response response) {
                // The code check comes before the null-callback check here, the reverse of
                // requestHomeInfo, with the same outcome.
                if (data.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(data.data, data.code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(data.desc, data.code);
                    }
                }
            }

            // As in the home request, a failure without a response becomes onFinish, and the
            // exception is dropped.
            @Override
            public void onFailure(MmdResponse<ArrayList<String>> data, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public MmdResponse<ArrayList<String>> parseResponse(Response response) throws JSONException, IOException {
                // Each keyWords entry contributes its name text, and an entry without name adds an
                // empty string. For example, [{"name":"phone"},{"name":"loan"}] yields
                // ["phone","loan"]. On code 000 data is always a list, which is empty when
                // keyWords is missing or empty. For other codes data stays unset.
                JSONObject jsonObj = new JSONObject(response.body().string());
                MmdResponse<ArrayList<String>> mmdResponse = new MmdResponse<>();

                mmdResponse.code = jsonObj.optString("code");
                mmdResponse.desc = jsonObj.optString("desc");

                if (mmdResponse.code.equals("000")) {
                    JSONObject content = jsonObj.optJSONObject("content");
                    mmdResponse.data = new ArrayList<>();
                    JSONArray keyWordsArray = content.optJSONArray("keyWords");
                    if (keyWordsArray != null && keyWordsArray.length() > 0) {
                        for (int i = 0; i < keyWordsArray.length(); i++) {
                            JSONObject keyObj = keyWordsArray.optJSONObject(i);
                            String key = keyObj.optString("name");
                            mmdResponse.data.add(key);
                        }
                    }
                }
                return mmdResponse;
            }

            // Reports only the request URL to onFailure, as the home request does.
            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

        });
    }
}

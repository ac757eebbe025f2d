/*
 * Renders a configurable top card that either pages through the user's share cards or shows a
 * placeholder block with the configured title, content and action texts. setData fills the
 * background and placeholder texts from the component content, then posts a signed, uncached
 * request. The response parser turns the returned content array into PinCardInfo items, and the
 * success path hands a non-empty list to showCardList, while a failure shows the placeholder. The
 * request is tagged so that detaching the view cancels it, and each IntHolder event received while
 * attached requests the list again. A click on the whole view follows the configured action and a
 * click on a card opens that card's detail link, and both log a click event keyed by the component
 * id.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.caltelio.antifraud.IntHolder;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.adapter.PinCardPagerAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.CommonTopCardComponentBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinCardTopCardComponentView extends BaseComponentView implements View.OnClickListener {

    private ImageView bgImg;
    private FrameLayout cardLayout;
    private ViewPager viewPager;
    private LinearLayout indexTipLayout;
    private TextView indexCardTxt;
    private TextView mCountTxt;

    private LinearLayout noneCardLayout;
    private TextView mTitleTxt;
    private TextView mContentTxt;
    private TextView descLeftTxt;
    private TextView mActionTxt;
    private TextView descRightTxt;

    /**
     * Content of the last bean passed to setData. onClick reads its action from here, so clicks do
     * nothing until setData has received a bean with content.
     */
    private CommonTopCardComponentBean topCardBean;

    // 分享卡列表中的单张卡片信息
    public static class PinCardInfo {
        private String cardType;
        private String id;
        private String cardPicture;
        /**
         * Stays 0 when the card JSON has no amountInfo object or amountInfo has no remainAmount.
         */
        private long remainAmount;
        /**
         * Read and written through getRemainTimes and setRemainTimes, and stays 0 when timesInfo
         * is absent.
         */
        private int times;

        public String getCardType() {
            return cardType;
        }

        public String getId() {
            return id;
        }

        public String getCardPicture() {
            return cardPicture;
        }

        public long getRemainAmount() {
            return remainAmount;
        }

        public int getRemainTimes() {
            return times;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCardPicture(String cardPicture) {
            this.cardPicture = cardPicture;
        }

        public void setRemainAmount(long remainAmount) {
            this.remainAmount = remainAmount;
        }

        public void setRemainTimes(int times) {
            this.times = times;
        }
    }

    public PinCardTopCardComponentView(Context context) {
        super(context);
    }

    public PinCardTopCardComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinCardTopCardComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bgImg = (ImageView) findViewById(R.id.bg_img);
        cardLayout = (FrameLayout) findViewById(R.id.card_layout);
        viewPager = (ViewPager) findViewById(R.id.pin_card_viewpager);
        indexTipLayout = (LinearLayout) findViewById(R.id.index_tip_layout);
        indexCardTxt = (TextView) findViewById(R.id.index_card_txt);
        mCountTxt = (TextView) findViewById(R.id.count_card_txt);

        noneCardLayout = (LinearLayout) findViewById(R.id.none_card_layout);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mContentTxt = (TextView) findViewById(R.id.content_txt);
        descLeftTxt = (TextView) findViewById(R.id.desc_left_txt);
        mActionTxt = (TextView) findViewById(R.id.action_txt);
        descRightTxt = (TextView) findViewById(R.id.desc_right_txt);

        // The whole component is the click target for the configured action, while card clicks
        // inside the pager go through the adapter listener set in showCardList.
        setOnClickListener(this);
    }

    /**
     * Hides the pager and index tip and shows the placeholder block whose texts setData filled in.
     */
    private void showNoneCard() {
        noneCardLayout.setVisibility(VISIBLE);
        indexTipLayout.setVisibility(GONE);
        cardLayout.setVisibility(GONE);
    }

    /**
     * Switches from the placeholder to the pager. With a null or empty list the pager area stays
     * visible but both index texts are hidden and no adapter is set. Otherwise a new adapter
     * replaces any earlier one, and the index tracks the selected page.
     */
    private void showCardList(List<PinCardInfo> pinCardInfoList) {
        // findViewById returns null when the inflated layout has no pager id, so nothing is
        // switched in that case.
        if (viewPager == null) {
            return;
        }

        noneCardLayout.setVisibility(GONE);
        indexTipLayout.setVisibility(VISIBLE);
        cardLayout.setVisibility(VISIBLE);

        if (pinCardInfoList == null || pinCardInfoList.size() <= 0) {
            indexCardTxt.setVisibility(GONE);
            mCountTxt.setVisibility(GONE);
            return;
        }
        indexCardTxt.setVisibility(VISIBLE);
        mCountTxt.setVisibility(VISIBLE);

        PinCardPagerAdapter adapter = new PinCardPagerAdapter(getContext(), pinCardInfoList);
        adapter.setOnItemClickListener(new PinCardPagerAdapter.PinCardClickListener() {
            @Override
            public void onCardClick(int position, String cardId) {
                // The detail deep link carries the clicked card's id as its cardId query value.
                String link = "mmd://open?page=pinCardCardDetailPage&cardId=" + cardId;
                openLink(link);

                // Logs the 0-based card position and the opened link under the component's click
                // event name.
                HashMap<String, Object> values = new HashMap<>();
                values.put("event_subindex", position);
                values.put("event_link", link);
                StatisticsUtils.getInstance().onEventWithParams(
                        getContext().getString(R.string.event_name_on_click, componentBean.getId()),
                        values);
            }
        });
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one in memory, so nearby cards are
        // not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is 0-based and the index is 1-based. For example, selecting position 2
                // in a five-card list shows 3, next to a count text formatted with 5.
                indexCardTxt.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the index to 1 for the initial page. Later values come only from onPageSelected.
        indexCardTxt.setText("1");
        mCountTxt.setText(getContext().getString(R.string.common_pin_card_count, pinCardInfoList.size()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bus is registered on attach and unregistered on detach, so IntHolder events reach
        // this view only while it is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Cancels the card request by the same tag that requestPinCardInfo puts on it.
        OkHttpManager.cancelRequest("pinCardInfoWidget");
    }

    @Override
    public void setData(BaseComponentBean baseComponentBean) {
        super.setData(baseComponentBean);

        if (baseComponentBean != null) {
            // Precondition: the content must be a CommonTopCardComponentBean, because it is cast
            // without a check.
            topCardBean = (CommonTopCardComponentBean) baseComponentBean.getContent();
            if (topCardBean != null) {
                // Light gray shows while the background loads and stays if the URL fails.
                GlideUtil.with(getContext())
                        .load(topCardBean.getBgUrl())
                        .error(R.color.common_gray_light)
                        .placeholder(R.color.common_gray_light).centerCrop()
                        .into(bgImg);

                mTitleTxt.setText(topCardBean.getTitle());
                mContentTxt.setText(topCardBean.getContent());
                descLeftTxt.setText(topCardBean.getDescLeft());
                descRightTxt.setText(topCardBean.getDescRight());
                mActionTxt.setText(topCardBean.getActionDesc());
            }

            // The request is sent whenever the bean is non-null, even if its content is null.
            requestPinCardInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Only a non-empty action navigates and logs, and the route slides in from the right.
        if (topCardBean != null && !StringUtils.isNull(topCardBean.getAction())) {
            Router.createRequestFromString(topCardBean.getAction())
                    .anim(R.anim.side_right_in, R.anim.side_left_out)
                    .go(getContext());

            HashMap<String, Object> values = new HashMap<>();
            // Only the link is logged here, with no event_subindex, unlike card clicks.
            values.put("event_link", topCardBean.getAction());
            StatisticsUtils.getInstance().onEventWithParams(
                    getContext().getString(R.string.event_name_on_click, componentBean.getId()),
                    values);
        }
    }

    /**
     * Each IntHolder event on the default bus requests the card list again, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCompleted(IntHolder holder) {
        requestPinCardInfo();
    }

    /**
     * The sign is computed before it is added to the map, so it covers only the millisecond
     * timestamp. NO_CACHE makes every call go to the server.
     */
    public void requestPinCardInfo() {
        Map<String, String> params = new HashMap<>();
        String cur = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", cur);
        String signStr = SignUtil.signParams(params);
        params.put("sign", signStr);

        OkHttpManager.postRequest(UrlConfig.BASE_URL + "cardBag/shareCardList")
                .tag("pinCardInfoWidget")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseMmdResponseHandler<List<PinCardInfo>>() {
                    // Belongs to this one request. It is set only when a non-empty list has been
                    // shown and is checked by onFailure.
                    private boolean cardsShown = false;

                    @Override
                    public void onRequestStart(BaseRequest request) {
                    }

                    @Override
                    public void onSuccess(MmdResponse<List<PinCardInfo>> response, Call call,
                                              Response result) {
                        // Only code "000" with a non-empty list changes the view. An empty list or
                        // another code leaves whatever is currently shown.
                        if (response.code.equals(
                                "000") &&
                                response.data != null && response.data.size() > 0) {
                            cardsShown = true;
                            showCardList(response.data);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<PinCardInfo>> response,
                                              Exception e) {
                        // Shows the placeholder on failure unless this request already displayed
                        // cards.
                        if (!cardsShown) showNoneCard();
                    }

                    @Override
                    public MmdResponse<List<PinCardInfo>> parseResponse(Response result)
                            throws JSONException, java.io.IOException {
                        MmdResponse<List<PinCardInfo>> mmdResponse = new MmdResponse<>();
                        // The body is read once as a string. optString returns the text of content
                        // whether the server sends it as a string or as an inline array, and that
                        // text is then parsed again as a JSONArray.
                        JSONObject calResult = new JSONObject(result.body().string());
                        mmdResponse.code = calResult.optString("code");
                        mmdResponse.desc = calResult.optString("desc");

                        // Data is filled only for code "000" and is left unset for any other code.
                        if (mmdResponse.code.equals("000")) {
                            String strContent = calResult.optString("content");
                            List<PinCardInfo> pinCardInfos = new ArrayList<>();
                            // When StringUtils.isNull reports the content as empty, an empty list
                            // is still set as data.
                            if (!StringUtils.isNull(strContent)) {
                                JSONArray contentArray = new JSONArray(strContent);
                                for (int i = 0; i < contentArray.length(); i++) {
                                    JSONObject cardObject = contentArray.optJSONObject(i);
                                    PinCardInfo cardInfo = new PinCardInfo();
                                    // A missing id, picture or type defaults to an empty string.
                                    cardInfo.setId(cardObject.optString("cardId", ""));
                                    cardInfo.setCardPicture(cardObject.optString("cardPicture", ""));
                                    cardInfo.setCardType(cardObject.optString("cardType", ""));
                                    // has() together with the null check skips both a missing key
                                    // and a value that is not a JSON object.
                                    if (cardObject.has("amountInfo")) {
                                        JSONObject amountInfo =
                                                cardObject.optJSONObject("amountInfo");
                                        if (amountInfo != null) {
                                            cardInfo.setRemainAmount(
                                                    amountInfo.optLong("remainAmount"));
                                        }
                                    }
                                    if (cardObject.has("timesInfo")) {
                                        JSONObject timesInfo =
                                                cardObject.optJSONObject("timesInfo");
                                        if (timesInfo != null) {
                                            // remainTimes defaults to 0 when timesInfo lacks it.
                                            cardInfo.setRemainTimes(timesInfo.optInt("remainTimes"));
                                        }
                                    }
                                    pinCardInfos.add(cardInfo);
                                }
                            }
                            mmdResponse.data = pinCardInfos;
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response result,
                                                         Exception exception) {
                    }
                });
    }
}

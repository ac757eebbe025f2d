/*
 * Shows a gift item's detail screen and passes every user action to a MerchandiseDetailPresenter,
 * which calls back through the MerchandiseDetailView methods here to fill the banner, name,
 * prices, parameter section, instruction image and long detail images. onCreate binds the views,
 * sets up the scroll and tab wiring, hands the intent's ids to the presenter and asks it to load
 * the detail; tapping the net-error layout retries that load. A TabScrollView and a
 * MerchandiseDetailTabView keep each other in step: scrolling selects the matching tab and fades
 * the white toolbar in, and tapping a tab scrolls to its anchor. One parameter dialog is built on
 * first use, reports each choice to the presenter and refreshes the selected-parameters text, and
 * navigateToOrder opens the order submission screen when the presenter calls it.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.antifraud.MerchandiseDetailPresenter;
import cn.caltelio.antifraud.MerchandiseDetailView;
import cn.caltelio.antifraud.ViewHolderCreator;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.loopviewpager.BannerPlaceholderHolder;
import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.MerchandiseParamsAdapter;
import cn.caltelio.mmd.mall.component.widget.MerchandiseDetailTabView;
import cn.caltelio.mmd.mall.component.widget.MerchandiseParamsDialog;
import cn.caltelio.mmd.mall.component.widget.TabScrollView;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 礼品详情页面
 *
 */
public class GiftMerchandiseDetailActivity extends BaseMvpActivity<MerchandiseDetailPresenter, MerchandiseDetailView>
        implements MerchandiseDetailTabView.OnTabClickListener,
        TabScrollView.TabScrollListener, MerchandiseDetailView {

    @BindView(cn.caltelio.mmd.R.id.anchor_detail_layout)
    RelativeLayout mAnchorMerchandiseLayout;

    @BindView(cn.caltelio.mmd.R.id.anchor_instruction_layout)
    RelativeLayout mAnchorInstruction;

    @BindView(cn.caltelio.mmd.R.id.anchor_params_layout)
    RelativeLayout mAnchorParamsLayout;

    @BindView(cn.caltelio.mmd.R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    @BindView(cn.caltelio.mmd.R.id.detail_image_layout)
    LinearLayout mDetailImageLayout;

    @BindView(cn.caltelio.mmd.R.id.merchandise_gift_price_txt)
    TextView mGiftPriceTxt;

    @BindView(R.id.merchandise_origin_price_txt)
    TextView mOriginPriceTxt;

    @BindView(2131428144)
    TextView mSelectedParamsTxt;

    @BindView(cn.caltelio.mmd.R.id.all_page_txt)
    TextView mAllPageTxt;

    @BindView(2131427954)
    ImageView mParamsImg;

    @BindView(cn.caltelio.mmd.R.id.instruction_img)
    ImageView mInstructionImg;

    @BindView(cn.caltelio.mmd.mall.R.id.merchandise_name_txt)
    TextView mMerchandiseNameTxt;

    @BindView(cn.caltelio.mmd.mall.R.id.current_page_txt)
    TextView mCurrPageTxt;

    @BindView(2131427951)
    TextView mPageDividerTxt;

    @BindView(cn.caltelio.mmd.mall.R.id.convenient_banner)
    ConvenientBanner<String> mConvenientBanner;

    @BindView(2131428281)
    RelativeLayout mToolbarLayout;

    @BindView(2131428224)
    MerchandiseDetailTabView mTabView;

    @BindView(2131428292)
    LinearLayout mTopLayout;

    @BindView(2131428269)
    TextView mTitleTxt;

    @BindView(2131428220)
    FrameLayout mTabLayout;

    @BindView(2131428223)
    TabScrollView mTabScrollView;

    @BindView(2131427956)
    RecyclerView mParamsRecyclerView;


    /**
     * Built on the first showDetailWithSubject call and reused after that; onDestroy dismisses it
     * if it is still showing.
     */
    private MerchandiseParamsDialog selectParamsDialog;

    /**
     * Gives the presenter the current selection text, trimmed; returns null once the text view
     * field has been cleared.
     */
    @Override
    public String getSelectedParams() {
        if (mSelectedParamsTxt != null) {
            return mSelectedParamsTxt.getText().toString().trim();
        }
        return null;
    }

    @OnClick(2131427421)
    public void onBackClick() {
        super.onBackPressed();
    }

    @OnClick(2131428142)
    public void onSelectParamsClick() {
        presenter.showParamsDialog();
    }

    /**
     * Every check for the free claim happens in the presenter; this view only forwards the tap.
     */
    @OnClick(2131427630)
    public void onGetForFreeClick() {
        presenter.handlerGetForFreeClick();
    }

    /**
     * Repeats the detail request made at the end of onCreate; the presenter shows or hides this
     * layout through setNetErrorVisible.
     */
    @OnClick(2131427866)
    public void onNetErrorClick() {
        presenter.requestMerchandiseDetail();
    }

    /**
     * A null bean leaves the screen unchanged. Otherwise this fills the banner, page counter and
     * name; showOriginPrice sets the struck-through original price text separately.
     */
    @Override
    public void showDetail(MerchandiseDetailBean bean) {
        if (bean == null) {
            return;
        }
        mPageDividerTxt.setVisibility(View.VISIBLE);
        mGiftPriceTxt.setVisibility(View.VISIBLE);

        List<String> images = bean.getImageUrlList();
        // The holder creator makes one placeholder-backed holder for each page, and the page
        // listener is attached in the same call chain.
        mConvenientBanner.setPages(new ViewHolderCreator() {
            @Override
            public BannerPlaceholderHolder createHolder() {
                return new BannerPlaceholderHolder(R.drawable.merchandise_detail_placeholder);
            }
        }, images).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at zero and the counter starts at one, so page 0 reads as 1 of
                // the total in mAllPageTxt.
                mCurrPageTxt.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The scroll view counts the banner as idle
                // only then, and as busy while it is dragged or settling.
                mTabScrollView.setIdle(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
        // The counter reads 0 of 0 for a null or empty list and 1 of N otherwise. For example,
        // three URLs give 1 and 3 until a page change updates the first number.
        if (images == null || images.isEmpty()) {
            mCurrPageTxt.setText(String.valueOf(0));
            mAllPageTxt.setText(String.valueOf(0));
        } else {
            mCurrPageTxt.setText(String.valueOf(1));
            mAllPageTxt.setText(String.valueOf(images.size()));
        }

        mMerchandiseNameTxt.setText(bean.getShowName());
        // OR-ing keeps the view's existing paint flags and adds strike-through, so applying it
        // again changes nothing.
        mOriginPriceTxt.setPaintFlags(mOriginPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Views are only ever appended, one for each URL in list order, so each call adds to any
     * images already in the layout; a null list adds none.
     */
    @Override
    public void showImages(List<String> imageUrls) {
        if (imageUrls != null) {
            for (String imageUrl : imageUrls) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflating with the layout as parent, but not attached, gives the view
                // LinearLayout.LayoutParams, which DetailImageLoader casts to when the bitmap
                // arrives.
                ImageView imageView = (ImageView) inflater.inflate(
                        R.layout.item_merchandise_detail_image, mDetailImageLayout, false);
                mDetailImageLayout.addView(imageView);
                DetailImageLoader loader = new DetailImageLoader(this, imageView);
                loader.loadImage(imageUrl);
            }
        }
    }

    @Override
    public void setNetErrorVisible(boolean visible) {
        mNetErrorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The parameter section shows either this image or the list from showParams, and each of the
     * two methods hides the other view.
     */
    @Override
    public void showParamsImage(String imageUrl) {
        mParamsImg.setVisibility(View.VISIBLE);
        mParamsRecyclerView.setVisibility(View.GONE);
        loadParamsImage(imageUrl);
    }

    @Override
    public void showParams(ArrayList<MerchandiseParamBean> list) {
        mParamsImg.setVisibility(View.GONE);
        mParamsRecyclerView.setVisibility(View.VISIBLE);
        // Each call sets a new adapter built from the given list, replacing any earlier one.
        MerchandiseParamsAdapter adapter = new MerchandiseParamsAdapter(this, list);
        mParamsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showBuyInfoImage(String imageUrl) {
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the bitmap arrives
        // unscaled and is sized here instead.
        GlideUtil.with(this).asBitmap().load(imageUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new CustomViewTarget<ImageView, Bitmap>(mInstructionImg) {
            @Override
            public void onLoadFailed(Drawable bitmap) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Scales to screen width and keeps the aspect ratio: a 540x800 bitmap on a
                // 1080-pixel screen gives a factor of 2.0 and a 1080x1600 view. The cast requires
                // the image's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInstructionImg.getLayoutParams();
                int width = ScreenUtil.getScreenWidth(GiftMerchandiseDetailActivity.this);
                float scaleFactoe = width * 1f / resource.getWidth();
                layoutParams.width = width;
                layoutParams.height = (int) (resource.getHeight() * scaleFactoe);
                mInstructionImg.setImageBitmap(resource);
            }

            @Override
            protected void onResourceCleared(Drawable errorDrawable) {
            }
        });
    }

    @Override
    public void showMessageAndBackToMain(String message) {
        showToast(message);
        backToMainActivity();
    }

    @Override
    public void showOriginPrice(int price) {
        // The price goes through StringUtils.formatPrice before it fills the string resource's
        // placeholder.
        mOriginPriceTxt.setText(getString(R.string.mall_gift_you_xuan_price, StringUtils.formatPrice(price)));
    }

    @Override
    public void navigateToOrder(SubmitOrderQueryBean queryBean, String orderNo, String activityId) {
        // These keys must match what MerchandiseOrderSubmitActivity reads. rightsRecordId is added
        // only when the presenter has one, so in its absence the extra is missing rather than
        // null.
        Intent intent = new Intent(this, MerchandiseOrderSubmitActivity.class);
        intent.putExtra("orderType", 2);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("activityId", activityId);
        String rightsRecordId = presenter.getRightsRecordId();
        if (rightsRecordId != null) {
            intent.putExtra("rightsRecordId", rightsRecordId);
        }
        intent.putExtra("extra_submit_order_query_bean", queryBean);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView and binding must come before initViews, which touches the bound views.
        // The presenter calls come last because its callbacks write to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_gift_detail);
        // bind the view
        ButterKnife.bind(this);
        initViews();

        String merchandiseId = getIntent().getStringExtra("merchandiseId");
        String activityNo = getIntent().getStringExtra("activityId");
        String orderNo = getIntent().getStringExtra("orderNo");
        String ccPhone = getIntent().getStringExtra("ccPhone");

        // Each of the four ids gets a second read straight from the extras bundle when
        // StringUtils.isNull reports the first read missing. The getExtras null check keeps an
        // intent without extras from failing here.
        if (StringUtils.isNull(merchandiseId) && getIntent().getExtras() != null) {
            merchandiseId = getIntent().getExtras().getString("merchandiseId");
        }
        if (StringUtils.isNull(activityNo) && getIntent().getExtras() != null) {
            activityNo = getIntent().getExtras().getString("activityId");
        }
        if (StringUtils.isNull(orderNo) && getIntent().getExtras() != null) {
            orderNo = getIntent().getExtras().getString("orderNo");
        }
        if (StringUtils.isNull(ccPhone) && getIntent().getExtras() != null) {
            ccPhone = getIntent().getExtras().getString("ccPhone");
        }

        // rightsRecordId has no fallback read and may stay null; navigateToOrder later asks the
        // presenter for it.
        String rightsRecordId = getIntent().getStringExtra("rightsRecordId");
        presenter.initIntentData(merchandiseId, activityNo, orderNo, ccPhone, rightsRecordId);
        presenter.requestMerchandiseDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would otherwise keep its window
        // after the activity is gone.
        if (selectParamsDialog != null && selectParamsDialog.isShowing()) {
            selectParamsDialog.dismiss();
        }
    }

    /**
     * Both classes are returned to BaseMvpActivity; the model class given is the view interface
     * that this activity implements.
     */
    @Override
    protected Class<MerchandiseDetailPresenter> getPresenterClass() {
        return MerchandiseDetailPresenter.class;
    }

    @Override
    protected Class<MerchandiseDetailView> getModelClass() {
        return MerchandiseDetailView.class;
    }

    /**
     * Only the first call builds the dialog, from that call's bean and subject; later calls reuse
     * the same dialog and only show it again.
     */
    @Override
    public void showDetailWithSubject(MerchandiseDetailBean bean, SubjectMerchandiseBean subject) {
        if (selectParamsDialog == null) {
            selectParamsDialog = new MerchandiseParamsDialog(this, bean, subject);
            selectParamsDialog.setActivityChecker(presenter);
            // The first banner URL becomes the dialog's default image; when there are no URLs,
            // none is set.
            if (bean.getImageUrlList() != null && !bean.getImageUrlList().isEmpty()) {
                selectParamsDialog.setDefaultImageUrl(bean.getImageUrlList().get(0));
            }
            selectParamsDialog.setListener(new MerchandiseParamsDialog.OnSubjectSelectedListener() {
                @Override
                public void onSelectionChanged(SubjectMerchandiseBean subj) {
                    // The presenter gets the choice first, so the price refresh at the end of
                    // updateSelectedParams works from the new selection.
                    presenter.setSelectedSubMerchandise(subj);
                    updateSelectedParams(subj);
                }
            });
        }
        selectParamsDialog.showDialog();
    }

    private void initViews() {
        mNetErrorLayout.setVisibility(View.GONE);
        mTabScrollView.setTabScrollListener(this);
        // Runs on every global layout of the window, so the scroll view always holds the top
        // layout's current height whenever the layout changes.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mTabScrollView.setTopLayoutHeight(mTopLayout.getHeight());
                    }
                });
        mTabView.setListener(this);
        mParamsRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mParamsRecyclerView.setLayoutManager(layoutManager);
        // Starts fully transparent, which also keeps the tab view unclickable until the page has
        // been scrolled far enough.
        setToolbarAlpha(0);
    }

    /**
     * Maps scroll distance linearly to toolbar alpha over the common_mar_pad_len_300px dimension
     * and caps it at 255. If that dimension is 300 px, a scroll of 150 gives 0.5 and alpha 127,
     * and a scroll of 600 gives 2 and alpha 255.
     */
    @Override
    public void onScrolled(int disY) {
        float height = disY * 1.0f / getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_300px);
        int alpha = height > 1f ? 255 : (int) (height * 255);
        setToolbarAlpha(alpha);
    }

    /**
     * The scroll view and tab view share one anchor index, so scrolling past an anchor selects its
     * tab here and a tab tap scrolls to that anchor in onTabClick.
     */
    @Override
    public void onAnchorChanged(int currentIndex) {
        mTabView.selectTab(currentIndex);
    }

    @Override
    public void onTabClick(int index) {
        mTabScrollView.scrollToAnchor(index);
    }

    /**
     * 设置toolbar的透明度
     *
     * @param alpha
     */
    public void setToolbarAlpha(int alpha) {
        // Uses a white background at the given alpha. The title and tab layout fade by the same
        // fraction, so 127 gives about 0.5.
        int argb = Color.argb(alpha, 255, 255, 255);
        mToolbarLayout.setBackgroundColor(argb);
        mTitleTxt.setAlpha(alpha / 255f);
        mTabLayout.setAlpha(alpha / 255f);

        // Tabs accept taps only at full opacity, so a half-faded tab bar cannot be pressed.
        mTabView.setClickable(alpha == 255);
    }

    /**
     * Builds the summary from a fixed leading 1 plus the term unit and 1 plus the count unit,
     * followed by every attribute value except the term entry, all joined by full-width
     * semicolons. A null subject shows the hint instead.
     */
    public void updateSelectedParams(SubjectMerchandiseBean subjectMerchandise) {
        if (subjectMerchandise == null) {
            mSelectedParamsTxt.setText(getString(R.string.mall_text_hint_select_params));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(1);
            sb.append(getString(R.string.mall_unit_term));
            sb.append("；");
            sb.append(1);
            sb.append(getString(R.string.mall_unit_count));
            sb.append("；");
            // HashMap iteration order is not fixed, so attribute values can appear in any order.
            // Keys equal to term in any letter case are skipped.
            HashMap<String, String> map = subjectMerchandise.getAttrs();
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase("term")) {
                        continue;
                    }
                    sb.append(entry.getValue());
                    sb.append("；");
                }
            }
            // Drops the trailing separator, which is always there because two are appended before
            // the loop. For example, attrs {term=12, color=Red} give 1 plus the term unit, then 1
            // plus the count unit, then Red.
            sb.deleteCharAt(sb.length() - 1);
            mSelectedParamsTxt.setText(sb.toString());
        }
        // This also runs when the selection is cleared, so the price follows both choosing and
        // clearing.
        presenter.updateMostExpensivePrice();
    }

    /**
     * load params image
     *
     * @param url
     */
    private void loadParamsImage(String url) {
        // Uses the same original-size load and screen-width scaling as showBuyInfoImage, applied
        // to the parameters image.
        GlideUtil.with(this).asBitmap().load(url).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new CustomViewTarget<ImageView, Bitmap>(mParamsImg) {
            @Override
            public void onLoadFailed(Drawable bitmap) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mParamsImg.getLayoutParams();
                int width = ScreenUtil.getScreenWidth(GiftMerchandiseDetailActivity.this);
                float scaleFactoe = width * 1f / resource.getWidth();
                layoutParams.width = width;
                layoutParams.height = (int) (resource.getHeight() * scaleFactoe);
                mParamsImg.setImageBitmap(resource);
            }

            @Override
            protected void onResourceCleared(Drawable errorDrawable) {
            }
        });
    }

    /**
     * loader for detail images
     *
     */
    private class DetailImageLoader {
        Context mContext;
        ImageView imageView;

        public DetailImageLoader(Context context, ImageView imageView) {
            this.mContext = context;
            this.imageView = imageView;
        }

        public void loadImage(String url) {
            GlideUtil.with(mContext).asBitmap().load(url).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                @Override
                public void onLoadFailed(Drawable bitmap) {
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The LinearLayout.LayoutParams cast holds because showImages inflated the
                    // view with mDetailImageLayout as parent. Height follows the width scale, so a
                    // 720x360 bitmap on a 1440-pixel screen becomes 1440x720.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    int width = ScreenUtil.getScreenWidth(GiftMerchandiseDetailActivity.this);
                    float scaleFactoe = width * 1f / resource.getWidth();
                    layoutParams.width = width;
                    layoutParams.height = (int) (resource.getHeight() * scaleFactoe);
                    imageView.setImageBitmap(resource);
                }

                @Override
                protected void onResourceCleared(Drawable errorDrawable) {
                }
            });
        }
    }
}

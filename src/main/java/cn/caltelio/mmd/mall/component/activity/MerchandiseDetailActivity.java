/*
 * Shows one merchandise's detail page and acts as the view half of an MVP pair: button clicks are
 * forwarded to the presenter, and the presenter pushes prices, images, tags, dialogs and page
 * state back through the MerchandiseDetailPageView methods. initWithIntent runs on both onCreate
 * and onNewIntent; it inflates the layout, binds views, hands the intent's merchandise id and
 * document number to the presenter and asks it for the detail. Scroll callbacks fade the toolbar
 * in and keep the tab bar in step with the content. Images load through Glide at original size and
 * are stretched to screen width. The spec, coupon and share dialogs are built on demand and torn
 * down in onDestroy.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CustomPopup;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.common.component.widget.LetterSpacingTextView;
import cn.caltelio.mmd.common.component.widget.ShareView;
import cn.caltelio.mmd.common.component.widget.loopviewpager.BannerPlaceholderHolder;
import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;
import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.ShareHelper;
import cn.caltelio.antifraud.MerchandiseDetailEvent;
import cn.caltelio.antifraud.ViewHolderCreator;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.MerchandiseParamsAdapter;
import cn.caltelio.mmd.mall.component.adapter.MerchantLabelAdapter;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.mmd.mall.component.widget.MeCardView;
import cn.caltelio.mmd.mall.component.widget.MerchandiseDetailTabView;
import cn.caltelio.mmd.mall.component.widget.MerchandiseParamsDialog2;
import cn.caltelio.mmd.mall.component.widget.ReceiveCouponDialog;
import cn.caltelio.mmd.mall.component.widget.TabScrollView;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.antifraud.MerchandiseDetailPresenter2;
import cn.caltelio.antifraud.MerchandiseDetailPageView;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail page for one merchandise and the view side of MerchandiseDetailPresenter2. It also
 * receives share results and keeps the tab bar and the scroll view in step both ways: scrolling
 * past an anchor selects its tab, and clicking a tab scrolls to its anchor.
 */
public class MerchandiseDetailActivity extends BaseMvpActivity<MerchandiseDetailPresenter2, MerchandiseDetailPageView>
        implements MerchandiseDetailPageView, ShareHelper.ShareCallback, MerchandiseDetailTabView.OnTabClickListener,
        TabScrollView.TabScrollListener {
    @BindView(cn.caltelio.antifraud.R.id.anchor_instruction_layout)
    RelativeLayout mAnchorInstruction;
    @BindView(cn.caltelio.antifraud.R.id.anchor_detail_layout)
    RelativeLayout mAnchorMerchandiseLayout;
    @BindView(cn.caltelio.antifraud.R.id.anchor_params_layout)
    RelativeLayout mAnchorParamsLayout;
    @BindView(cn.caltelio.antifraud.R.id.back_img)
    ImageView mBackImg;
    @BindView(2131428277)
    CartNumberView mCartNumberView;
    @BindView(cn.caltelio.antifraud.R.id.activity_config_price_txt)
    TextView mActivityConfigPriceTxt;
    @BindView(cn.caltelio.antifraud.R.id.activity_month_pay_txt)
    TextView mActivityMonthPayTxt;
    @BindView(cn.caltelio.antifraud.R.id.activity_price_txt)
    TextView mActivityPriceTxt;
    @BindView(cn.caltelio.antifraud.R.id.add_car_txt)
    TextView mAddCarTxt;
    @BindView(cn.caltelio.antifraud.R.id.all_page_txt)
    TextView mAllPageTxt;
    @BindView(R.id.config_price_txt)
    TextView mConfigPriceTxt;
    /**
     * Anchor view that the share popup is shown against in showShareInfo.
     */
    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.convenient_banner)
    ConvenientBanner<String> mConvenientBanner;
    @BindView(cn.caltelio.antifraud.R.id.detail_image_layout)
    LinearLayout mDetailImageLayout;
    @BindView(R.id.count_down_desc_txt)
    LetterSpacingTextView mCountDownDescTxt;
    @BindView(R.id.count_down_view)
    CountDownView mCountDownView;
    @BindView(R.id.current_page_txt)
    TextView mCurrPageTxt;
    @BindView(R.id.direct_buy_txt)
    TextView mDirectBuyTxt;
    /**
     * initViews makes this visible; only setEmptyViewVisible changes it afterwards.
     */
    @BindView(cn.caltelio.antifraud.R.id.empty_view)
    View mEmptyView;
    @BindView(cn.caltelio.antifraud.R.id.flash_sale_layout)
    LinearLayout mFlashSaleLayout;
    @BindView(cn.caltelio.antifraud.R.id.instruction_img)
    ImageView mInstructionImg;
    @BindView(cn.caltelio.antifraud.R.id.me_card_view)
    MeCardView mMeCardView;
    @BindView(R.id.merchandise_name_txt)
    TextView mMerchandiseNameTxt;
    @BindView(R.id.merchant_labels_flex_layout)
    CustomFlexBox mMerchantLabelsFlexLayout;
    @BindView(cn.caltelio.antifraud.R.id.month_pay_prefix_txt)
    TextView mMonthPayPrefixTxt;
    @BindView(cn.caltelio.antifraud.R.id.month_pay_suffix_txt)
    TextView mMonthPaySuffixTxt;
    @BindView(cn.caltelio.antifraud.R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(2131427954)
    ImageView mParamsImg;
    @BindView(2131427956)
    RecyclerView mParamsRecyclerView;
    @BindView(2131427980)
    LinearLayout mPriceAndMonthPayLayout;
    @BindView(2131427981)
    TextView mPriceTxt;
    @BindView(cn.caltelio.antifraud.R.id.get_coupon_layout)
    LinearLayout mSelectedCouponLayout;
    @BindView(2131428143)
    TextView mSelectedCouponTxt;
    @BindView(2131428144)
    TextView mSelectedParamsTxt;
    @BindView(2131428146)
    TextView mSellOutTxt;
    @BindView(2131428220)
    FrameLayout mTabLayout;
    @BindView(2131428269)
    TextView mTitleTxt;
    @BindView(2131427951)
    TextView mPageDividerTxt;
    @BindView(2131428223)
    TabScrollView mTabScrollView;
    @BindView(2131428224)
    MerchandiseDetailTabView mTabView;
    @BindView(2131428281)
    RelativeLayout mToolbarLayout;
    @BindView(2131428291)
    FrameLayout mTopFrameLayout;
    /**
     * Its height is copied into mTabScrollView on every global layout pass set up in initViews.
     */
    @BindView(2131428292)
    LinearLayout mTopLayout;

    /**
     * Created on first showSpecDialog and reused afterwards; showAddCarAnim and openOrderSubmit do
     * nothing with it while it is still null.
     */
    private MerchandiseParamsDialog2 mSpecDialog;
    /**
     * Replaced by a new dialog on each showCouponDialog call, so removeCoupon always acts on the
     * latest one.
     */
    private ReceiveCouponDialog mCouponDialog;
    /**
     * Recreated with the application context every time initWithIntent runs, with this activity as
     * its result callback.
     */
    private ShareHelper mShareHelper;
    /**
     * Built once, on the first showShareInfo call, and released in onDestroy.
     */
    private ShareView mShareView;
    /**
     * Built once around mShareView on the first showShareInfo call; shareToPlatform and the close
     * button dismiss it.
     */
    private CustomPopup mSharePopup;

    @OnClick(2131427390)
    public void onAddCarClick() {
        presenter.requestAddCar(false);
    }

    @OnClick(2131427421)
    public void onBackClick() {
        super.onBackPressed();
    }

    @OnClick(2131428277)
    public void onCartClick() {
        startActivity("mmd://open?page=shopCart");
    }

    @OnClick(2131427582)
    public void onDirectBuyClick() {
        // Direct purchase asks the presenter for a stock check instead of opening order submission
        // straight away.
        presenter.requestCheckStock();
    }

    @OnClick(2131427866)
    public void onNetErrorClick() {
        // Retry from the network error layout reloads the whole detail.
        presenter.requestMerchandiseDetail();
    }

    @OnClick(2131427629)
    public void onSelectCouponClick() {
        // The phone number is read from the current user at click time, so a user must be present
        // in AppConfig.
        presenter.requestCouponList(AppConfig.getInstance().getUser().getPhone());
    }

    @OnClick(2131428142)
    public void onSelectParamsClick() {
        presenter.showParamsDialog(101);
    }

    @OnClick(2131428150)
    public void onShareClick() {
        // Only asks the presenter; the popup itself is built in showShareInfo.
        presenter.requestShareInfo();
    }

    @Override
    public void showDetail(MerchandiseDetailBean merchandiseDetailBean) {
        //详情图片列表
        mPageDividerTxt.setVisibility(View.VISIBLE);
        // May be null; the page counter below handles that case separately.
        final List<String> imgUrls = merchandiseDetailBean.getImageUrlList();
        // Each banner page is created through a holder built around the merchandise placeholder
        // drawable.
        mConvenientBanner.setPages(new ViewHolderCreator<BannerPlaceholderHolder>() {
            @Override
            public BannerPlaceholderHolder createHolder() {
                return new BannerPlaceholderHolder(R.drawable.merchandise_detail_placeholder);
            }
        }, imgUrls).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing.
            }

            @Override
            public void onPageSelected(int position) {
                // Banner positions are 0-based and the counter is 1-based, so the third page shows
                // "3".
                mCurrPageTxt.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The tab scroll view is told when banner
                // swiping has stopped.
                mTabScrollView.setIdle(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
        // A null or empty list shows "0" of "0"; otherwise the counter starts at "1" of the list
        // size, e.g. 5 urls give "1" and "5".
        if (imgUrls == null || imgUrls.isEmpty()) {
            mCurrPageTxt.setText(String.valueOf(0));
            mAllPageTxt.setText(String.valueOf(0));
        } else {
            mCurrPageTxt.setText(String.valueOf(1));
            mAllPageTxt.setText(String.valueOf(imgUrls.size()));
        }
        // 商品名称
        mMerchandiseNameTxt.setText(merchandiseDetailBean.getShowName());
        // 可领取优惠券
        if (merchandiseDetailBean.getCouponCount() > 0) {
            // Any positive coupon count only switches the label text; the count itself is not
            // shown.
            mSelectedCouponTxt.setText(getString(R.string.mall_merchandise_detail_has_coupon));
        } else {
            // With no coupons, both the label and its whole row are hidden.
            mSelectedCouponTxt.setVisibility(View.GONE);
            mSelectedCouponLayout.setVisibility(View.GONE);
        }
        // The card view receives this activity.
        mMeCardView.bindActivity(this);
    }

    @Override
    public void showNotExistAndBack() {
        showToast(R.string.mall_merchandise_not_exist);
        // The toast is shown first, then the page is left.
        onBackPressed();
    }

    @Override
    public void closePage() {
        super.onBackPressed();
    }

    @Override
    public void showActivityPrice(int price) {
        // All three price setters share one price format string and differ only in the target
        // label.
        mActivityPriceTxt.setText(getString(R.string.mall_merchandise_detail_price, StringUtils.formatPrice(price)));
    }

    @Override
    public void showActivityMonthPay(int monthPay) {
        mActivityMonthPayTxt.setText(getString(R.string.mall_merchandise_detail_price, StringUtils.formatPrice(monthPay)));
    }

    @Override
    public void showPrice(int price) {
        mPriceTxt.setText(getString(R.string.mall_merchandise_detail_price, StringUtils.formatPrice(price)));
    }

    @Override
    public void showCouponDialog(List<Coupon> coupons) {
        // The listener forwards the tapped coupon and its list position to pickCoupon, which sends
        // both to the presenter.
        mCouponDialog = new ReceiveCouponDialog(this).setCoupons(coupons)
                .setListener(new ReceiveCouponDialog.OnCouponClickListener() {
                    @Override
                    public void onCouponClick(Coupon coupon, int position) {
                        // Qualified with the outer class because this runs inside the anonymous
                        // listener.
                        MerchandiseDetailActivity.this.pickCoupon(coupon, position);
                    }
                });
        mCouponDialog.show();
    }

    @Override
    public void showSelectedParams(SubjectMerchandiseBean subjectBean, int quantity) {
        String params;
        // A null sub-merchandise means nothing is chosen yet, so the hint text is shown instead.
        if (subjectBean == null) {
            params = getString(R.string.mall_text_hint_select_params);
        } else {
            // Builds "quantity+unit；value；value". For example, quantity 2 with attrs {color=red,
            // term=12} gives "2" + unit + "；red；", and the trailing separator is then removed.
            StringBuilder paramsBuilder = new StringBuilder();
            // The separator is a full-width semicolon, and it is also the single character removed
            // at the end.
            paramsBuilder.append(quantity).append(getString(R.string.mall_unit_count)).append("；");
            HashMap<String, String> paramMap = subjectBean.getAttrs();
            if (paramMap != null && !paramMap.isEmpty()) {
                // Values come out in HashMap iteration order, not in the order the attributes were
                // added.
                for (Map.Entry<String, String> item : paramMap.entrySet()) {
                    // Any key equal to "term", in any letter case, is left out of the summary.
                    if (item.getKey().equalsIgnoreCase("term")) {
                        continue;
                    }

                    paramsBuilder.append(item.getValue());
                    paramsBuilder.append("；");
                }
            }

            // 删除最后一个分号
            paramsBuilder.delete(paramsBuilder.length() - 1, paramsBuilder.length());
            // The builder always holds at least the quantity segment, so removing its last
            // character never runs on an empty builder; with no attributes the result is just the
            // quantity and unit.
            params = paramsBuilder.toString();
        }

        // getSelectedParams later reads this text back.
        mSelectedParamsTxt.setText(params);
    }

    @Override
    public void showImages(List<String> imageList) {
        // A null list adds nothing; otherwise one image view per url is appended after any views
        // already in the layout.
        if (imageList != null) {
            for (String url : imageList) {
                // Inflating with the parent but not attaching gives the view
                // LinearLayout.LayoutParams, which the image loader's onResourceReady casts to.
                ImageView imageView = (ImageView) LayoutInflater.from(MerchandiseDetailActivity.this)
                        .inflate(R.layout.item_merchandise_detail_image, mDetailImageLayout, false);
                mDetailImageLayout.addView(imageView);
                // Each view gets its own loader, so each resize applies only to its own view.
                DetailImageLoader imageLoader = new DetailImageLoader(MerchandiseDetailActivity.this, imageView);
                imageLoader.loadImage(url);
            }
        }
    }

    @Override
    public void showTags(List<String> tags) {
        // Empty or null tags hide the whole flex box instead of binding an empty adapter.
        if (tags == null || tags.isEmpty()) {
            mMerchantLabelsFlexLayout.setVisibility(View.GONE);
            return;
        }

        MerchantLabelAdapter merchantLabelAdapter =
                new MerchantLabelAdapter(mMerchantLabelsFlexLayout, MerchandiseDetailActivity.this, tags);
        mMerchantLabelsFlexLayout.setAdapter(merchantLabelAdapter);
    }

    @Override
    public void showAddCarAnim() {
        // Without a spec dialog there is nothing to animate, so the call is a no-op.
        if (mSpecDialog != null) {
            int imageWidth = mCartNumberView.getWidth();
            int[] locations = new int[2];
            // Screen coordinates of the cart icon are the animation's end point, and its width
            // sets the end size.
            mCartNumberView.getLocationOnScreen(locations);
            mSpecDialog.animateToCart(locations[0], locations[1], imageWidth);
        }
    }

    @Override
    public void showNoCouponToPick() {
        showToast(R.string.mall_text_hint_no_coupon_can_pick);
    }

    @Override
    public void showPickCouponSuccess() {
        showToast(R.string.mall_pick_coupon_success);
    }

    @Override
    public void showWeixinNotInstalled() {
        showToast(R.string.common_weixin_not_exist);
    }

    @Override
    public void showQqNotInstalled() {
        showToast(R.string.common_qq_not_exist);
    }

    @Override
    public void showWeiboNotInstalled() {
        showToast(R.string.common_weibo_not_exist);
    }

    @Override
    public void openOrderSubmit(SubmitOrderQueryBean bean) {
        Bundle bundle = new Bundle();
        // The order submit page gets order type, origin and the query bean under these extra keys.
        bundle.putInt("orderType", 1);
        bundle.putString("fromType", "mallCommit");
        bundle.putSerializable("extra_submit_order_query_bean", bean);
        startActivity("mmd://open?page=merchandiseOrderSubmit", bundle);
        // The spec dialog is closed after the order page is launched, so it does not stay open
        // behind it.
        if (mSpecDialog != null && mSpecDialog.isShowing()) {
            mSpecDialog.dismiss();
        }
    }

    @Override
    public void setNetErrorVisible(boolean visible) {
        mNetErrorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFlashSaleVisible(boolean visible) {
        mFlashSaleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPriceAndMonthPayVisible(boolean visible) {
        mPriceAndMonthPayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSoldOut(boolean soldOut) {
        // Sold out swaps both purchase buttons for the sell-out label; the other branch restores
        // them.
        if (soldOut) {
            mAddCarTxt.setVisibility(View.GONE);
            mDirectBuyTxt.setVisibility(View.GONE);
            mSellOutTxt.setVisibility(View.VISIBLE);
        } else {
            mAddCarTxt.setVisibility(View.VISIBLE);
            mDirectBuyTxt.setVisibility(View.VISIBLE);
            mSellOutTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConfigPrice(int price, int quantity) {
        // 划线价格
        if (price == -1) {
            // -1 marks "no crossed-out price": the label is hidden and no text is set.
            mConfigPriceTxt.setVisibility(View.GONE);
            return;
        } else {
            mConfigPriceTxt.setVisibility(View.VISIBLE);
        }
        // The crossed-out price is the unit price times quantity, e.g. 4990 × 3 = 14970 before
        // formatting.
        mConfigPriceTxt.setText(getString(R.string.mall_merchandise_detail_price, StringUtils.formatPrice(price * quantity)));
        // The strike-through flag is OR'ed in, so existing paint flags are kept and repeated calls
        // leave it set.
        mConfigPriceTxt.setPaintFlags(mConfigPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void showActivityConfigPrice(int price, int quantity) {
        // Same -1 rule and unit price × quantity total as showConfigPrice, applied to the activity
        // label.
        if (price == -1) {
            mActivityConfigPriceTxt.setVisibility(View.GONE);
            return;
        }
        mActivityConfigPriceTxt.setVisibility(View.VISIBLE);

        mActivityConfigPriceTxt.setText(getString(R.string.mall_merchandise_detail_price,
                StringUtils.formatPrice(price * quantity)));
        mActivityConfigPriceTxt.setPaintFlags(mActivityConfigPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void showMonthPay(int monthPay) {
        // Splits the amount into whole units and hundredths, e.g. 12345 gives 123 and 0.45f.
        int divide = monthPay / 100;
        float tailsPrice = (monthPay % 100) / 100f;
        mMonthPayPrefixTxt.setText(getString(R.string.mall_merchandise_detail_price, String.valueOf(divide)));
        // A zero remainder shows ".00"; a negative monthPay also lands here because its remainder
        // is negative.
        if (tailsPrice <= 0) {
            mMonthPaySuffixTxt.setText(".00");
        } else if (tailsPrice > 0) {
            // Pads or cuts the float's text to four characters, e.g. 0.5f gives "0.5" and then
            // "0.50", while 0.45f stays "0.45".
            String tailsStr = String.valueOf(tailsPrice);
            if (tailsStr.length() < 4) {
                tailsStr += "0";
            } else if (tailsStr.length() > 4) {
                tailsStr = tailsStr.substring(0, 4);
            }

            // Drops the leading "0", leaving ".50" or ".45" for the suffix label.
            tailsStr = tailsStr.substring(1, 4);
            mMonthPaySuffixTxt.setText(tailsStr);
        }
    }

    @Override
    public void removeCoupon(int position) {
        // Expects showCouponDialog to have created mCouponDialog first, otherwise this throws.
        mCouponDialog.deleteCoupon(position);
    }

    @Override
    public void showParams(ArrayList<MerchandiseParamBean> paramList) {
        // The parameter list and the parameter image are mutually exclusive; showParamsImage does
        // the opposite toggle.
        mParamsImg.setVisibility(View.GONE);
        // The list is shown and given a fresh adapter on each call; its layout manager is set once
        // in initViews.
        mParamsRecyclerView.setVisibility(View.VISIBLE);
        MerchandiseParamsAdapter adapter =
                new MerchandiseParamsAdapter(MerchandiseDetailActivity.this, paramList);
        mParamsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showParamsImage(String imgUrl) {
        mParamsImg.setVisibility(View.VISIBLE);
        mParamsRecyclerView.setVisibility(View.GONE);
        // Visibility is switched before the load starts, so the image view is already showing when
        // the bitmap arrives.
        loadParamsImage(imgUrl);
    }

    @Override
    public void showInstructionImage(String imgUrl) {
        // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the bitmap is not
        // downsampled to the view.
        GlideUtil.with(this).asBitmap().load(imgUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(new CustomViewTarget<ImageView, Bitmap>(mInstructionImg) {
                    @Override
                    protected void onResourceCleared(Drawable drawable) {
                    }

                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // The cast requires the instruction image to sit directly in a
                        // LinearLayout.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mInstructionImg.getLayoutParams();
                        int screenWidth = ScreenUtil.getScreenWidth(MerchandiseDetailActivity.this);
                        // Scales height by the same factor as width, e.g. screen 1080 and bitmap
                        // 750×1500 give s = 1.44 and height 2160.
                        float s = (float) screenWidth / resource.getWidth();
                        lp.width = screenWidth;
                        lp.height = (int) (resource.getHeight() * s);
                        mInstructionImg.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public void postMerchandiseDetailEvent() {
        // Posted on EventBus's default bus, so any subscriber registered there receives it.
        EventBus.getDefault().post(new MerchandiseDetailEvent());
    }

    @Override
    public void showAddCartSuccess() {
        showToast(R.string.mall_merchandise_add_car_success);
    }

    @Override
    public void openPage(String action) {
        startActivity(action);
    }

    @Override
    public void showShareInfo(final ShareInfoBean shareInfoBean) {
        // The bean's toString is called right away, so a null bean throws here before any UI is
        // built.
        Logger.logDebug("Merchandise share:bean=" + shareInfoBean.toString());

        // The share view and its listener are created only on the first call and reused later.
        if (mShareView == null) {
            mShareView = new ShareView(this);
            mShareView.setListener(new ShareView.OnShareListener() {
                @Override
                public void onShareTypeSelected(int shareType) {
                    // Passes the chosen share type plus the availability of three platforms,
                    // looked up by index on the share helper, for the presenter to decide.
                    presenter.handlerSharePlatformClick(
                            shareInfoBean,
                            shareType,
                            mShareHelper.isPlatformAvailable(0),
                            mShareHelper.isPlatformAvailable(3),
                            mShareHelper.isPlatformAvailable(2));
                }

                @Override
                public void onCloseClicked() {
                    mSharePopup.dismiss();
                }
            });
        }

        // The popup is built once; later calls only show it again.
        if (mSharePopup == null) {
            mSharePopup = new CustomPopup.DialogBuilder(this)
                    .setPosition(8)
                    .setOffset(0)
                    .setContentView(mShareView)
                    .setStyle(R.style.myDialogStyle)
                    .build();

            // Lets a touch outside the popup reach the popup window's outside-touch handling.
            mSharePopup.setOutsideTouchable(true);
            // On Lollipop and later, PopupWindow's private mLayoutInScreen flag is set to true
            // through reflection; if the field is missing or inaccessible, the error is only
            // logged and the popup still shows.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Field mLayoutIsInScreen =
                            PopupWindow.class.getDeclaredField("mLayoutInScreen");
                    mLayoutIsInScreen.setAccessible(true);
                    mLayoutIsInScreen.set(mSharePopup.getPopupWindow(), true);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    Logger.logError("Set pop window, throw an error is ["
                            + e.getMessage() + "]");
                }
            }
        }

        // Shown against the content layout each time share info arrives.
        mSharePopup.show(mContentLayout, true);
    }

    @Override
    public void showSpecDialog(MerchandiseDetailBean detail, SubjectMerchandiseBean bean,
                               SubjectMerchandiseBean lowBean, SubjectMerchandiseBean highBean, int marketPrice,
                               int count, int fromType) {
        // The dialog instance is kept between calls, so its state lives as long as the activity.
        if (mSpecDialog == null) {
            mSpecDialog = new MerchandiseParamsDialog2(this);
        }

        // Data, source type and both listeners are applied again on every call, so each display
        // reflects the presenter's current arguments.
        mSpecDialog.setData(detail, bean, lowBean, highBean, marketPrice, count);
        mSpecDialog.setFromType(fromType);
        // The presenter itself handles the dialog's actions.
        mSpecDialog.setActionListener(presenter);
        mSpecDialog.setSelectionListener(new MerchandiseParamsDialog2.SelectionListener() {
            @Override
            public void onSelectionChanged(SubjectMerchandiseBean subMerchandiseBean, int changedMask) {
                // Each selection change goes to the presenter together with the mask of what
                // changed.
                presenter.setSelectedSubMerchandise(subMerchandiseBean, changedMask);
            }
        });
        mSpecDialog.display();
    }

    @Override
    public void showCountDown(long startTime, long endTime, long currentTime) {
        // Note the argument order: current time first, then start and end. The countdown starts
        // only when setTimeRange returns true.
        if (mCountDownView.setTimeRange(currentTime, startTime, endTime)) {
            mCountDownView.start();
        }
        // The description follows the view's state even when the countdown was not started: "to
        // start" for TO_START, otherwise "to finish".
        mCountDownDescTxt.setText(mCountDownView.getState() == CountDownView.State.TO_START ?
                getString(R.string.mall_hint_activity_to_start) : getString(R.string.mall_hint_activity_to_finish));
    }

    @Override
    public void setCartCount(int cartCount) {
        mCartNumberView.setCartNumber(cartCount);
    }

    @Override
    public void onScrolled(int scrollY) {
        // Opacity grows linearly over the first common_mar_pad_len_300px of scroll; if that
        // dimension is 300 px, scrollY 150 gives 0.5 and alpha 127.
        float alpha = scrollY * 1.0f / getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_300px);
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }

        // Values above 1 were clamped, so alpha never exceeds 255.
        setToolbarAlpha((int) (alpha * 255));
    }

    @Override
    public void onAnchorChanged(int selectedX) {
        // Scrolling past an anchor selects the tab with the same index.
        mTabView.selectTab(selectedX);
    }

    @Override
    public void onTabClick(int x) {
        // Tab clicks scroll to the anchor with the same index.
        mTabScrollView.scrollToAnchor(x);
    }

    @Override
    public void onComplete(String platform, int action) {
        Logger.logDebug("share success. platform=" + platform);
        showToast(R.string.common_share_complete);

        // The presenter hears only about successful shares; errors and cancels just show a toast.
        presenter.callbackWhenShareSuccess();
    }

    @Override
    public void onError(String platform, int action, String errorMsg) {
        Logger.logDebug("share failed. platform=" + platform + ", msg=" + errorMsg);
        showToast(R.string.common_share_error);
    }

    @Override
    public void onCancel(String platform, int action) {
        Logger.logDebug("share cancel. platform=" + platform);
        showToast(R.string.common_share_cancel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses presenter and bound views, so it must run after super.onCreate.
        initWithIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the whole page for the new merchandise instead of updating the
        // current one.
        initWithIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is refreshed each time the page comes to the front, e.g. when returning
        // from the cart page.
        presenter.requestCarCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so their windows do not outlive the activity.
        if (mCouponDialog != null && mCouponDialog.isShowing()) {
            mCouponDialog.dismiss();
        }

        if (mSpecDialog != null && mSpecDialog.isShowing()) {
            mSpecDialog.dismiss();
        }

        // The share view is released only if it was ever created.
        if (mShareView != null) {
            mShareView.release();
        }
    }

    @Override
    protected Class<MerchandiseDetailPresenter2> getPresenterClass() {
        return MerchandiseDetailPresenter2.class;
    }

    @Override
    protected Class<MerchandiseDetailPageView> getModelClass() {
        return MerchandiseDetailPageView.class;
    }

    @Override
    public void shareToPlatform(ShareInfoBean shareInfoBean, int shareType) {
        // Copies the bean's fields into the share helper, shares to the chosen type and then
        // closes the share popup if it exists.
        Logger.logInfo("ShareInfoBean=" + shareInfoBean.toString());
        mShareHelper.setTitle(shareInfoBean.getTitle());
        mShareHelper.setText(shareInfoBean.getText());
        mShareHelper.setUrl(shareInfoBean.getUrl());
        mShareHelper.setImageUrl(shareInfoBean.getImageUrl());
        // Site name and site url come from the app's string resources, not from the bean.
        mShareHelper.setSite(getString(R.string.common_app_name));
        mShareHelper.setSiteUrl(getString(R.string.common_app_official_website));
        mShareHelper.share(shareType);

        if (mSharePopup != null) {
            mSharePopup.dismiss();
        }
    }

    @Override
    public String getSelectedParams() {
        // Returns the trimmed label text, i.e. whatever showSelectedParams last wrote.
        return mSelectedParamsTxt.getText().toString().trim();
    }

    private void loadParamsImage(String url) {
        // Same original-size load and screen-width scaling as the other image loaders, applied to
        // the parameter image.
        GlideUtil.with(this).asBitmap().load(url).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(new CustomViewTarget<ImageView, Bitmap>(mParamsImg) {
                    @Override
                    protected void onResourceCleared(Drawable drawable) {
                    }

                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mParamsImg.getLayoutParams();
                        int screenWidth = ScreenUtil.getScreenWidth(MerchandiseDetailActivity.this);
                        float s = (float) screenWidth / resource.getWidth();
                        lp.width = screenWidth;
                        lp.height = (int) (resource.getHeight() * s);
                        mParamsImg.setImageBitmap(resource);
                    }
                });
    }

    private void initWithIntent(Intent intent) {
        // Each call inflates and binds a fresh content view, so all bound fields point at new
        // views afterwards.
        setContentView(R.layout.mall_activity_merchandise_detail);
        ButterKnife.bind(this);

        initViews();
        // The id is read as a string, and the document number defaults to -1 when the extra is
        // absent.
        String merchandiseIdStr = intent.getStringExtra("merchandiseId");
        long documentNo = intent.getLongExtra("document_no", -1);
        // The presenter gets the intent data before the detail request that depends on it.
        presenter.initIntentData(merchandiseIdStr, documentNo);
        presenter.requestMerchandiseDetail();
        // The application context is used so the share helper does not hold this activity.
        mShareHelper = new ShareHelper(this.getApplicationContext());
        mShareHelper.setCallback(this);
    }

    private void initViews() {
        // Starting state: error layout hidden, empty view shown, until the presenter reports
        // otherwise.
        mNetErrorLayout.setVisibility(View.GONE);
        setEmptyViewVisible(true);
        mTabScrollView.setTabScrollListener(this);
        // Runs on every global layout pass, so the scroll view always sees the top layout's latest
        // height.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTabScrollView.setTopLayoutHeight(mTopLayout.getHeight());
            }
        });

        mTabView.setListener(this);
        // Disables the over-scroll glow on the parameter list.
        mParamsRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mParamsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The toolbar starts fully transparent until onScrolled raises the alpha.
        setToolbarAlpha(0);
    }

    private void setToolbarAlpha(int alpha) {
        // The background is white, with only the alpha changing.
        int bgColor = Color.argb(alpha, 255, 255, 255);
        mToolbarLayout.setBackgroundColor(bgColor);

        mTitleTxt.setAlpha(alpha / 255.0f);
        mTabLayout.setAlpha(alpha / 255.0f);
        // The tabs take clicks only once alpha reaches 12; if the scroll range is 300 px, that
        // happens at scrollY 15 (alpha 12) but not at 14 (alpha 11).
        mTabView.setClickable(alpha >= 12);
    }

    private void pickCoupon(Coupon coupon, int position) {
        // Phone number and access token are read from the current user at tap time and sent
        // together with the coupon id and list position.
        presenter.requestPickCoupon(coupon.getCouponId(),
                position,
                AppConfig.getInstance().getUser().getPhone(),
                AppConfig.getInstance().getUser().getAccessToken());
    }

    /**
     * Holds one target image view so each detail image loads and resizes independently.
     */
    private class DetailImageLoader {
        Context mContext;
        ImageView targetView;

        public DetailImageLoader(Context context, ImageView target) {
            mContext = context;
            targetView = target;
        }

        public void loadImage(String url) {
            // Loads at original size, then sets width to the screen width and height in
            // proportion, as in showInstructionImage.
            GlideUtil.with(mContext).asBitmap().load(url).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .into(new CustomViewTarget<ImageView, Bitmap>(targetView) {
                        @Override
                        protected void onResourceCleared(Drawable drawable) {
                        }

                        @Override
                        public void onLoadFailed(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            // The cast works because showImages inflated the view with the
                            // LinearLayout as parent.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) targetView.getLayoutParams();
                            int screenWidth = ScreenUtil.getScreenWidth(MerchandiseDetailActivity.this);
                            float s = (float) screenWidth / resource.getWidth();
                            lp.width = screenWidth;
                            lp.height = (int) (resource.getHeight() * s);
                            targetView.setImageBitmap(resource);
                        }
                    });
        }
    }
}

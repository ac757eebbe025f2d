/*
 * Displays one coupon's details, fetched through a presenter, in one of two layouts picked by the
 * coupon's rule field. onCreate inflates and binds the views, hides the content, passes the
 * intent's couponId and couponCode to the presenter and asks it to load. The presenter answers
 * through showCouponDetail or handleNetError. In the gift layout a QR image is encoded on a
 * background AsyncTask once the image view has a width, and rule texts are sized from reference
 * views. Taps on links and buttons go to the presenter, which calls back gotoStoreList or
 * gotoRuleDetail.
 */
package cn.caltelio.mmd.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CouponDetailPresenter;
import cn.caltelio.antifraud.CouponDetailView;
import cn.caltelio.antifraud.LinkClickListener;
import cn.caltelio.antifraud.LinkInterceptor;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.model.bean.CouponBase;
import cn.caltelio.mmd.model.bean.CouponBean;
import cn.caltelio.richtext.RichText;
import cn.caltelio.scanqrlib.QrEncoder;
import cn.caltelio.utillib.StringUtils;

public class GiftCouponDetailActivity extends BaseFragmentActivity<CouponDetailPresenter, CouponDetailView> implements CouponDetailView {

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.content_root_layout)
    LinearLayout mContentRootLayout;
    @BindView(R.id.gift_content_linearlayout)
    LinearLayout mGiftContentLayout;
    @BindView(R.id.store_list_layout)
    LinearLayout mStoreListLayout;
    @BindView(R.id.check_detail_layout)
    LinearLayout mCheckDetailLayout;
    @BindView(R.id.label_imageview)
    ImageView mLogoImg;
    @BindView(R.id.check_detail_btn)
    TextView mCheckDetailTxt;
    @BindView(R.id.ticket_name_textview)
    TextView mCouponNameTxt;
    @BindView(R.id.ticket_validity_textview)
    TextView mValidityTxt;
    @BindView(R.id.qrcode_img)
    ImageView mQrcodeImg;
    @BindView(R.id.qrcode_tx)
    TextView mQrcodeTxt;
    @BindView(R.id.coupon_scope_tx)
    TextView mCouponScopeTxt;
    @BindView(R.id.irrigation_content_linearlayout)
    LinearLayout mIrrigationLayout;
    @BindView(R.id.irrigation_tx)
    TextView mRuleTxt;
    @BindView(R.id.irrigation_more_textview)
    TextView mIrrigationTxt;
    @BindView(R.id.look_suitable_shop_btn)
    TextView mLookSuitableShopBtn;
    @BindView(R.id.rule_tx)
    TextView mCouponRuleTxt;
    /**
     * Reference view whose measured height is used as the height of one text line when
     * resizeTextHeight sizes the gift layout's texts.
     */
    @BindView(R.id.ref_layout)
    View mRefView;
    @BindView(R.id.ref_irrigation_layout)
    View mRefIrrigationView;

    /**
     * Kept so onDestroy can cancel a QR encoding that is still running.
     */
    private QrCodeTask qrCodeTask;
    /**
     * Rebuilt on every generateQrcode call and read by QrCodeTask in the background, so the task
     * always encodes with the most recently built encoder.
     */
    private QrEncoder qrCodeEncoder;

    /**
     * Sets the text view's height to its line count times the reference view's height, plus the
     * extra spacing between lines. It only works once both views are laid out, which is why
     * callers run it from post or from a render callback. The text view must have LinearLayout
     * params, or the cast fails.
     */
    private void resizeTextHeight(TextView textView, View view) {
        // getLineSpacingExtra exists only from API 16, so older devices keep the layout's own
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int lineCount = textView.getLineCount();
            float lineSpacing = textView.getLineSpacingExtra();
            int viewHeight = view.getHeight();
            LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Example: 3 lines, reference height 40 px and spacing 6 px give 3*40 + 2*6 = 132 px.
            pm.height = (int) (viewHeight * lineCount + (lineCount - 1) * lineSpacing);
            textView.setLayoutParams(pm);
        }
    }

    /**
     * Layout used when couponRule is "1". It shows the irrigation block, the code as formatted
     * text in a larger size with a top margin, and the discount description rendered into
     * mRuleTxt.
     */
    private void fillGuanmaCoupon(CouponBean couponBean) {
        String couponCode = couponBean.getCouponCode();
        //关脉显示灌溉部分
        mIrrigationLayout.setVisibility(View.VISIBLE);
        String codeStr = getString(R.string.tip_guanma_id, couponCode);
        // COMPLEX_UNIT_PX means 40 raw pixels, not scaled by density or font settings.
        mQrcodeTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mQrcodeTxt.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_25px), layoutParams.rightMargin, layoutParams.bottomMargin);
        mQrcodeTxt.setLayoutParams(layoutParams);
        // Links inside the description open the in-app web page through gotoWeb instead of going
        // elsewhere.
        RichText.from(couponBean.getDiscountDesc()).autoFix(false).linkColor(ContextCompat.getColor(this, R.color.link_text_color)).urlClick(new LinkInterceptor() {
            @Override
            public boolean onUrlClick(String url) {
                gotoWeb(url);
                return true;
            }
        }).done(new LinkClickListener() {
            @Override
            public void onDone(TextView textView) {
                // Sizing must read the irrigation reference view's height before that view is
                // hidden.
                resizeTextHeight(mRuleTxt, mRefIrrigationView);
                mRefIrrigationView.setVisibility(View.GONE);
            }
        }).into(mRuleTxt);
        // The jump URL is shown as underlined text, and tapping it goes through
        // onCheckRuleDetailClick to the presenter.
        if (!StringUtils.isNull(couponBean.getJumpUrl())) {
            mIrrigationTxt.setVisibility(View.VISIBLE);
            mIrrigationTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mIrrigationTxt.getPaint().setAntiAlias(true);//抗锯齿
            mIrrigationTxt.setText(couponBean.getJumpUrl());
        } else {
            mIrrigationTxt.setVisibility(View.GONE);
        }
        mQrcodeTxt.setText(codeStr);
    }

    /**
     * Layout for every coupon whose rule is not "1". It shows the QR image, the use rule, the
     * discount description and optional store-list and rule-detail links.
     */
    private void fillGiftCoupon(CouponBean couponBean) {
        mGiftContentLayout.setVisibility(View.VISIBLE);
        /**
         * 生成二维码的逻辑只能挪动到updata里面去生成，动态生成二维码的width和height
         */
        mQrcodeImg.setVisibility(View.VISIBLE);
        // Posted so it runs after layout. Before that, getWidth returns 0 and the QR bitmap would
        // have no size. The same width is used for the height, so the code is square.
        mQrcodeImg.post(new Runnable() {
            @Override
            public void run() {
                generateQrcode(couponBean.getCouponCode(), mQrcodeImg.getWidth());
            }
        });
        mCouponScopeTxt.setText(couponBean.getUseRule());
        // Deferred for the same reason: line count and reference height are only known after
        // layout.
        mCouponScopeTxt.post(new Runnable() {
            @Override
            public void run() {
                resizeTextHeight(mCouponScopeTxt, mRefView);
            }
        });
        RichText.from(couponBean.getDiscountDesc()).autoFix(false).linkColor(ContextCompat.getColor(this, R.color.link_text_color)).urlClick(new LinkInterceptor() {
            @Override
            public boolean onUrlClick(String url) {
                gotoWeb(url);
                return true;
            }
        }).done(new LinkClickListener() {
            @Override
            public void onDone(TextView textView) {
                resizeTextHeight(mCouponRuleTxt, mRefView);
            }
        }).into(mCouponRuleTxt);
        // The store list link appears only when validDays is exactly 1. Any other value hides it.
        if (couponBean.getValidDays() == 1) {
            mStoreListLayout.setVisibility(View.VISIBLE);
            mLookSuitableShopBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mLookSuitableShopBtn.getPaint().setAntiAlias(true);
        } else {
            mStoreListLayout.setVisibility(View.GONE);
        }
        //如果网页uel为空，不显示查看规则详情
        if (!StringUtils.isNull(couponBean.getJumpUrl())) {
            mCheckDetailLayout.setVisibility(View.VISIBLE);
            mCheckDetailTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mCheckDetailTxt.getPaint().setAntiAlias(true);//抗锯齿
            mCheckDetailTxt.setText(couponBean.getJumpUrl());
        } else {
            mCheckDetailLayout.setVisibility(View.GONE);
        }
        // Here the raw code is shown, unlike the formatted label used in the other layout.
        mQrcodeTxt.setText(couponBean.getCouponCode());
    }

    /**
     * Opens WebIncludeErrorActivity with the coupon detail title and the tapped URL as extras.
     */
    private void gotoWeb(String url) {
        DebugLogger.logInfo("GiftCouponDetailActivity:gotoWebActivity is called.The url is " + url);
        Intent intent = new Intent(this, WebIncludeErrorActivity.class);
        intent.putExtra("title", getString(R.string.coupon_detail_title));
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    @Override
    public void showCouponDetail(Object model) {
        // The presenter must pass a CouponBean, or the cast throws ClassCastException.
        updateCouponDetail((CouponBean) model);
    }

    @Override
    public void returnTicketCode(CouponBase couponBase) {
        // With a null coupon no result is set, so the caller gets the activity's default result,
        // RESULT_CANCELED.
        if (couponBase != null) {
            Intent intent = new Intent();
            intent.putExtra("ticketCode", couponBase.getCouponCode());
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * An inner, non-static class, so it reads qrCodeEncoder and calls showQrcode on the enclosing
     * activity. It encodes objects[0] off the main thread and hands the bitmap back on the main
     * thread.
     */
    private class QrCodeTask extends AsyncTask<Object, Object, Bitmap> {

        private Bitmap createQrBitmap(Object... objects) {
            return qrCodeEncoder.encodeWithDefaultSize((String) objects[0]);
        }

        @Override
        protected Bitmap doInBackground(Object... objects) {
            return createQrBitmap(objects);
        }

        protected void showQrBitmap(Bitmap bitmap) {
            showQrcode(bitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showQrBitmap(bitmap);
        }
    }

    /**
     * 礼券详情
     */
    public void updateCouponDetail(CouponBean couponBean) {
        DebugLogger.logInfo("GiftCouponDetailActivity:updateCouponDetail is called.");
        // Reverses what handleNetError(false) does, so a successful retry replaces the error view
        // with the content.
        mContentRootLayout.setVisibility(View.VISIBLE);
        mNetErrorLayout.setVisibility(View.GONE);
        mCouponNameTxt.setText(couponBean.getCouponName());
        // Placeholder and error image are the same default logo, so a missing or failing logo URL
        // still shows an image.
        GlideUtil.with(this).load(couponBean.getMerchantLogo()).placeholder(R.drawable.icon_ticket_item_default_logo).error(R.drawable.icon_ticket_item_default_logo).applyDefaultOptions().into(mLogoImg);
        //拼接开始和结束时间
        mValidityTxt.setText(String.format(getString(R.string.validity_value), couponBean.getStartTime(), couponBean.getEndTime()));
        // The constant goes first so a null rule does not throw and falls through to the gift
        // layout.
        if ("1".equals(couponBean.getCouponRule())) {
            DebugLogger.logDebug("GiftCouponDetailActivity:updateCouponDetail this is a GuanMa coupon.");
            fillGuanmaCoupon(couponBean);
        } else {
            DebugLogger.logDebug("GiftCouponDetailActivity:updateCouponDetail this is a gift coupon.");
            fillGiftCoupon(couponBean);
        }
    }

    @Override
    public void handleNetError(boolean flag) {
        DebugLogger.logInfo("GiftCouponDetailActivity:handleNetWorkError is called.The flag isBack is " + flag + ", " +
                "so " + (flag ? "the page will finish." : "the NetErrorView will show."));
        // true closes the page with a slide-out animation. false shows the error layout, which is
        // clickable and retries the load through onNetErrorClick.
        if (flag) {
            finish();
            overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
        } else {
            mNetErrorLayout.setVisibility(View.VISIBLE);
            mContentRootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoStoreList(String couponId, String couponCode) {
        //跳转门店列表
        DebugLogger.logInfo("GiftCouponDetailActivity:gotoStoreListActivity is called." +
                "The couponId is " + couponId + ", couponCode is " + couponCode);
        Intent intent = new Intent();
        intent.setClass(this, StoreListActivity.class);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponCode", couponCode);
        startActivity(intent);
    }

    @Override
    public void gotoRuleDetail(String url) {
        //跳转规则详情页
        DebugLogger.logInfo("GiftCouponDetailActivity:app will gotoRuleDetail." + "The url is " + url);
        // A null URL is ignored, but any non-null string, empty included, still opens the web
        // page.
        if (url != null) {
            Intent intent = new Intent(this, WebIncludeErrorActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("title", getString(R.string.title_rule));
            startActivity(intent);
        }
    }

    /**
     * 显示二维码
     */
    private void showQrcode(Bitmap bitmap) {
        mQrcodeImg.setImageBitmap(bitmap);
    }

    private void init() {
        setCenterTitleById(R.string.coupon_detail_title);
        mLookSuitableShopBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLookSuitableShopBtn.getPaint().setAntiAlias(true);
    }

    private void generateQrcode(String qrCodeStr, int codeImgWidth) {
        DebugLogger.logInfo("GiftCouponDetailActivity:generateQrcode is called." + "The qrCodeStr is " + qrCodeStr);
        // Margin 0 and equal width and height make the bitmap fill the square image view exactly.
        qrCodeEncoder = new QrEncoder.Builder().setColorWhite(0XFFFFFF)
                .setColorBlack(0XFF000000)
                .setMargin(0)
                .setWidth(codeImgWidth)
                .setHeight(codeImgWidth)
                .build();
        qrCodeTask = new QrCodeTask();
        qrCodeTask.execute(qrCodeStr);
    }

    private void initView() {
        // ButterKnife.bind must follow setContentView so the ids exist. init must follow bind
        // because the fields are null before it.
        setContentView(R.layout.activity_gift_coupon_detail);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.net_error_linearlayout})
    void onNetErrorClick() {
        // Retries the same detail request that onCreate made first.
        presenter.handleGetGiftCouponDetail();
    }

    @OnClick({R.id.look_suitable_shop_btn})
    public void onStoreLinkClick() {
        presenter.handleStoreListClick();
    }

    /**
     * The irrigation link and the check-detail link share one handler.
     */
    @OnClick({R.id.irrigation_more_textview, R.id.check_detail_btn})
    public void onCheckRuleDetailClick() {
        presenter.handleCheckRuleDetailClick();
    }

    @Override
    public void onBackPressed() {
        DebugLogger.logInfo("GiftCouponDetailActivity is onBackPressed");
        // Records the back event through the presenter, when one exists, before the page closes.
        if (presenter != null) {
            presenter.handleTDRecordForBack();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.logInfo("GiftCouponDetailActivity is onCreate");
        initView();
        // Content stays hidden until showCouponDetail or handleNetError decides what to show.
        mContentRootLayout.setVisibility(View.GONE);
        // Missing extras arrive as null and are passed on unchanged.
        presenter.initIntentData(getIntent().getStringExtra("couponId"), getIntent().getStringExtra("couponCode"));
        presenter.handleGetGiftCouponDetail();
    }

    @Override
    protected Class<CouponDetailPresenter> getPresenterClass() {
        return CouponDetailPresenter.class;
    }

    @Override
    protected Class<CouponDetailView> getModelClass() {
        return CouponDetailView.class;
    }

    @Override
    protected void onDestroy() {
        DebugLogger.logInfo("GiftCouponDetailActivity is onDestroy");
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a destroyed page
        // never receives the bitmap.
        if (qrCodeTask != null && !qrCodeTask.isCancelled())
            qrCodeTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.logInfo("GiftCouponDetailActivity is onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLogger.logInfo("GiftCouponDetailActivity is onStop");
    }
}

/*
 * Shows one coupon's details. On creation it passes the coupon id and code from the intent to the
 * presenter and asks it to load, and the presenter answers with showCouponDetail or
 * handleNetError. updateCouponDetail fills in the amount or discount, the limits, the validity,
 * the usage text and a rich-text rule, and sizes two text views to whole lines of a reference
 * view. Clicks on the store link, the detail link and the error panel go back to the presenter,
 * which may call gotoStoreList or gotoRuleDetail. Links inside the rule text open a web page
 * directly.
 */
package cn.caltelio.mmd.component.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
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
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.model.bean.CouponBase;
import cn.caltelio.mmd.model.bean.CouponAmountBean;
import cn.caltelio.richtext.RichTextLoader;
import cn.caltelio.utillib.StringUtils;

public class MyCouponDetailActivity extends BaseFragmentActivity<CouponDetailPresenter, CouponDetailView> implements CouponDetailView {
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.content_root_layout)
    LinearLayout mContentRootLayout;

    @BindView(R.id.coupon_money)
    TextView mMoneyTxt;
    @BindView(R.id.coupon_money_unit)
    TextView mMoneyUnitTxt;
    @BindView(R.id.my_coupon_name_tx)
    TextView mCouponNameTxt;
    @BindView(R.id.my_coupon_icon_img)
    ImageView mCouponIconImg;
    @BindView(R.id.money_limit_tx)
    TextView mMoneyLimitTxt;
    @BindView(R.id.stage_limit_tx)
    TextView mStageLimitTxt;
    @BindView(R.id.my_coupon_range_tx)
    TextView mCouponRangeTxt;
    @BindView(R.id.coupon_scope_tx)
    TextView mCouponScopeTxt;
    @BindView(R.id.coupon_rule_tx)
    TextView mCouponRuleTxt;
    @BindView(R.id.validity_tx)
    TextView mValidityTxt;
    @BindView(R.id.look_suitable_shop_btn)
    TextView mLookSuitableShopTxt;
    @BindView(R.id.ref_layout)
    View mRefView;

    @BindView(R.id.store_list_layout)
    LinearLayout mStoreListLayout;

    @BindView(R.id.check_detail_layout)
    LinearLayout mCheckDetailLayout;
    @BindView(R.id.check_detail_btn)
    TextView mCheckDetailTxt;

    /**
     * Opens a tapped rule-text link in the web screen under the coupon-detail title.
     */
    private void gotoWebPage(String param) {
        Logger.logInfo("MyCouponDetailActivity:gotoWebActivity is called.The url is " + param);
        Intent intent = new Intent(this, WebIncludeErrorActivity.class);
        intent.putExtra("title", this.getString(R.string.coupon_detail_title));
        intent.putExtra("URL", param);
        startActivity(intent);
    }

    private void init() {
        setCenterTitleById(R.string.coupon_detail_title);
        mLookSuitableShopTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLookSuitableShopTxt.getPaint().setAntiAlias(true);
        // Both panels start hidden, so nothing shows until the first load succeeds or fails.
        mNetErrorLayout.setVisibility(View.GONE);
        mContentRootLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the view's height to whole multiples of mRefView's height plus the extra spacing
     * between lines. For example, 3 lines, a 20 px reference and 4 px spacing give 3*20 + 2*4 = 68
     * px. getLineSpacingExtra exists only from Jelly Bean, so on older systems the height is left
     * unchanged. The view's layout params must be LinearLayout params for the cast to hold.
     */
    private void adjustTextHeight(TextView text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int lineNum = text.getLineCount();
            float spaceVal = text.getLineSpacingExtra();
            int pixHeight = mRefView.getHeight();
            //计算规则：（行数-1）*间距+行数*行高
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
            lp.height = (int) (lineNum * pixHeight + (lineNum - 1) * spaceVal);
            text.setLayoutParams(lp);
        }
    }

    private void setupContent() {
        // bind must follow setContentView, and init must follow bind, because it touches the bound
        // views.
        setContentView(R.layout.activity_my_coupon_detail);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void gotoStoreList(String couponId, String couponCode) {
        Logger.logInfo("MyCouponDetailActivity:gotoStoreList is called." + "The couponId is " + couponId + ", couponCode is " + couponCode);
        Intent intent = new Intent();
        intent.setClass(this, StoreListActivity.class);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponCode", couponCode);
        startActivity(intent);
    }

    @Override
    public void showCouponDetail(Object coupon) {
        // The presenter must pass a CouponAmountBean here; any other type fails the cast.
        updateCouponDetail((CouponAmountBean) coupon);
    }

    @Override
    public void returnTicketCode(CouponBase couponBase) {

    }

    public void updateCouponDetail(CouponAmountBean response) {
        Logger.logInfo("MyCouponDetailActivity:updateCouponDetail is called.");
        mNetErrorLayout.setVisibility(View.GONE);
        mContentRootLayout.setVisibility(View.VISIBLE);
        // The store-list block appears only when getValidDays() returns exactly 1.
        if (response.getValidDays() == 1) {
            mStoreListLayout.setVisibility(View.VISIBLE);
            mLookSuitableShopTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mLookSuitableShopTxt.getPaint().setAntiAlias(true);
        } else {
            mStoreListLayout.setVisibility(View.GONE);
        }
        // When a jump URL is present, the detail row shows that URL itself as underlined text.
        if (!StringUtils.isNull(response.getJumpUrl())) {
            mCheckDetailLayout.setVisibility(View.VISIBLE);
            mCheckDetailTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mCheckDetailTxt.getPaint().setAntiAlias(true);
            mCheckDetailTxt.setText(response.getJumpUrl());
        } else {
            mCheckDetailLayout.setVisibility(View.GONE);
        }
        mCouponNameTxt.setText(response.getCouponName());
        GlideUtil.with(MyCouponDetailActivity.this)
                .load(response.getMerchantLogo())
                .placeholder(R.drawable.icon_ticket_item_default_logo)
                .error(R.drawable.icon_ticket_item_default_logo)
                .applyDefaultOptions()
                .into(mCouponIconImg);
        // Type 2 shows the amount with the amount unit; every other type shows the discount with
        // the discount unit.
        if (response.getType() == 2) {
            mMoneyUnitTxt.setText(getString(R.string.unit_amount));
            mMoneyTxt.setText(response.getAmount());
        } else {
            mMoneyUnitTxt.setText(getString(R.string.unit_discount));
            mMoneyTxt.setText(response.getDiscount());
        }
        // Rule text that StringUtils.isNull does not reject is parsed as a number, so it must be
        // numeric. A parsed value of 0 gives the no-limit text, just as a null value does.
        String tempDesc = !StringUtils.isNull(response.getRuleDesc()) && Double.parseDouble(response.getRuleDesc()) != 0
                ? String.format(getString(R.string.money_limit), response.getRuleDesc())
                : getString(R.string.no_money_limit);
        mMoneyLimitTxt.setText(tempDesc);
        StringBuilder tempStr = new StringBuilder();
        // Stages are joined with no separator, each followed by the stage unit. For {3, 6} the
        // text is "3", unit, "6", unit, and the result is then placed into the stage_limit format.
        int[] stages = response.getMerchandiseIds();
        if (stages != null && stages.length > 0) {
            String tempUnit = getString(R.string.unit_stage);
            for (int stage :
                    stages) {
                tempStr.append(stage + tempUnit);
            }
            tempStr = new StringBuilder(String.format(getString(R.string.stage_limit), tempStr.toString()));
            mStageLimitTxt.setText(tempStr.toString());
        } else {
            mStageLimitTxt.setText(getString(R.string.no_stage_limit));
        }
        mValidityTxt.setText(String.format(getString(R.string.validity_value), response.getStartTime(), response.getEndTime()));
        mCouponRangeTxt.setText(response.getUseRule());
        mCouponScopeTxt.setText(response.getUseRule());
        // The resize is posted because getLineCount and mRefView.getHeight give real values only
        // after layout.
        mCouponScopeTxt.post(new Runnable() {
            @TargetApi(16)
            @Override
            public void run() {
                adjustTextHeight(mCouponScopeTxt);
            }
        });
        // The rule text renders through RichTextLoader. A tapped link returns true and opens in
        // the web page, and onFinish resizes the view once the rendered text is set.
        RichTextLoader.from(response.getDiscountDesc())
                .autoFix(false)
                .linkColor(ContextCompat.getColor(MyCouponDetailActivity.this, R.color.link_text_color))
                .urlClick(new LinkInterceptor() {
                    @Override
                    public boolean onUrlClick(String url) {
                        gotoWebPage(url);
                        return true;
                    }
                })
                .callback(new LinkClickListener() {
                    @Override
                    public void onFinish(TextView textView) {
                        adjustTextHeight(mCouponRuleTxt);
                    }
                })
                .into(mCouponRuleTxt);
    }

    @Override
    public void handleNetError(boolean isFirst) {
        Logger.logInfo("MyCouponDetailActivity:handleNetWorkError is called." + "The flag isBack is " + isFirst + ", so " + (isFirst ? "the page will finish." : "the NetErrorView will show."));
        // isFirst chooses between closing the screen with a slide animation and showing the retry
        // panel.
        if (isFirst) {
            this.finish();
            overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
        } else {
            mNetErrorLayout.setVisibility(View.VISIBLE);
            mContentRootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoRuleDetail(String s) {
        Logger.logInfo("MyCouponDetailActivity:gotoRuleDetail is called.The url is " + s);
        // A null URL does nothing.
        if (s != null) {
            Intent intent = new Intent(this, WebIncludeErrorActivity.class);
            intent.putExtra("URL", s);
            intent.putExtra("title", getString(R.string.title_detail));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.check_detail_layout)
    public void onCheckRuleDetailClick() {
        presenter.handleCheckRuleDetailClick();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Logger.logInfo("MyCouponDetailActivity is onCreate");
        setupContent();
        // The ids must reach the presenter before the load request. Either extra may be null if
        // the caller did not supply it.
        presenter.initIntentData(getIntent().getStringExtra("couponId"), getIntent().getStringExtra("couponCode"));
        presenter.handleGetMyCouponDetail();
    }

    @OnClick(R.id.net_error_linearlayout)
    void onNetErrorClick() {
        // Retrying passes no ids; the initIntentData call in onCreate always runs before this
        // click can happen.
        presenter.handleGetMyCouponDetail();
    }

    @OnClick(R.id.look_suitable_shop_btn)
    public void onStoreLinkClick() {
        // The presenter decides whether to call gotoStoreList, and with which id and code.
        presenter.handleStoreListClick();
    }

    @Override
    protected Class<CouponDetailPresenter> getPresenterClass() {
        return CouponDetailPresenter.class;
    }

    @Override
    protected Class<CouponDetailView> getModelClass() {
        return CouponDetailView.class;
    }
}

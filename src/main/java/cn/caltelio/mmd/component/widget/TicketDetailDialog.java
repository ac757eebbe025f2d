/*
 * Coupon detail dialog built from a CouponAmountBean. The constructor sets up the window, inflates
 * the layout, binds the annotated fields through Butter Knife and fills each text from the coupon.
 * Two text views get a height computed from a reference view's height times their line count. The
 * scope text is measured once after layout, and the rule text is measured whenever a link inside
 * it is clicked. Tapping the close image notifies the CloseListener, if one is set, and then
 * dismisses.
 */
package cn.caltelio.mmd.component.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.LinkClickListener;
import cn.caltelio.antifraud.LinkInterceptor;
import cn.caltelio.mmd.model.bean.CouponAmountBean;
import cn.caltelio.utillib.StringUtils;

public class TicketDetailDialog extends Dialog {

    public interface CloseListener {
        void onClose();
    }

    @BindView(R.id.my_coupon_name_tx)
    TextView mCouponNameTxt;
    @BindView(R.id.my_coupon_discount_tx)
    TextView mCouponDiscountTxt;
    @BindView(R.id.money_limit_tx)
    TextView mMoneyLimitTxt;
    @BindView(R.id.stage_limit_tx)
    TextView mStageLimitTxt;
    @BindView(R.id.validity_tx)
    TextView mValidityTxt; // 有效期
    @BindView(R.id.coupon_scope_tx)
    TextView mCouponScopeTxt; // 使用范围
    @BindView(R.id.coupon_rule_tx)
    TextView mCouponRuleTxt; //券规则

    @BindView(R.id.ref_layout)
    View mRefView;

    private Context mContext;
    private CloseListener closeListener;

    public TicketDetailDialog(Context context, CouponAmountBean coupon) {
        super(context);
        mContext = context;

        // Order matters here. The no-title feature must be requested before setContentView, and
        // the fields exist only after ButterKnife.bind. setCanceledOnTouchOutside(false) overrides
        // the true that setupWindow sets, because it runs afterwards.
        setupWindow();
        setContentView(R.layout.dialog_ticket_detail);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);

        fillCoupon(coupon);
    }

    private void fillCoupon(CouponAmountBean coupon) {
        mCouponNameTxt.setText(coupon.getCouponName());
        // Type 2 shows the amount with the cash string, and any other type shows the discount.
        mCouponDiscountTxt.setText(coupon.getType() == 2
                ? mContext.getString(R.string.mall_coupon_crash, coupon.getAmount())
                : mContext.getString(R.string.mall_coupon_discount, coupon.getDiscount()));
        // The rule description is parsed as a number, so "0" and "0.00" both show the no-limit
        // text. A non-numeric value makes parseDouble throw NumberFormatException.
        mMoneyLimitTxt.setText(
                !StringUtils.isNull(coupon.getRuleDesc()) && Double.parseDouble(coupon.getRuleDesc()) != 0 ?
                        String.format(mContext.getString(R.string.money_limit), coupon.getRuleDesc())
                        : mContext.getString(R.string.no_money_limit));
        StringBuilder mbuilder = new StringBuilder();
        int[] stages = coupon.getMerchandiseIds();
        if (stages != null && stages.length > 0) {
            String stageStr = mContext.getString(R.string.unit_stage);
            // Each id is followed by the unit string, with no separator between entries. For
            // example, [3, 6] gives "3" + unit + "6" + unit.
            for (int stage : stages) {
                mbuilder.append(stage + stageStr);
            }
            mStageLimitTxt.setText(String.format(mContext.getString(R.string.stage_limit), mbuilder.toString()));
        } else {
            mStageLimitTxt.setText(mContext.getString(R.string.no_stage_limit));
        }

        mValidityTxt.setText(String.format(mContext.getString(R.string.validity_value), coupon.getStartTime(), coupon.getEndTime()));
        mCouponScopeTxt.setText(coupon.getUseRule());

        // Posted so that the measurement runs after layout, when getLineCount reflects the wrapped
        // text instead of 0.
        mCouponScopeTxt.post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                adjustLineHeight(mCouponScopeTxt);
            }
        });

        cn.caltelio.richtext.RichText.from(coupon.getDiscountDesc())
                .autoFix(false)
                .linkColor(ContextCompat.getColor(mContext, R.color.link_text_color))
                .urlInterceptor(new LinkInterceptor() {
                    // The interceptor returns true for every href, and each link click measures
                    // the rule text again.
                    @Override
                    public boolean intercept(String href) {
                        return true;
                    }
                })
                .linkClickListener(new LinkClickListener() {
                    @Override
                    public void onLinkClick(TextView textView) {
                        adjustLineHeight(mCouponRuleTxt);
                    }
                })
                .into(mCouponRuleTxt);
    }

    /**
     * Height = lines × reference height + (lines − 1) × extra spacing. For example, 3 lines, a 40
     * px reference and 6 px of extra spacing give 120 + 12 = 132. The cast requires the text
     * view's parent to be a LinearLayout. Below API 16 the method changes nothing, because
     * getLineSpacingExtra is not available there.
     */
    private void adjustLineHeight(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int numLinesPre = textView.getLineCount();
            float lineSpacingExtra = textView.getLineSpacingExtra();
            // 参照视图的高度作为单行高度
            int moveYPre = mRefView.getHeight();
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            linearParams.height = (int) ((numLinesPre * moveYPre) + (numLinesPre - 1) * lineSpacingExtra);
            textView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The listener is called first and the dialog dismissed afterwards, so the callback runs while
     * the dialog is still showing.
     */
    @OnClick(R.id.close_img)
    void closeImgClick() {
        if (closeListener != null)
            closeListener.onClose();
        this.dismiss();
    }
}

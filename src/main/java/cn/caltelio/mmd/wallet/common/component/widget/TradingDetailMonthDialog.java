/*
 * Shows one repayment-plan entry in a modal dialog: a title built from its term and overdue days,
 * and four amounts, each run through the shared money-unit format string. The constructor styles
 * the window first. Then populateDetail inflates the layout, binds the views and fills them, and
 * onAttachedToWindow narrows the window to a share of the screen width.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.model.bean.RepayPlanBean;

public class TradingDetailMonthDialog extends Dialog {
    private Context mContext;
    private TextView mTitleTxt, mInterestTxt, lateChargeTxt, penaltyTxt, termBalanceTxt, okButton;

    public TradingDetailMonthDialog(Context context, RepayPlanBean mRepayPlanBean) {
        super(context);
        this.mContext = context;
        // Order matters here, because requestWindowFeature must come before populateDetail calls
        // setContentView.
        setupWindow();
        populateDetail(mRepayPlanBean);
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Calling this again inflates a fresh layout and rebinds every field, which replaces the
     * previous content and click handler.
     */
    public void populateDetail(final RepayPlanBean mRepayPlanBean) {
        setContentView(R.layout.dialog_trading_detail_month);
        mTitleTxt = (TextView) findViewById(R.id.dialog_title);
        penaltyTxt = (TextView) findViewById(R.id.dialog_penalty_txt);
        mInterestTxt = (TextView) findViewById(R.id.dialog_interest_txt);
        lateChargeTxt = (TextView) findViewById(R.id.dialog_late_charge_txt);
        termBalanceTxt = (TextView) findViewById(R.id.dialog_term_balance_txt);
        okButton = (TextView) findViewById(R.id.dialog_ok);

        // The title format string takes two arguments, with the term first and the overdue days
        // second.
        mTitleTxt.setText(mContext.getString(R.string.wallet_trading_repayment_amount, mRepayPlanBean.getTerm(), mRepayPlanBean
                .getOverdueDays()));
        // Rows and bean values pair as written: the penalty view gets the fee amount, the interest
        // view the principal, the late-charge view the interest, and the term-balance view the
        // repay amount.
        penaltyTxt.setText(mContext.getString(R.string.wallet_trading_detail_money_unit, mRepayPlanBean.getFeeAmountText()));
        mInterestTxt.setText(mContext.getString(R.string.wallet_trading_detail_money_unit, mRepayPlanBean.getPrincipalAmountText()));
        lateChargeTxt.setText(mContext.getString(R.string.wallet_trading_detail_money_unit, mRepayPlanBean.getInterestAmountText()));
        termBalanceTxt.setText(mContext.getString(R.string.wallet_trading_detail_money_unit, mRepayPlanBean.getRepayAmountText()));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width becomes 72% of the display width, truncated; for example, 1440 px gives
        // 1036.8, so 1036.
        wl.width = (int) (dm.widthPixels * 0.72f);
        window.setAttributes(wl);
    }
}

/*
 * Extends the base trading detail binding with the cash loan screen's toolbar text. It binds that
 * view to voucherMenuTxt and routes taps to enterVoucher. unbind clears this class's state and
 * then delegates to the base unbind.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanTradingDetailActivity_ViewBinding extends BaseTradingDetailActivity_ViewBinding {
    /**
     * This is kept separately from the base class's private target, so each class can detect its
     * own repeated unbind.
     */
    private CashLoanTradingDetailActivity target;
    private View voucherMenuView;

    public CashLoanTradingDetailActivity_ViewBinding(final CashLoanTradingDetailActivity cashLoanTradingDetailActivity, View view) {
        // The base constructor binds all shared views first; only then is the toolbar text looked
        // up here.
        super(cashLoanTradingDetailActivity, view);
        this.target = cashLoanTradingDetailActivity;
        View voucherMenuView = Utils.findRequiredView(view, R.id.toolbar_right_opera, "field 'voucherMenuTxt' and method 'enterVoucher'");
        cashLoanTradingDetailActivity.voucherMenuTxt = Utils.castView(voucherMenuView, R.id.toolbar_right_opera, "field 'voucherMenuTxt'", TextView.class);
        this.voucherMenuView = voucherMenuView;
        voucherMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                cashLoanTradingDetailActivity.enterVoucher();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here, before super.unbind runs. The toolbar field and listener are
        // cleared first, and then the base clears the shared views.
        CashLoanTradingDetailActivity cashLoanTradingDetailActivity = this.target;
        if (cashLoanTradingDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        cashLoanTradingDetailActivity.voucherMenuTxt = null;
        this.voucherMenuView.setOnClickListener(null);
        this.voucherMenuView = null;
        super.unbind();
    }
}

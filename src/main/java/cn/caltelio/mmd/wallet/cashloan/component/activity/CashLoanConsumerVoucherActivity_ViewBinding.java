/*
 * Binds the voucher activity's list and empty-state views by id and sends clicks on the add button
 * to addVoucher. The add button has no field on the activity, so only this binding keeps it, which
 * lets unbind remove its listener. unbind clears the target first, so calling it twice throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanConsumerVoucherActivity_ViewBinding implements Unbinder {
    private CashLoanConsumerVoucherActivity target;
    private View addVoucherView;

    /**
     * A named debouncing listener with its own reference to the activity; unbind detaches it
     * through addVoucherView.
     */
    class AddVoucherClickListener extends DebouncingOnClickListener {
        final CashLoanConsumerVoucherActivity target;

        AddVoucherClickListener(CashLoanConsumerVoucherActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View p0) {
            this.target.addVoucher();
        }
    }

    public CashLoanConsumerVoucherActivity_ViewBinding(CashLoanConsumerVoucherActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.consumer_voucher_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
        target.mEmptyTipTxt = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'mEmptyTipTxt'", TextView.class);
        // Looked up only for its click. If the id is missing, the lookup fails here with the
        // method name in the message.
        View view = Utils.findRequiredView(source, R.id.add_voucher_btn, "method 'addVoucher'");
        this.addVoucherView = view;
        view.setOnClickListener(new AddVoucherClickListener(target));
    }

    @Override
    public void unbind() {
        CashLoanConsumerVoucherActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mEmptyImg = null;
        target.mEmptyTipTxt = null;
        this.addVoucherView.setOnClickListener(null);
        this.addVoucherView = null;
    }
}

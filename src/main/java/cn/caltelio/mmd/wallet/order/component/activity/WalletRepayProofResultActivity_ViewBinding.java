/*
 * Connects the proof result screen's views to its activity. It finds the tip text view and stores
 * it in the activity's field, and it sends taps on the send-ok view to sendOkTxtClick. unbind
 * reverses both steps and may run only once for each binding.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletRepayProofResultActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value here means the bindings are
     * already gone, which is how a second unbind call is detected.
     */
    private WalletRepayProofResultActivity target;

    private View sendOkTxtView;

    public WalletRepayProofResultActivity_ViewBinding(final WalletRepayProofResultActivity walletRepayProofResultActivity, View view) {
        this.target = walletRepayProofResultActivity;
        walletRepayProofResultActivity.mSendOkTipTxt = Utils.findRequiredViewAsType(view, R.id.proof_send_ok_tip_txt, "field 'mSendOkTipTxt'", TextView.class);
        View sendOkView = Utils.findRequiredView(view, R.id.proof_send_ok_txt, "method 'sendOkTxtClick'");
        this.sendOkTxtView = sendOkView;
        sendOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                walletRepayProofResultActivity.sendOkTxtClick();
            }
        });
    }

    @Override
    public void unbind() {
        WalletRepayProofResultActivity walletRepayProofResultActivity = this.target;
        if (walletRepayProofResultActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw at the check above.
        this.target = null;
        walletRepayProofResultActivity.mSendOkTipTxt = null;
        this.sendOkTxtView.setOnClickListener(null);
        this.sendOkTxtView = null;
    }
}

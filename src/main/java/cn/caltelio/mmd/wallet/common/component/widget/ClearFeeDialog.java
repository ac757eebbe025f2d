/*
 * Builds a modal dialog that shows three amounts from an OrderDetail, each formatted through the
 * same money-unit string, with an OK button and a cancel button. The constructor styles the window
 * first, then inflates and fills the content, and onAttachedToWindow later sizes the window to a
 * share of the screen width. Only the OK button reaches the optional listener, and it passes back
 * the same OrderDetail the dialog was built with.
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
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;

public class ClearFeeDialog extends Dialog {
    private Context mContext;
    private ClearFeeListener listener;

    public ClearFeeDialog(Context context, final OrderDetail detail) {
        super(context);
        this.mContext = context;
        // Must run before populateDetail, because requestWindowFeature throws once setContentView
        // has added content.
        setupWindow();
        populateDetail(detail);
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Taps outside the dialog do not dismiss it, so the two buttons are the on-screen way to
        // close it.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(ClearFeeListener listener) {
        // The listener is read at click time, so it may be set after construction.
        this.listener = listener;
    }

    public void populateDetail(final OrderDetail detail) {
        setContentView(R.layout.dialog_trading_detail_clear_fee);

        TextView moneyTxt = (TextView) findViewById(R.id.dialog_remain_amount_txt);
        moneyTxt.setText(mContext.getString(R.string.wallet_trading_detail_money_unit, detail.getRemainAmountText()));
        TextView feeAmountTxt = (TextView) findViewById(R.id.dialog_clear_fee_txt);
        feeAmountTxt.setText(mContext.getString(R.string.wallet_trading_detail_money_unit, detail.getAmountText()));
        TextView totalAmountTxt = (TextView) findViewById(R.id.dialog_clear_total_amt_txt);
        totalAmountTxt.setText(mContext.getString(R.string.wallet_trading_detail_money_unit, detail.getPaidAmountText()));

        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies; with no listener set, OK behaves like cancel.
                cancel();
                if (listener != null) {
                    listener.onClearFee(detail);
                }
            }
        });

        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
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
        // The width is fixed at 72% of the display width and truncated by the cast; for example,
        // 1080 px gives 777.6, stored as 777.
        wl.width = (int) (dm.widthPixels * 0.72f);
        window.setAttributes(wl);
    }

    public interface ClearFeeListener {
        void onClearFee(OrderDetail mBean);
    }
}

/*
 * Shows a confirmation dialog with an order amount and a per-term amount, each drawn with a light
 * font on its first character, plus sure and cancel buttons. Both buttons only report to an
 * optional ConfirmListener, so closing the dialog is left to the listener, though the back key
 * still cancels it as a plain Dialog does. The window is title-less, ignores outside touches and
 * is sized to 72% of the screen width once attached.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltelio.font.FontSpan;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

/**
 * Function : 确认Dialog（订单金额、每期金额）
 */

public class WalletConfirmDialog extends Dialog {

    private TextView mOrderAmountTxt;
    private TextView mTermAmountTxt;
    private TextView sureTxt;
    private TextView mCancelTxt;

    /**
     * Read when a button is clicked, so it may be set after construction; while null, clicks do
     * nothing.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onSureClick();
        void onCancelClick();
    }

    public WalletConfirmDialog(Context context) {
        super(context);
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        setContentView(R.layout.dialog_wallet_confirm);

        mOrderAmountTxt = (TextView) findViewById(R.id.dialog_order_amount);
        mTermAmountTxt = (TextView) findViewById(R.id.dialog_term_amount);
        sureTxt = (TextView) findViewById(R.id.dialog_sure_txt);
        mCancelTxt = (TextView) findViewById(R.id.dialog_cancel_txt);

        sureTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSureClick();
                }
            }
        });

        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancelClick();
                }
            }
        });
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Input that StringUtils.isNull rejects keeps the current text. The FontSpan covers indices 0
     * to 1, the first character only: for "X120" just "X" gets the light font and "120" keeps the
     * view's own font.
     */
    public void setTermAmount(String strTermAmount){
        if (!StringUtils.isNull(strTermAmount)) {
            SpannableString s = new SpannableString(strTermAmount);
            s.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(getContext())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTermAmountTxt.setText(s, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Same rule as setTermAmount, applied to the order amount view.
     */
    public void setOrderAmount(String strOrderAmount){
        if (!StringUtils.isNull(strOrderAmount)) {
            SpannableString s = new SpannableString(strOrderAmount);
            s.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(getContext())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOrderAmountTxt.setText(s, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For a 1080-pixel-wide screen: 1080 × 0.72 = 777.6, cast down to 777 pixels.
        lp.width = (int) (dm.widthPixels * 0.72f); // 宽度
        dialogWindow.setAttributes(lp);
    }
}

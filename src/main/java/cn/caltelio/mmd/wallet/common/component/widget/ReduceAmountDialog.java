/*
 * Shows a fixed-width dialog with a description, an amount, detail text, positive and negative
 * buttons and an exit image. Every button tap and the back key are reported to an optional
 * ReduceAmountListener, and none of them closes the dialog here, so the listener has to dismiss
 * it. The text setters work any time after construction, because initViews finds the views inside
 * the constructor.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.caltelio.mmd.wallet.R;

/**
 * Function : 减额
 */

public class ReduceAmountDialog extends Dialog {

    private TextView mDescriptionTxt;
    private TextView mAmountTxt;
    private TextView detailTxt;
    private TextView positiveTxt;
    private TextView negativeTxt;
    private ImageView exitImg;
    /**
     * Read at click time, so it can be set or swapped after the click handlers are attached; while
     * null, clicks do nothing.
     */
    private ReduceAmountListener listener;

    public interface ReduceAmountListener {
        void onPositiveClick();
        void onNegativeClick();
        void onBackPressed();
        void onCancelClick();
    }

    public ReduceAmountDialog(Context context) {
        super(context);
        setupWindow();
        initViews();
    }

    /**
     * Each view is checked for null so a layout lacking one of these ids does not crash; the
     * handlers look up listener when clicked rather than when attached.
     */
    private void setupClickListeners() {
        if (null != this.exitImg) {
            this.exitImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onCancelClick();
                    }
                }
            });
        }

        if (null != this.positiveTxt) {
            this.positiveTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onPositiveClick();
                    }
                }
            });
        }

        if (null != this.negativeTxt) {
            this.negativeTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onNegativeClick();
                    }
                }
            });
        }
    }

    /**
     * Runs before initViews since requestWindowFeature must precede setContentView; outside
     * touches are ignored so only the buttons and back key act.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        setContentView(R.layout.dialog_wallet_reduce_amount);

        exitImg = (ImageView) findViewById(R.id.wallet_amount_dialog_cancel_img);
        mDescriptionTxt = (TextView) findViewById(R.id.wallet_reduce_amount_desc_txt);
        mAmountTxt = (TextView) findViewById(R.id.wallet_reduce_amount_txt);
        detailTxt = (TextView) findViewById(R.id.wallet_reduce_detail_txt);
        positiveTxt = (TextView) findViewById(R.id.wallet_positive_txt);
        negativeTxt = (TextView) findViewById(R.id.wallet_negative_txt);
        setupClickListeners();
    }

    public void setListener(ReduceAmountListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument leaves the current text unchanged; setAmount and setDetail follow the same
     * rule.
     */
    public void setDescription(String strDesc){
        if (null != mDescriptionTxt && null != strDesc) {
            mDescriptionTxt.setText(strDesc);
        }
    }

    public void setAmount(String strAmount){
        if (null != mAmountTxt && null != strAmount) {
            mAmountTxt.setText(strAmount);
        }
    }

    public void setDetail(String strDetail){
        if (null != detailTxt && null != strDetail) {
            detailTxt.setText(strDetail);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080-pixel-wide screen: 1080 × 0.744 = 803.52, cast down to 803 pixels.
        lp.width = (int) (dm.widthPixels * 0.744f); // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * super is not called, so the back key does not cancel the dialog; it only reaches the
     * listener, if one is set.
     */
    @Override
    public void onBackPressed() {
        if (null != listener) {
            listener.onBackPressed();
        }
    }
}

/*
 * Shows a dimmed dialog card with a title, a subtitle, an amount and one action text, and forwards
 * taps on that action to an ActionListener. The constructor sets up the window before the content
 * view is set, then binds the four TextViews. The text setters work as soon as construction
 * returns.
 */
package cn.caltelio.antifraud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltelio.mmd.wallet.R;

public class MedicalQuotaDialog extends Dialog implements View.OnClickListener {
    ActionListener actionListener;
    TextView mActionTxt;
    TextView mAmountTxt;
    TextView mTitleTxt;
    TextView subTitleTxt;

    public interface ActionListener {
        void onClick();
    }

    public MedicalQuotaDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, because Android throws if a feature
        // is requested after content is added; this is why setupWindow precedes init.
        setupWindow();
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_medical_quota);
        this.mTitleTxt = (TextView) findViewById(R.id.quota_title_txt);
        this.subTitleTxt = (TextView) findViewById(R.id.quota_sub_title_txt);
        this.mAmountTxt = (TextView) findViewById(R.id.quota_amount_txt);
        this.mActionTxt = (TextView) findViewById(R.id.action_active_txt);
        this.mActionTxt.setOnClickListener(this);
    }

    private void setupWindow() {
        // 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar.
        requestWindowFeature(1);
        // A transparent background (color 0) leaves only the layout's own shape visible, while
        // FLAG_DIM_BEHIND still darkens the screen behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touches outside do not dismiss the dialog; this call does not change how the back key
        // behaves.
        setCanceledOnTouchOutside(false);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A String overload beside Dialog.setTitle(CharSequence) that writes the layout's title text,
     * not the window title.
     */
    public void setTitle(String title) {
        this.mTitleTxt.setText(title);
    }

    public void setSubTitle(String subTitle) {
        this.subTitleTxt.setText(subTitle);
    }

    public void setAmount(String amount) {
        this.mAmountTxt.setText(amount);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on the action text does nothing, and the dialog never
        // dismisses itself here.
        if (this.actionListener != null) {
            this.actionListener.onClick();
        }
    }

    public void setAction(String action) {
        this.mActionTxt.setText(action);
    }
}

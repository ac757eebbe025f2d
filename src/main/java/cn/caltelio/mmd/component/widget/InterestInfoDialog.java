/*
 * Centered dialog showing a principal, an interest and a total amount. Touching outside does not
 * cancel it, so the action text is its dismissal path. The constructor sets up the window and
 * finds the views, so the three setters can be called straight after construction. Each setter
 * formats its value through the common price string and puts a font span on the first character of
 * the result. onAttachedToWindow narrows the window to 72% of the screen width.
 */
package cn.caltelio.mmd.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltelio.font.FontSpan;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.utillib.StringUtils;

public class InterestInfoDialog extends Dialog {

    TextView mTitleTxt;
    TextView principalTxt;
    TextView mInterestTxt;
    TextView totalTxt;
    TextView mActionTxt;

    public InterestInfoDialog(Context context) {
        super(context);
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Outside touches are ignored, unlike the other dialogs here, which set this to true.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        setContentView(R.layout.dialog_interest_info);
        mTitleTxt = (TextView) findViewById(R.id.dialog_title);
        principalTxt = (TextView) findViewById(R.id.dialog_principal_txt);
        mInterestTxt = (TextView) findViewById(R.id.dialog_interest_txt);
        totalTxt = (TextView) findViewById(R.id.dialog_total_txt);
        mActionTxt = (TextView) findViewById(R.id.dialog_ok);
        mActionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterestInfoDialog.this.dismiss();
            }
        });
    }

    /**
     * When StringUtils.isNull rejects the input, the previous text stays in place. The font span
     * covers only index 0 to 1 of the formatted string, that is, its first character. setInterest
     * and setTotal follow the same rules.
     */
    public void setPrincipal(String principal) {
        if (!StringUtils.isNull(principal)) {
            SpannableString sp = new SpannableString(getContext().getString(R.string.common_price, principal));
            sp.setSpan(new FontSpan(FontUtils.loadUniSansBookFont(getContext())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // BufferType.SPANNABLE keeps the text spannable inside the TextView, so the font span
            // set above is preserved.
            principalTxt.setText(sp, TextView.BufferType.SPANNABLE);
        }
    }

    public void setInterest(String interest) {
        if (!StringUtils.isNull(interest)) {
            SpannableString sp = new SpannableString(getContext().getString(R.string.common_price, interest));
            sp.setSpan(new FontSpan(FontUtils.loadUniSansBookFont(getContext())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mInterestTxt.setText(sp, TextView.BufferType.SPANNABLE);
        }
    }

    public void setTotal(String total) {
        if (!StringUtils.isNull(total)) {
            SpannableString sp = new SpannableString(getContext().getString(R.string.common_price, total));
            sp.setSpan(new FontSpan(FontUtils.loadUniSansBookFont(getContext())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTxt.setText(sp, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The int cast truncates the product. On a 1080-pixel-wide screen, 1080 × 0.72 = 777.6,
        // which gives 777.
        lp.width = (int) (dm.widthPixels * 0.72f);
        window.setAttributes(lp);
    }
}

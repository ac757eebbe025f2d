/*
 * Builds a modal dialog whose title, capital, fee, total and optional penalty rows are filled
 * after construction through separate setters. The constructor styles the window and inflates the
 * layout once, caching every view, so each setter only writes text into an existing view. The
 * amount setters wrap the text in a SpannableString that gives its first character a light font,
 * and the OK button only cancels.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.font.FontSpan;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

public class RepayListDialog extends Dialog {
    private TextView mTitleTxt;
    private TextView capitalTxt;
    private TextView feeTxt;
    private TextView totalTxt;
    private TextView okButton;
    private TextView penaltyTxt;
    private RelativeLayout penaltyLayout;

    public RepayListDialog(Context context) {
        super(context);
        // Window setup comes before initViews because requestWindowFeature is not allowed after
        // setContentView.
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Views are cached here once, and every setter depends on these fields being set, which the
     * constructor ensures before any setter can be called.
     */
    private void initViews() {
        setContentView(R.layout.dialog_repay_list_item);
        mTitleTxt = (TextView) findViewById(R.id.dialog_title);
        capitalTxt = (TextView) findViewById(R.id.dialog_capital);
        feeTxt = (TextView) findViewById(R.id.dialog_fee);
        totalTxt = (TextView) findViewById(R.id.dialog_total);
        okButton = (TextView) findViewById(R.id.dialog_ok);
        penaltyLayout = (RelativeLayout) findViewById(R.id.dialog_penalty_layout);
        penaltyTxt = (TextView) findViewById(R.id.dialog_penalty);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void setPenalty(String penaltyTxt, boolean penaltyFlag) {
        // The row shows only when the flag is true and the text passes the isNull check; otherwise
        // the whole layout is GONE, so it takes no space.
        if (penaltyFlag && !StringUtils.isNull(penaltyTxt)) {
            penaltyLayout.setVisibility(View.VISIBLE);
            SpannableString statement = new SpannableString(penaltyTxt);
            // The span covers index 0 to 1, which is the first character only, and the font is
            // loaded again on every call.
            statement.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(getContext())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.penaltyTxt.setText(statement, TextView.BufferType.SPANNABLE);
        } else {
            penaltyLayout.setVisibility(View.GONE);
        }
    }

    public void setCapital(String capital) {
        // A value rejected by isNull is ignored, which leaves whatever text the view already held
        // from the layout or an earlier call.
        if (!StringUtils.isNull(capital)) {
            SpannableString statement = new SpannableString(capital);
            statement.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(getContext())), 0, 1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            capitalTxt.setText(statement, TextView.BufferType.SPANNABLE);
        }
    }

    public void setFee(String fee) {
        if (!StringUtils.isNull(fee)) {
            SpannableString statement = new SpannableString(fee);
            statement.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(getContext())), 0, 1, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            feeTxt.setText(statement, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is 72% of the display width, cast down; for example, a 720 px screen gives
        // 518.4, so 518 px.
        wl.width = (int) (dm.widthPixels * 0.72f);
        window.setAttributes(wl);
    }

    /**
     * Because it takes a String, this overloads Dialog.setTitle(CharSequence) rather than
     * overriding it. A String argument picks this method, which writes to the layout's own title
     * view and not the window title that FEATURE_NO_TITLE removed.
     */
    public void setTitle(final String titleTxt) {
        if (!StringUtils.isNull(titleTxt)) {
            mTitleTxt.setText(titleTxt);
        }
    }

    public void setTotal(String total) {
        if (!StringUtils.isNull(total)) {
            SpannableString statement = new SpannableString(total);
            statement.setSpan(new FontSpan(FontUtils.loadUniSansLightFont(getContext())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTxt.setText(statement, TextView.BufferType.SPANNABLE);
        }
    }
}

/*
 * Shows a confirmation dialog with a title, left, right and middle texts and a single OK button
 * that closes it. Callers fill a Builder and call build; the constructor prepares the window, and
 * initViews copies the Builder's strings into the layout once. Touches outside do not close the
 * dialog, and its width is set to 72% of the screen when it is attached.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;


public class PayConfirmFeeDialog extends Dialog {

    private TextView mTitleTxt;
    private TextView leftContentTxt;
    private TextView rightContentTxt;
    private TextView middleContentTxt;
    private TextView okTxt;
    /**
     * Kept so initViews can read the texts; changing the Builder after build does not update a
     * dialog already made.
     */
    private Builder builder;

    public PayConfirmFeeDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setupWindow();
        initViews();
    }

    /**
     * Called before initViews because requestWindowFeature must precede setContentView.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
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

    public void initViews() {
        setContentView(R.layout.dialog_wallet_pay_confirm_fee);

        mTitleTxt = (TextView) findViewById(R.id.dialog_title);
        leftContentTxt = (TextView) findViewById(R.id.dialog_left_content_txt);
        rightContentTxt = (TextView) findViewById(R.id.dialog_right_content_txt);
        middleContentTxt = (TextView) findViewById(R.id.dialog_middle_content);
        okTxt = (TextView) findViewById(R.id.dialog_ok);
        // A value that StringUtils.isNull treats as missing leaves the layout's own text in place,
        // so each of the four parts is optional.
        if (!StringUtils.isNull(builder.getTitle())) mTitleTxt.setText(builder.getTitle());
        if (!StringUtils.isNull(builder.getLeftContent())) leftContentTxt.setText(builder.getLeftContent());
        if (!StringUtils.isNull(builder.getRightContent())) rightContentTxt.setText(builder.getRightContent());
        if (!StringUtils.isNull(builder.getMiddleContent())) middleContentTxt.setText(builder.getMiddleContent());
        // OK only cancels; no result is reported back to the caller.
        okTxt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * Collects the texts for the dialog; each setter returns the Builder so calls can be chained
     * before build.
     */
    public static class Builder {
        protected Context context;
        private String leftContent;
        private String rightContent;
        private String middleContent;
        private String mTitle;

        public Builder(Context context) {
            this.context = context;
        }


        public String getRightContent() {
            return rightContent;
        }



        public String getMiddleContent(){
            return middleContent;
        }

        public String getLeftContent(){
            return leftContent;
        }

        /**
         * Each call makes a new dialog from the current values; the dialog is not shown here.
         */
        public PayConfirmFeeDialog build() {
            return new PayConfirmFeeDialog(this);
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setLeftContent(String leftContent) {
            this.leftContent = leftContent;
            return this;
        }

        public Builder setRightContent(String rightContent) {
            this.rightContent = rightContent;
            return this;
        }

        public Builder setMiddleContent(String middleContent) {
            this.middleContent = middleContent;
            return this;
        }

    }
}

/*
 * Shows a title-less, dimmed dialog with a title, three content texts and one OK button, all set
 * up from a Builder. The constructor sets up the window before inflating the layout, and initViews
 * copies each Builder string into its view only when StringUtils.isNull returns false for it.
 * Otherwise the layout's own text stays. The dialog is 72% of the screen wide, an outside touch
 * does not close it, and OK cancels it.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.utillib.StringUtils;

public class PayConfirmFeeDialog extends Dialog {

    /**
     * Kept so initViews can read the strings after the window is set up.
     */
    private Builder builder;
    private TextView mTitleTxt;
    //content
    private TextView leftContentTxt;
    private TextView rightContentTxt;
    private TextView middleContentTxt;
    //button
    private TextView okTxt;


    /**
     * setupWindow runs first, because requestWindowFeature must be called before setContentView
     * inside initViews.
     */
    public PayConfirmFeeDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setupWindow();
        initViews();

    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Only OK or the back key can close the dialog, since Dialog stays cancelable by default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 铺满屏幕
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Cut to int. On a screen 1080 px wide, 1080 × 0.72 = 777.6, so the width is 777.
        lp.width = (int) (dm.widthPixels * 0.72f);
        this.getWindow().setAttributes(lp);
    }

    public void initViews() {
        setContentView(R.layout.dialog_mall_pay_confirm_fee);
        mTitleTxt = (TextView) findViewById(R.id.dialog_title);
        leftContentTxt = (TextView) findViewById(R.id.dialog_left_content_txt);
        rightContentTxt = (TextView) findViewById(R.id.dialog_right_content_txt);
        middleContentTxt = (TextView) findViewById(R.id.dialog_middle_content);
        okTxt = (TextView) findViewById(R.id.dialog_ok);

        // Each slot is set only when its Builder value passes the StringUtils.isNull check.
        if (!StringUtils.isNull(builder.getTitle())) {
            mTitleTxt.setText(builder.getTitle());
        }

        if (!StringUtils.isNull(builder.getLeftContent())) {
            leftContentTxt.setText(builder.getLeftContent());
        }

        if (!StringUtils.isNull(builder.getRightContent())) {
            rightContentTxt.setText(builder.getRightContent());
        }

        if (!StringUtils.isNull(builder.getMiddleContent())) {
            middleContentTxt.setText(builder.getMiddleContent());
        }

        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs any cancel listener before dismissing, unlike dismiss.
                cancel();
            }
        });
    }

    /**
     * Holds the context and optional strings; every setter returns the builder so calls can be
     * chained.
     */
    public static class Builder {

        protected Context context;

        private String mTitle;

        private String leftContent;

        private String rightContent;

        private String middleContent;

        public Builder(Context context) {
            this.context = context;
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public String getLeftContent() {
            return leftContent;
        }

        public Builder setLeftContent(String leftContent) {
            this.leftContent = leftContent;
            return this;
        }

        public String getRightContent() {
            return rightContent;
        }

        public Builder setRightContent(String rightContent) {
            this.rightContent = rightContent;
            return this;
        }

        public String getMiddleContent() {
            return middleContent;
        }

        public Builder setMiddleContent(String middleContent) {
            this.middleContent = middleContent;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values.
         */
        public PayConfirmFeeDialog build() {
            return new PayConfirmFeeDialog(this);
        }
    }
}

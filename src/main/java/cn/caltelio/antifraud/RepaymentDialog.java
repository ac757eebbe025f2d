/*
 * Shows a titleless dialog anchored to the bottom of the screen, stretched to the full display
 * width, offering two ways to repay. Each choice tells the optional Callback which one was picked
 * and then cancels the dialog, while the close icon only cancels. Window features are requested
 * before the content view is set, so the constructor's call order matters.
 */
package cn.caltelio.antifraud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.caltelio.mmd.wallet.R;

public class RepaymentDialog extends Dialog {

    private ImageView exitImg;
    private RelativeLayout wechatLayout;
    private RelativeLayout bankcardLayout;
    private Callback callback;

    public RepaymentDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, which initViews calls, so
        // setupWindow must come first.
        setupWindow();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.myDialogStyle);
        initViews();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        setContentView(R.layout.dialog_repayment);
        exitImg = (ImageView) findViewById(R.id.dialog_exit_img);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_repayment_layout);
        bankcardLayout = (RelativeLayout) findViewById(R.id.bankcard_repayment_layout);

        exitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional and may be set after construction through setCallback;
                // the dialog cancels whether or not anyone is notified.
                if (callback != null) {
                    callback.onWechatRepaymentSelected();
                }
                cancel();
            }
        });
        bankcardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBankcardRepaymentSelected();
                }
                cancel();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The width is applied once the window is attached, using the display width in pixels, so
        // the bottom sheet spans the screen edge to edge.
        DisplayMetrics dm = getContext().getResources()
                .getDisplayMetrics();
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = dm.widthPixels;
        win.setAttributes(params);
    }

    public interface Callback {
        void onWechatRepaymentSelected();
        void onBankcardRepaymentSelected();
    }
}

/*
 * Bottom sheet dialog that spans the full screen width, shows a title and offers two share
 * actions. Each action only calls the matching method on ShareListener, when one is set. The
 * cancel view and tapping outside both close it.
 */
package cn.caltelio.mmd.pincard.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;

public class ShareDialog extends Dialog {
    @BindView(R.id.pincard_share_title_txt)
    TextView mShareTitleTxt;
    private ShareListener shareListener;

    public interface ShareListener {
        void shareWechatFriend();

        void shareWechatMoments();
    }

    public ShareDialog(Context context, String shareTitleTxt) {
        super(context);
        initWindow();
        // Gravity and the animation style are set on the window before the content is added.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(cn.caltelio.mmd.common.R.style.myDialogStyle);
        init(shareTitleTxt);
    }

    private void init(String shareTitleTxt) {
        setContentView(cn.caltelio.mmd.pincard.R.layout.layout_pincard_share);
        ButterKnife.bind(this);
        // String.valueOf turns a null title into the text "null".
        this.mShareTitleTxt.setText(String.valueOf(shareTitleTxt));
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Unlike PersonVerifyDialog, this dialog closes when the user taps outside it.
        setCanceledOnTouchOutside(true);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override // android.app.Dialog
    @OnClick({2131427463})
    public void dismiss() {
        super.dismiss();
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is set once the dialog is attached to its window, so the sheet fills the
        // display edge to edge.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(layoutParams);
    }

    @OnClick({2131428037})
    public void shareWechatFriend() {
        // Without a listener the tap does nothing, and the dialog stays open.
        if (this.shareListener != null) {
            this.shareListener.shareWechatFriend();
        }
    }

    @OnClick({2131428038})
    public void shareWechatMoments() {
        if (this.shareListener != null) {
            this.shareListener.shareWechatMoments();
        }
    }
}

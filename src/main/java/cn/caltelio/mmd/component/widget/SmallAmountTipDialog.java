/*
 * Shows a tip dialog with a background picture loaded through GlideUtil and two buttons, close and
 * activate. Each button notifies an optional ActionListener and then dismisses the dialog. Clicks
 * reach the two handlers through the ButterKnife binding for this class.
 */
package cn.caltelio.mmd.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;

public class SmallAmountTipDialog extends Dialog {

    private ActionListener listener;

    @BindView(R.id.bg_img)
    ImageView mBgImg;

    public SmallAmountTipDialog(final Context context, String bgPic) {
        super(context);

        // Window setup runs before setContentView, since requestWindowFeature has to come before
        // content is added.
        setupWindow();
        setContentView(R.layout.dialog_small_amount_tip);
        // This overrides the true set in setupWindow, so touches outside the dialog do not cancel
        // it.
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        // small_amount_bg shows while loading and also when the load fails.
        GlideUtil.with(context).load(bgPic).placeholder(R.drawable.small_amount_bg).error(R.drawable.small_amount_bg).into(mBgImg);
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns the dialog so the call can be chained, for example into show().
     */
    public SmallAmountTipDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.close_img)
    void closeImgClick() {
        // The listener is optional; the dialog is dismissed after either button either way.
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    @OnClick(R.id.to_activate_img)
    void toActivateImgClick() {
        if (listener != null) {
            listener.onActivate();
        }
        dismiss();
    }
    public interface ActionListener {
        void onClose();

        void onActivate();
    }

}

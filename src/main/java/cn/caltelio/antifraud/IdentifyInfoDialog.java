/*
 * Shows the scanned id as fixed text and the name in an editable field, and lets the user submit,
 * cancel or dismiss. The constructor sets up the window and then inflates the layout, so setMode,
 * setName, setId and setCallback work right after construction. Submit checks the name and then
 * passes name, id and the stored callback to IdCardOcrApi. The cancel button dismisses and then
 * notifies the listener, and a tap on the background only dismisses. The dialog is sized to the
 * whole display when attached, and a pending submit is cancelled when it detaches.
 */
package cn.caltelio.antifraud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

/**
 * Full-screen dialog to confirm the OCR name and id before submitting them.
 */
public class IdentifyInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Clicks on this background layout dismiss the dialog without calling the cancel listener.
     */
    FrameLayout identifyLayout;
    TextView idTxt;
    EditText mNameEdit;
    TextView mCancelTxt;
    TextView mSubmitTxt;
    /**
     * The same instance sends the submit and is later told to cancel it in onDetachedFromWindow.
     */
    IdCardOcrApi ocrApi = new IdCardOcrApi();
    private PusherStatusCallback<Void> callback;
    private OnCancelListener cancelListener;
    private int mode;

    public IdentifyInfoDialog(Context context) {

        super(context);

        // Must come before initViews, because requestWindowFeature fails once setContentView has
        // added content.
        setupWindow();

        initViews();
    }


    /**
     * Looks up every view once; the setters below rely on these fields being set.
     */
    private void initViews() {

        setContentView(R.layout.dialog_identify_info_confirm);

        identifyLayout = (FrameLayout) findViewById(R.id.bg_identify_info_layout);

        mNameEdit = (EditText) findViewById(R.id.name_edit);
        idTxt = (TextView) findViewById(R.id.id_txt);
        mCancelTxt = (TextView) findViewById(R.id.action_cancel);
        mSubmitTxt = (TextView) findViewById(R.id.action_submit);

        identifyLayout.setOnClickListener(this);

        mCancelTxt.setOnClickListener(this);
        mSubmitTxt.setOnClickListener(this);
    }

    /**
     * The listener is replaced on each call, and null is allowed because onClick checks it before
     * use.
     */
    public void setMode(int mode, OnCancelListener cancel) {

        this.mode = mode;
        // Mode 0 labels the button as cancel; any other mode labels it as retake.
        mCancelTxt.setText(mode == 0 ? R.string.action_cancel : R.string.wallet_common_camera_retake);
        cancelListener = cancel;
    }

    /**
     * Uses getRealSize rather than DisplayMetrics, so the height includes system areas such as the
     * navigation bar.
     */
    private int getScreenHeight() {

        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display        display       = windowManager.getDefaultDisplay();
        Point        outPoint      = new Point();
        // 包含虚拟按键在内的真实高度
        display.getRealSize(outPoint);
        return outPoint.y;
    }

    private void setupWindow() {
        // 取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 点击外部不关闭
        setCanceledOnTouchOutside(false);
        // 可返回
        setCancelable(true);
    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        Window        window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Width comes from DisplayMetrics while height uses the real display size, so the dialog
        // can also cover the bottom system area.
        params.width = dm.widthPixels;
        params.height = getScreenHeight();

        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Dismisses before notifying, so the listener sees the dialog already closed.
        if (R.id.action_cancel == id) {

            dismiss();

            if (null != cancelListener) {

                cancelListener.onCancel();
            }
        } else if (R.id.action_submit == id) {
            // Submitting does not dismiss the dialog; closing it after a submit is left to the
            // callback or the user.
            String name = mNameEdit.getText().toString();
            // An empty name only moves focus back to the field, with no message.
            if ((StringUtils.isNull(name))) {
                mNameEdit.requestFocus();
                return;
            }
            // The id is sent as displayed; it is not checked here.
            String id2 = idTxt.getText().toString();
            // Same name rule as IdCardInfoPresenter.submitIdCardInfo: 2 to 20 CJK characters,
            // middle dots or bullets.
            if (!name.matches("^[\\u4e00-\\u9fa5\u00b7\u2022]{2,20}$")) {

                // A name outside the rule shows a toast and keeps the dialog open with the input
                // intact.
                UiHelper.showToastRes(R.string.wallet_apply_name_length).show();
                return;
            }

            // callback is whatever setCallback stored; if it was never called, null is passed.
            ocrApi.submitIdCardInfo(name, id2, callback);
        } else if (R.id.bg_identify_info_layout == id) {
            // Unlike the cancel button, this path does not call cancelListener.
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A submit still pending when the dialog leaves the window is cancelled.
        ocrApi.cancelSubmitIdInfo();
    }

    /**
     * The callback is read when submit is tapped, so a later call affects only later submits.
     */
    public void setCallback(PusherStatusCallback cb) {

        callback = cb;
    }

    /**
     * This text is exactly what submit sends as the id.
     */
    public void setId(String id) {
        idTxt.setText(id);
    }

    public void setName(String name) {

        mNameEdit.setText(name);
    }

    /**
     * Fired only by the cancel button, after the dialog is dismissed; back presses and background
     * taps do not call it.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}

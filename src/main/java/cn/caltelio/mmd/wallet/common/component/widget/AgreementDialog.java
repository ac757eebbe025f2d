/*
 * Bottom-anchored agreement dialog that shows the agreement in a web view and reports when the
 * user confirms. The constructor first sets up the window, then inflates and binds the layout,
 * then loads the agreement content. Reaching the bottom of the web view reveals the confirm text.
 * Tapping it notifies the optional listener and closes the dialog. Once the dialog is attached,
 * its window is resized to the full screen width and to the screen height less a fixed margin.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

public class AgreementDialog extends Dialog {
    /**
     * Optional; stays null until setConfirmListener is called, and clickClose checks for that.
     */
    ConfirmClickListener confirmListener;
    @BindView(R.id.confirm_txt)
    TextView mConfirmTxt;
    @BindView(R.id.agreement_webview)
    MmdWebView mWebView;

    public interface ConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * The bean's URL wins over its HTML description. If both are null by StringUtils, the web view
     * is left empty.
     */
    public AgreementDialog(Context context, AgreementBean bean) {
        super(context);
        // initWindow must run before initView because requestWindowFeature has to be called before
        // setContentView, or Android throws.
        initWindow();
        initView();
        if (!StringUtils.isNull(bean.getUrl())) {
            this.mWebView.loadUrl(bean.getUrl());
        } else if (!StringUtils.isNull(bean.getDesc())) {
            // Both the default encoding and the MIME charset are set to UTF-8 so inline HTML
            // renders non-ASCII text correctly.
            this.mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            this.mWebView.loadData(bean.getDesc(), "text/html; charset=UTF-8", null);
        }
        // Only the bottom-reached event matters here, so the user must scroll to the end before
        // the confirm text is shown.
        this.mWebView.setOnScrollChangeListener(new MmdWebView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollToTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollToBottom(int l, int t, int oldl, int oldt) {
                // Once shown, the confirm text stays visible.
                if (AgreementDialog.this.mConfirmTxt.getVisibility() != View.VISIBLE) {
                    AgreementDialog.this.mConfirmTxt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initWindow() {
        // The transparent background lets the layout's own shape show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(cn.caltelio.mmd.common.R.style.myDialogStyle);
        // Touches outside the window do not dismiss it, so the confirm text is the dialog's own
        // way out.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_agreement);
        // Binding must come after setContentView so the views exist. The web view is used right
        // after this in initView and the constructor.
        ButterKnife.bind(this);
        this.mWebView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    public void setConfirmListener(ConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The generated binding wires this to the confirm text's click.
     */
    @OnClick(2131427653)
    public void clickClose() {
        if (this.confirmListener != null) {
            this.confirmListener.onConfirmClick();
        }
        // The dialog is dismissed whether or not a listener was set.
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        int screenHeight = metric.heightPixels;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, screen height minus 145dp
        int height = (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145.0f, Resources.getSystem().getDisplayMetrics()));
        // Example: a 1920px-high screen at density 3 turns 145dp into 435px, so the height is
        // 1485px. The dp conversion uses the system metrics, while the screen size comes from the
        // context.
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }
}

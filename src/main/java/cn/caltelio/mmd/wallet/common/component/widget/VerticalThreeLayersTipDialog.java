/*
 * Dialog that shows a tip above up to three stacked option rows, each forwarding its click to a
 * LayerClickListener. Fluent setters return the dialog so that tip, row texts, third-row
 * visibility and listener can be chained. The window is untitled, transparent, dims what is behind
 * it, ignores outside touches and is sized to 72% of the screen width on attach.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;

public class VerticalThreeLayersTipDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView mTitleTxt;
    @BindView(R.id.dialog_tip_txt)
    TextView mTipTxt;
    @BindView(R.id.first_layer_txt)
    TextView mFirstLayerTxt;
    @BindView(R.id.dialog_second_layer_txt)
    TextView mSecondLayerTxt;
    @BindView(R.id.dialog_third_layer_txt)
    TextView mThirdLayerTxt;
    @BindView(R.id.dialog_third_layer_divider_view)
    View mThirdLayerDiverView;
    /**
     * Optional; a click with no listener set does nothing.
     */
    private LayerClickListener listener;

    public interface LayerClickListener {

        void onClickFirstLayer();
        void onClickSecondLayer();
        void onClickThirdLayer();

    }

    public VerticalThreeLayersTipDialog(Context context) {
        super(context);
        setupWindow();
        // The layout comes from the wallet R class, while the bound ids come from the imported R,
        // so that layout must contain those ids.
        setContentView(cn.caltelio.mmd.wallet.R.layout.dialog_vertical_three_layers_tip);
        ButterKnife.bind(this);
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    public VerticalThreeLayersTipDialog setListener(LayerClickListener listener) {
        this.listener = listener;
        return this;
    }
    
    /**
     * Expects a View visibility constant; the third row and its divider always change together.
     */
    public VerticalThreeLayersTipDialog setThirdLayerVisibility(int visibility) {
        mThirdLayerTxt.setVisibility(visibility);
        mThirdLayerDiverView.setVisibility(visibility);
        return this;
    }
    
    public VerticalThreeLayersTipDialog setTipText(String tip) {
        mTipTxt.setText(tip);
        return this;
    }
    
    public VerticalThreeLayersTipDialog setFirstLayerText(String text) {
        mFirstLayerTxt.setText(text);
        return this;
    }

    public VerticalThreeLayersTipDialog setSecondLayerText(String text) {
        mSecondLayerTxt.setText(text);
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // For example, 1080 px gives a width of 777 px.
        wlp.width = (int) (metrics.widthPixels * 0.72F);
        window.setAttributes(wlp);
    }

    /**
     * Each row's click handler only forwards to the listener; none of them dismisses the dialog.
     */
    @OnClick(R.id.dialog_first_layer_txt)
    void onClickFirstLayer() {
        if (listener != null) {
            listener.onClickFirstLayer();
        }
    }

    @OnClick(R.id.dialog_second_layer_txt)
    void onClickSecondLayer() {
        if (listener != null) {
            listener.onClickSecondLayer();
        }
    }

    @OnClick(R.id.dialog_third_layer_txt)
    void onClickThirdLayer() {
        if (listener != null) {
            listener.onClickThirdLayer();
        }
    }
}

/*
 * Shows a tip dialog with a title, a tip and three tappable rows. The matching binding class fills
 * in the views, and taps are forwarded to one LayerClickListener. Once attached, the window is
 * narrowed to a share of the screen width.
 */
package cn.caltelio.mmd.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.caltelio.mmd.common.R;

public class VerticalThreeLayersTipDialog extends Dialog {

    public interface LayerClickListener {
        void onClickFirstLayer();

        void onClickSecondLayer();

        void onClickThirdLayer();
    }

    /**
     * These fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    @BindView(R.id.dialog_title)
            TextView mTitleTxt;
    @BindView(R.id.dialog_tip_txt)
            TextView mTipTxt;
    @BindView(R.id.first_layer_txt)
            TextView mFirstLayerTxt;
    @BindView(R.id.second_layer_txt)
            TextView mSecondLayerTxt;

    @BindView(R.id.third_layer_txt)
            TextView mThirdLayerTxt;
    @BindView(R.id.third_layer_diver_view)
            View mThirdLayerDiverView;

    private LayerClickListener listener;

    public void setLayerClickListener(LayerClickListener listener) {
        this.listener = listener;
    }


    /**
     * Protected, so instances come from subclasses or from this package.
     */
    protected VerticalThreeLayersTipDialog(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // 72% of the display width, truncated: 1080 px gives 777.
        attrs.width = (int) (dm.widthPixels * 0.72f);
        window.setAttributes(attrs);
    }

    @OnClick(R.id.first_layer_txt)
    void onClickFirstLayer() {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onClickFirstLayer();
        }
    }

    @OnClick(R.id.second_layer_txt)
    void onClickSecondLayer() {
        if (listener != null) {
            listener.onClickSecondLayer();
        }
    }

    @OnClick(R.id.third_layer_txt)
    void onClickThirdLayer() {
        if (listener != null) {
            listener.onClickThirdLayer();
        }
    }

}

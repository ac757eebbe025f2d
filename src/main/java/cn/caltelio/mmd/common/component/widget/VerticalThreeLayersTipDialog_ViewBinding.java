/*
 * Connects a VerticalThreeLayersTipDialog to its inflated views. The constructor looks up each
 * required view by id, stores it in the dialog's fields and wires the three rows to the dialog's
 * click methods. unbind() undoes both and may run only once per binding.
 */
package cn.caltelio.mmd.common.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.R;

public class VerticalThreeLayersTipDialog_ViewBinding implements Unbinder {
    private VerticalThreeLayersTipDialog target;

    private View firstLayerView;
    private View secondLayerView;
    private View thirdLayerView;

    public VerticalThreeLayersTipDialog_ViewBinding(VerticalThreeLayersTipDialog ver, View view) {
        this.target = ver;

        // A required lookup throws if the id is missing or has the wrong view type, and the
        // description string names the field in that error.
        ver.mTitleTxt = Utils.findRequiredViewAsType(view, R.id.dialog_title, "field 'mTitleTxt'", TextView.class);
        ver.mTipTxt = Utils.findRequiredViewAsType(view, R.id.dialog_tip_txt, "field 'mTipTxt'", TextView.class);
        View mFirstLayerTxtView = Utils.findRequiredView(view, R.id.first_layer_txt, "field 'mFirstLayerTxt' and method 'onClickFirstLayer'");
        ver.mFirstLayerTxt = Utils.castView(mFirstLayerTxtView, R.id.first_layer_txt, "field 'mFirstLayerTxt'", TextView.class);
        // Keeps its own reference to each clickable row, so unbind() can still remove the listener
        // after the dialog's field is nulled.
        firstLayerView = mFirstLayerTxtView;
        // ButterKnife's debouncing listener drops further taps until the main thread has run
        // again, so a double tap fires one callback.
        firstLayerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ver.onClickFirstLayer();
            }
        });
        View mSecondLayerTxtView = Utils.findRequiredView(view, R.id.second_layer_txt, "field 'mSecondLayerTxt' and method 'onClickSecondLayer'");
        ver.mSecondLayerTxt = Utils.castView(mSecondLayerTxtView, R.id.second_layer_txt, "field 'mSecondLayerTxt'", TextView.class);
        secondLayerView = mSecondLayerTxtView;
        secondLayerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ver.onClickSecondLayer();
            }
        });
        View mThirdLayerTxtView = Utils.findRequiredView(view, R.id.third_layer_txt, "field 'mThirdLayerTxt' and method 'onClickThirdLayer'");
        ver.mThirdLayerTxt = Utils.castView(mThirdLayerTxtView, R.id.third_layer_txt, "field 'mThirdLayerTxt'", TextView.class);
        thirdLayerView = mThirdLayerTxtView;
        thirdLayerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                ver.onClickThirdLayer();
            }
        });
        ver.mThirdLayerDiverView = Utils.findRequiredView(view, R.id.third_layer_diver_view, "field 'mThirdLayerDiverView'");
    }

    @Override
    public void unbind() {
        VerticalThreeLayersTipDialog ver = target;
        if (ver == null) {
            // target is nulled just below, so a second call ends here with an exception.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        ver.mTitleTxt = null;
        ver.mTipTxt = null;
        ver.mFirstLayerTxt = null;
        ver.mSecondLayerTxt = null;
        ver.mThirdLayerTxt = null;
        ver.mThirdLayerDiverView = null;

        // Listeners are removed so the row views no longer hold the dialog through their click
        // callbacks.
        firstLayerView.setOnClickListener(null);
        firstLayerView = null;
        secondLayerView.setOnClickListener(null);
        secondLayerView = null;
        thirdLayerView.setOnClickListener(null);
        thirdLayerView = null;
    }
}

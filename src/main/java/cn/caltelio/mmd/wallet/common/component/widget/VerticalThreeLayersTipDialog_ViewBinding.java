/*
 * Connects a VerticalThreeLayersTipDialog to its views. The constructor looks up each required
 * view under source, stores it in the target's fields, and attaches debounced click listeners to
 * the three layer texts; each listener forwards to the matching click method on the target. The
 * three clicked views are also kept here so that unbind can remove their listeners. unbind clears
 * both the target's fields and these references, and works only once; a second call throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class VerticalThreeLayersTipDialog_ViewBinding implements Unbinder {
    private VerticalThreeLayersTipDialog target;

    private View firstLayerView;

    private View secondLayerView;

    private View thirdLayerView;

    public VerticalThreeLayersTipDialog_ViewBinding(VerticalThreeLayersTipDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView; the quoted string names the
        // field in that error.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitleTxt'", TextView.class);
        target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.dialog_tip_txt, "field 'mTipTxt'", TextView.class);
        // Each view is looked up once and used for both the field and the click listener. The
        // local variable is reassigned for each of the three layers.
        view = Utils.findRequiredView(source, R.id.first_layer_txt, "field 'mFirstLayerTxt' and method 'onClickFirstLayer'");
        target.mFirstLayerTxt = Utils.castView(view, R.id.first_layer_txt, "field 'mFirstLayerTxt'", TextView.class);
        firstLayerView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap calls onClickFirstLayer only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFirstLayer();
            }
        });
        view = Utils.findRequiredView(source, R.id.second_layer_txt, "field 'mSecondLayerTxt' and method 'onClickSecondLayer'");
        target.mSecondLayerTxt = Utils.castView(view, R.id.second_layer_txt, "field 'mSecondLayerTxt'", TextView.class);
        secondLayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSecondLayer();
            }
        });
        view = Utils.findRequiredView(source, R.id.third_layer_txt, "field 'mThirdLayerTxt' and method 'onClickThirdLayer'");
        target.mThirdLayerTxt = Utils.castView(view, R.id.third_layer_txt, "field 'mThirdLayerTxt'", TextView.class);
        thirdLayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickThirdLayer();
            }
        });
        // No click listener is attached to this view, so it needs no listener cleanup in unbind.
        target.mThirdLayerDiverView = Utils.findRequiredView(source, R.id.third_layer_diver_view, "field 'mThirdLayerDiverView'");
    }

    @Override
    public void unbind() {
        VerticalThreeLayersTipDialog target = this.target;
        // The target field also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTxt = null;
        target.mTipTxt = null;
        target.mFirstLayerTxt = null;
        target.mSecondLayerTxt = null;
        target.mThirdLayerTxt = null;
        target.mThirdLayerDiverView = null;

        // The listeners are removed as well as the fields, because each anonymous listener holds a
        // reference to the target.
        firstLayerView.setOnClickListener(null);
        firstLayerView = null;
        secondLayerView.setOnClickListener(null);
        secondLayerView = null;
        thirdLayerView.setOnClickListener(null);
        thirdLayerView = null;
    }
}

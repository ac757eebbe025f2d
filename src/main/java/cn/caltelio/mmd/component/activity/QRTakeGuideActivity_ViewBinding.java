/*
 * Binds QRTakeGuideActivity's guide image from a source view and routes clicks on the take area to
 * startQRScan. unbind nulls the image field, removes the listener, and throws if it is called
 * twice.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class QRTakeGuideActivity_ViewBinding implements Unbinder {
    private QRTakeGuideActivity target;
    /**
     * The take area has no field on the activity, so its view is kept here only for detaching the
     * listener in unbind.
     */
    private View takeClickAreaView;

    public QRTakeGuideActivity_ViewBinding(final QRTakeGuideActivity target, View source) {
        this.target = target;
        target.mGuideImg = Utils.findRequiredViewAsType(source, R.id.qr_code_take_guide_img, "field 'mGuideImg'", ImageView.class);
        // Looked up only for its click, so the description names just the method. A missing id
        // fails at bind time.
        View view = Utils.findRequiredView(source, R.id.take_click_area, "method 'startQRScan'");
        takeClickAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startQRScan();
            }
        });
    }

    @Override
    public void unbind() {
        QRTakeGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, a second unbind throws above.
        this.target = null;
        target.mGuideImg = null;
        this.takeClickAreaView.setOnClickListener(null);
        this.takeClickAreaView = null;
    }
}

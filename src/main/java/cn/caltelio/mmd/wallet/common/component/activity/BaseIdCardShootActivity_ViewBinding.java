/*
 * Wires the identity-card shooting screen's views and click handlers into a
 * BaseIdCardShootActivity. The constructor finds each required view in the source view and casts
 * it into the activity's field. For six of those views it also installs a debouncing click
 * listener that calls the matching activity method. unbind reverses this by nulling the activity's
 * view fields and detaching the listeners. It works only once: a second call throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class BaseIdCardShootActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
     */
    private BaseIdCardShootActivity target;

    /**
     * The six clickable views are kept here as well as on the target, because unbind nulls the
     * target's fields before it removes the listeners.
     */
    private View scanTakeView;
    private View galleryView;
    private View scanSubmitView;
    private View scanRepeatView;
    private View lightView;
    private View backView;

    public BaseIdCardShootActivity_ViewBinding(final BaseIdCardShootActivity target,
                                               View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.scan_take_txt, "field 'mScanTake' and " +
                "method 'scanTakeClick'");
        target.mScanTake = Utils.castView(view, R.id.scan_take_txt, "field 'mScanTake'", TextView
                .class);
        scanTakeView = view;
        // The debouncing listener suppresses repeat clicks fired in quick succession, so a fast
        // double tap does not call scanTakeClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanTakeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery_txt, "field 'mGalleryTxt' and " +
                "method 'galleryClick'");
        target.mGalleryTxt = Utils.castView(view, R.id.gallery_txt, "field 'mGalleryTxt'", TextView
                .class);
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.galleryClick();
            }
        });
        // The action layout and the capture title have no click handler, so each is found and cast
        // in one call and needs no stored view reference.
        target.mScanActionLayout = Utils.findRequiredViewAsType(source, R.id
                .scan_action_layout, "field 'mScanActionLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.scan_submit_txt, "field 'mScanSubmit' and " +
                "method 'submitScanClick'");
        target.mScanSubmit = Utils.castView(view, R.id.scan_submit_txt, "field 'mScanSubmit'",
                TextView.class);
        scanSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_take_repeat_txt, "field 'mScanRepeat' and" +
                " method 'scanRetakeClick'");
        target.mScanRepeat = Utils.castView(view, R.id.scan_take_repeat_txt, "field 'mScanRepeat'",
                TextView.class);
        scanRepeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanRetakeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_light_imgbtn, "field " +
                "'mToolbarLightImgBtn' and method 'lightImgClick'");
        target.mToolbarLightImgBtn = Utils.castView(view, R.id.toolbar_light_imgbtn, "field " +
                "'mToolbarLightImgBtn'", ImageButton.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lightImgClick();
            }
        });
        target.mCaptureTitle = Utils.findRequiredViewAsType(source, R.id.capture_title, "field " +
                "'mCaptureTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "field " +
                "'mToolbarBackImgBtn' and method 'backImgClick'");
        target.mToolbarBackImgBtn = Utils.castView(view, R.id.toolbar_back_imgbtn, "field " +
                "'mToolbarBackImgBtn'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseIdCardShootActivity target = this.target;
        // Guards against a double unbind, which would otherwise fail on the already-nulled view
        // references below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mScanTake = null;
        target.mGalleryTxt = null;
        target.mScanActionLayout = null;
        target.mScanSubmit = null;
        target.mScanRepeat = null;
        target.mToolbarLightImgBtn = null;
        target.mCaptureTitle = null;
        target.mToolbarBackImgBtn = null;

        // Detaching each listener drops the anonymous listener's reference to the activity before
        // the stored view is released.
        scanTakeView.setOnClickListener(null);
        scanTakeView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        scanSubmitView.setOnClickListener(null);
        scanSubmitView = null;
        scanRepeatView.setOnClickListener(null);
        scanRepeatView = null;
        lightView.setOnClickListener(null);
        lightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

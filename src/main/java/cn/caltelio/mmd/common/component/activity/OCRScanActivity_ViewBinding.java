/*
 * Connects OCRScanActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view and casts it to the field's type. Clickable views also
 * get a debouncing listener that forwards to the matching activity method. Those views are kept so
 * that unbind can detach the listeners, and unbind also nulls every bound field and marks the
 * binding as cleared.
 */
package cn.caltelio.mmd.common.component.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.R;

public class OCRScanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private OCRScanActivity target;

    /**
     * These six view references are kept only so unbind can remove the click listeners.
     */
    private View scanTakeView;
    private View galleryView;
    private View scanSubmitView;
    private View scanRepeatView;
    private View lightView;
    private View backView;

    public OCRScanActivity_ViewBinding(final OCRScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.scan_take_txt, "field 'mScanTake' and method 'scanTakeClick'");
        target.mScanTake = Utils.castView(view, R.id.scan_take_txt, "field 'mScanTake'", TextView.class);
        scanTakeView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread post, so a quick double tap calls scanTakeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanTakeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery_txt, "field 'mGalleryTxt' and method 'galleryClick'");
        target.mGalleryTxt = Utils.castView(view, R.id.gallery_txt, "field 'mGalleryTxt'", TextView.class);
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.galleryClick();
            }
        });
        // Views without a click method are looked up and cast in a single call, and no reference
        // is kept.
        target.mScanActionLayout = Utils.findRequiredViewAsType(source, R.id.scan_action_layout, "field 'mScanActionLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.scan_submit_txt, "field 'mScanSubmit' and method 'submitScanClick'");
        target.mScanSubmit = Utils.castView(view, R.id.scan_submit_txt, "field 'mScanSubmit'", TextView.class);
        scanSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_take_repeat_txt, "field 'mScanRepeat' and method 'scanRetakeClick'");
        target.mScanRepeat = Utils.castView(view, R.id.scan_take_repeat_txt, "field 'mScanRepeat'", TextView.class);
        scanRepeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanRetakeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_light_imgbtn, "field 'mToolbarLightImgBtn' and method 'lightImgClick'");
        target.mToolbarLightImgBtn = Utils.castView(view, R.id.toolbar_light_imgbtn, "field 'mToolbarLightImgBtn'", ImageButton.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lightImgClick();
            }
        });
        // Like the action layout, the title has no click handler, so only the field is set.
        target.mCaptureTitle = Utils.findRequiredViewAsType(source, R.id.capture_title, "field 'mCaptureTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "field 'mToolbarBackImgBtn' and method 'backImgClick'");
        target.mToolbarBackImgBtn = Utils.castView(view, R.id.toolbar_back_imgbtn, "field 'mToolbarBackImgBtn'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        OCRScanActivity target = this.target;
        // A second unbind throws instead of running the clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind fails fast at the check above.
        this.target = null;

        // Nulling the fields makes the activity's null-checked view code treat the views as gone.
        target.mScanTake = null;
        target.mGalleryTxt = null;
        target.mScanActionLayout = null;
        target.mScanSubmit = null;
        target.mScanRepeat = null;
        target.mToolbarLightImgBtn = null;
        target.mCaptureTitle = null;
        target.mToolbarBackImgBtn = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // listener objects.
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

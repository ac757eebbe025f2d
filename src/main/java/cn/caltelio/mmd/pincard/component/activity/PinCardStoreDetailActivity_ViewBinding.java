/*
 * Binds the store detail screen's views into fields of PinCardStoreDetailActivity and sends taps
 * on the phone icon to its onPhoneClick method. The constructor looks up each view by id inside
 * the given root view and assigns it to the matching field. unbind then clears those fields and
 * the click listener. unbind may run only once; a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.scaleviewpager.ScaleBannerView;
import cn.caltelio.mmd.pincard.R;

public class PinCardStoreDetailActivity_ViewBinding implements Unbinder {
    private PinCardStoreDetailActivity target;
    /**
     * Kept only so that unbind can detach the click listener from the phone icon view.
     */
    private View phoneImgView;

    public PinCardStoreDetailActivity_ViewBinding(PinCardStoreDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view found has a different type;
        // the quoted text names the field in that error.
        target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'mConvenientBanner'", ScaleBannerView.class);
        target.mStoreNameTxt = Utils.findRequiredViewAsType(source, R.id.store_name_txt, "field 'mStoreNameTxt'", TextView.class);
        target.mDistanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'mDistanceTxt'", TextView.class);
        target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'mAddressTxt'", TextView.class);
        target.mHourTxt = Utils.findRequiredViewAsType(source, R.id.hour_txt, "field 'mHourTxt'", TextView.class);
        target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'mDescTxt'", TextView.class);
        target.locationImg = Utils.findRequiredViewAsType(source, R.id.location_img, "field 'locationImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.phone_img, "method 'onPhoneClick'");
        phoneImgView = view;
        // The debouncing listener ignores repeat taps that come in quick succession, so a burst of
        // taps calls onPhoneClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneClick();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardStoreDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the null check above reject any later unbind call.
        this.target = null;

        target.mConvenientBanner = null;
        target.mStoreNameTxt = null;
        target.mDistanceTxt = null;
        target.mAddressTxt = null;
        target.mHourTxt = null;
        target.mDescTxt = null;
        target.locationImg = null;

        phoneImgView.setOnClickListener(null);
        phoneImgView = null;
    }
}

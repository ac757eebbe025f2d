/*
 * Binds the payment result screen's views to the activity's fields, and sends clicks on the
 * advertising image and the result button to the activity's `advertisingClick` and `handleResult`
 * methods. The constructor runs once the layout is in place. `unbind` undoes every assignment and
 * listener, and may be called only once.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class ResultOfPayActivity_ViewBinding implements Unbinder {
    private ResultOfPayActivity target;
    /**
     * The clicked views are kept so that `unbind` can detach their listeners after the activity's
     * fields are cleared.
     */
    private View viewAdvertisingImg;
    private View viewResultPayBtn;

    public ResultOfPayActivity_ViewBinding(final ResultOfPayActivity resultOfPayActivity, View view) {
        this.target = resultOfPayActivity;
        // `findRequiredView` throws if the id is absent. The description string names the field
        // and the method for that error message.
        View advertisingImg = Utils.findRequiredView(view, R.id.advertising_img, "field 'mAdvertisingImg' and method 'advertisingClick'");
        resultOfPayActivity.mAdvertisingImg = Utils.castView(advertisingImg, R.id.advertising_img, "field 'mAdvertisingImg'", ImageView.class);
        this.viewAdvertisingImg = advertisingImg;
        // `DebouncingOnClickListener` drops rapid repeat clicks, so a double tap calls
        // `advertisingClick` only once.
        advertisingImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultOfPayActivity.advertisingClick();
            }
        });
        resultOfPayActivity.mResultImg = Utils.findRequiredViewAsType(view, R.id.result_pay_img, "field 'mResultImg'", ImageView.class);
        resultOfPayActivity.mResultTxt = Utils.findRequiredViewAsType(view, R.id.result_pay_result_txt, "field 'mResultTxt'", TextView.class);
        resultOfPayActivity.mContentTxt = Utils.findRequiredViewAsType(view, R.id.result_pay_content_txt, "field 'mContentTxt'", TextView.class);
        View resultPayBtn = Utils.findRequiredView(view, R.id.result_pay_btn, "field 'mBtn' and method 'handleResult'");
        resultOfPayActivity.mBtn = Utils.castView(resultPayBtn, R.id.result_pay_btn, "field 'mBtn'", TextView.class);
        this.viewResultPayBtn = resultPayBtn;
        resultPayBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultOfPayActivity.handleResult();
            }
        });
    }

    @Override
    public void unbind() {
        ResultOfPayActivity resultOfPayActivity = this.target;
        // A second `unbind` call finds `target` null and throws.
        if (resultOfPayActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // `target` is cleared before any other work, so even a partly finished unbind makes the
        // next call hit the guard above.
        this.target = null;
        resultOfPayActivity.mAdvertisingImg = null;
        resultOfPayActivity.mResultImg = null;
        resultOfPayActivity.mResultTxt = null;
        resultOfPayActivity.mContentTxt = null;
        resultOfPayActivity.mBtn = null;
        // The listeners are removed because each anonymous listener holds the activity and would
        // keep it reachable from the view.
        this.viewAdvertisingImg.setOnClickListener(null);
        this.viewAdvertisingImg = null;
        this.viewResultPayBtn.setOnClickListener(null);
        this.viewResultPayBtn = null;
    }
}

/*
 * Binds the logistics screen's views by resource id when ButterKnife.bind runs. Each view is cast
 * to its field type, and binding fails with the quoted field name if a view is missing. The
 * add-picture view and the submit view also get debounced click listeners that call
 * onAddPictureClick and onSubmitClick. unbind clears the fields and listeners again and can
 * succeed only once.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class ReturnAddLogisticsActivity_ViewBinding implements Unbinder {
    private ReturnAddLogisticsActivity target;
    /**
     * These views are kept only so that unbind can remove the click listeners set on them.
     */
    private View addPictureView;
    private View submitView;

    /**
     * Writes directly into the activity's fields, so those fields must stay non-private and within
     * this package.
     */
    public ReturnAddLogisticsActivity_ViewBinding(final ReturnAddLogisticsActivity returnAddLogisticsActivity, View view) {
        this.target = returnAddLogisticsActivity;
        returnAddLogisticsActivity.mMerchandiseImg = Utils.findRequiredViewAsType(view, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
        returnAddLogisticsActivity.mMerchandiseNameTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        returnAddLogisticsActivity.mParamsTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_params_txt, "field 'mParamsTxt'", TextView.class);
        returnAddLogisticsActivity.mCountTxt = Utils.findRequiredViewAsType(view, R.id.merchandise_count_txt, "field 'mCountTxt'", TextView.class);
        // One lookup serves both the field and the click target, so the view is found once and
        // then cast separately.
        View findRequiredView = Utils.findRequiredView(view, R.id.add_picture_img, "field 'mAddPicImg' and method 'onAddPictureClick'");
        returnAddLogisticsActivity.mAddPicImg = Utils.castView(findRequiredView, R.id.add_picture_img, "field 'mAddPicImg'", ImageView.class);
        this.addPictureView = findRequiredView;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread has run again, so a quick double tap opens only one camera screen.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                returnAddLogisticsActivity.onAddPictureClick();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.submit_txt, "field 'mSubmitTxt' and method 'onSubmitClick'");
        returnAddLogisticsActivity.mSubmitTxt = Utils.castView(findRequiredView2, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
        this.submitView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                returnAddLogisticsActivity.onSubmitClick();
            }
        });
        returnAddLogisticsActivity.mCompanyNameEdit = Utils.findRequiredViewAsType(view, R.id.company_name_edit, "field 'mCompanyNameEdit'", EditText.class);
        returnAddLogisticsActivity.mDeliveryNoEdit = Utils.findRequiredViewAsType(view, R.id.delivery_no_edit, "field 'mDeliveryNoEdit'", EditText.class);
        // The description field is bound to return_desc_edit, so the layout must contain that id
        // or binding fails.
        returnAddLogisticsActivity.mDeliveryDescEdit = Utils.findRequiredViewAsType(view, R.id.return_desc_edit, "field 'mDeliveryDescEdit'", EditText.class);
        returnAddLogisticsActivity.mPicRecyclerView = Utils.findRequiredViewAsType(view, R.id.pic_recycler_view, "field 'mPicRecyclerView'", RecyclerView.class);
    }

    /**
     * Clearing target first makes a second call take the throw path. Removing the listeners drops
     * the anonymous classes' references to the activity.
     */
    @Override
    public void unbind() {
        ReturnAddLogisticsActivity returnAddLogisticsActivity = this.target;
        if (returnAddLogisticsActivity != null) {
            this.target = null;
            returnAddLogisticsActivity.mMerchandiseImg = null;
            returnAddLogisticsActivity.mMerchandiseNameTxt = null;
            returnAddLogisticsActivity.mParamsTxt = null;
            returnAddLogisticsActivity.mCountTxt = null;
            returnAddLogisticsActivity.mAddPicImg = null;
            returnAddLogisticsActivity.mSubmitTxt = null;
            returnAddLogisticsActivity.mCompanyNameEdit = null;
            returnAddLogisticsActivity.mDeliveryNoEdit = null;
            returnAddLogisticsActivity.mDeliveryDescEdit = null;
            returnAddLogisticsActivity.mPicRecyclerView = null;
            this.addPictureView.setOnClickListener(null);
            this.addPictureView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Binds the store-list activity's single swipe-to-load list view from the layout root and clears
 * it again on unbind. A second unbind throws because target is already null.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class MedicalBeautyStoreListActivity_ViewBinding implements Unbinder {
    private MedicalBeautyStoreListActivity target;

    public MedicalBeautyStoreListActivity_ViewBinding(MedicalBeautyStoreListActivity medicalBeautyStoreListActivity, View view) {
        this.target = medicalBeautyStoreListActivity;
        // Fails at bind time if the layout lacks this id or the view found is not a
        // SwipeToLoadRecyclerView.
        medicalBeautyStoreListActivity.mStoreListRecyclerView = Utils.findRequiredViewAsType(view, R.id.swipe_to_load_recycler_view, "field 'mStoreListRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        MedicalBeautyStoreListActivity medicalBeautyStoreListActivity = this.target;
        if (medicalBeautyStoreListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field is nulled, so any later unbind call reaches the exception
        // above.
        this.target = null;
        medicalBeautyStoreListActivity.mStoreListRecyclerView = null;
    }
}

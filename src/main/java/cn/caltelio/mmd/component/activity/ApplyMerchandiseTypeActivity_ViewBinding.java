/*
 * Assigns ApplyMerchandiseTypeActivity's three view fields by id within a source view, throwing if
 * any id is missing. unbind sets the fields back to null, and a second unbind throws.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class ApplyMerchandiseTypeActivity_ViewBinding implements Unbinder {

    private ApplyMerchandiseTypeActivity boundActivity;

    public ApplyMerchandiseTypeActivity_ViewBinding(ApplyMerchandiseTypeActivity target, View source) {
        this.boundActivity = target;
        target.mProjectLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'mProjectLayout'", LinearLayout.class);
        target.mMerchandiseView = Utils.findRequiredView(source, R.id.merchandise_view, "field 'mMerchandiseView'");
        target.mListView = Utils.findRequiredViewAsType(source, R.id.merchandise_type_listview, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        ApplyMerchandiseTypeActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // boundActivity is cleared first, which makes any later unbind call fail the null check
        // above.
        this.boundActivity = null;
        boundActivity.mProjectLayout = null;
        boundActivity.mMerchandiseView = null;
        boundActivity.mListView = null;
    }
}

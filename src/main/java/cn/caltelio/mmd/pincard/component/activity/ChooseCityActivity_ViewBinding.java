/*
 * Connects ChooseCityActivity's fields to the views of its layout and sends taps on the
 * located-city text to onLocationCityClick. The constructor looks up each required view by id and
 * casts it to the field's type. It fails with a message naming the field if a view is missing or
 * of the wrong type. unbind undoes all of this once: it clears the target's fields and removes the
 * click listener, and a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.SideBar;
import cn.caltelio.mmd.pincard.R;

public class ChooseCityActivity_ViewBinding implements Unbinder {
    private ChooseCityActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View locationCityView;

    public ChooseCityActivity_ViewBinding(final ChooseCityActivity target, View source) {
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.city_layouts_scroll, "field 'mScrollView'", ScrollView.class);
        // The location text view is both a field and a click target, so it is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.location_city_tv, "field 'mLocCityNameTv' and method 'onLocationCityClick'");
        target.mLocCityNameTv = Utils.castView(view, R.id.location_city_tv, "field 'mLocCityNameTv'", TextView.class);
        locationCityView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationCityClick();
            }
        });
        target.mHotCityLayout = Utils.findRequiredViewAsType(source, R.id.hot_cities_layout, "field 'mHotCityLayout'", LinearLayout.class);
        target.mHotCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_cities_recyclerview, "field 'mHotCityRecyclerView'", RecyclerView.class);
        target.mOpenCityLayout = Utils.findRequiredViewAsType(source, R.id.open_cities_layout, "field 'mOpenCityLayout'", RelativeLayout.class);
        target.mOpenCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.open_cities_recyclerview, "field 'mOpenCityRecyclerView'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar_layout, "field 'mSideBar'", SideBar.class);
    }

    @Override
    public void unbind() {
        ChooseCityActivity target = this.target;
        // target is set to null right after this check, so unbind can succeed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mLocCityNameTv = null;
        target.mHotCityLayout = null;
        target.mHotCityRecyclerView = null;
        target.mOpenCityLayout = null;
        target.mOpenCityRecyclerView = null;
        target.mSideBar = null;

        locationCityView.setOnClickListener(null);
        locationCityView = null;
    }
}

/*
 * Connects CPSBaseInfoActivity's annotated fields to real views and resource strings, and later
 * disconnects them, in ButterKnife's Unbinder pattern. The constructor looks up eight input views
 * and the next button under source, puts a debounced click listener on the button that calls next,
 * and loads six tag strings from source's resources. unbind clears the target reference, each view
 * field and the button's click listener, which is why the button view is also kept in nextTxtView.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.common.CommonInputView;
import cn.caltelio.mmd.common.component.widget.common.CommonSelectInputView;
import cn.caltelio.mmd.wallet.R;

public class CPSBaseInfoActivity_ViewBinding implements Unbinder {
    private CPSBaseInfoActivity target;

    /**
     * findRequiredViewAsType throws if an id is absent from source or the view has another type.
     * The layout must therefore contain all eight views with these exact classes.
     */
    public CPSBaseInfoActivity_ViewBinding(final CPSBaseInfoActivity target, View source) {
        this.target = target;
        target.mEducationView = Utils.findRequiredViewAsType(source, R.id.education_view, "field 'mEducationView'", CommonSelectInputView.class);
        target.mMarriageView = Utils.findRequiredViewAsType(source, R.id.marriage_view, "field 'mMarriageView'", CommonSelectInputView.class);
        target.mHouseView = Utils.findRequiredViewAsType(source, R.id.house_view, "field 'mHouseView'", CommonSelectInputView.class);
        target.mAreaView = Utils.findRequiredViewAsType(source, R.id.area_view, "field 'mAreaView'", CommonSelectInputView.class);
        target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", CommonInputView.class);
        target.mIncomeSourceView = Utils.findRequiredViewAsType(source, R.id.income_source_view, "field 'mIncomeSourceView'", CommonSelectInputView.class);
        target.mPayDayView = Utils.findRequiredViewAsType(source, R.id.pay_day_view, "field 'mPayDayView'", CommonSelectInputView.class);
        target.mIncomeMoneyView = Utils.findRequiredViewAsType(source, R.id.income_money_view, "field 'mIncomeMoneyView'", CommonInputView.class);
        View view;
        // The next button is looked up once and used both as the mNextTxt field and as the click
        // target. Its description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.next_txt, "field 'mNextTxt' and method 'next'");
        target.mNextTxt = Utils.castView(view, R.id.next_txt, "field 'mNextTxt'", TextView.class);
        nextTxtView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a
        // double tap does not call next twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.next();
            }
        });
        // The tag strings come from the resources of source's own context, so they use the same
        // configuration as the views they are compared with.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mEducationTag = res.getString(R.string.wallet_cps_base_info_education);
        target.mMarriageTag = res.getString(R.string.wallet_cps_base_info_marriage);
        target.mHouseTag = res.getString(R.string.wallet_cps_base_info_house);
        target.mAreaTag = res.getString(R.string.wallet_cps_base_info_area);
        target.mIncomeSourceTag = res.getString(R.string.wallet_cps_base_info_income_source);
        target.mPayDayTag = res.getString(R.string.wallet_cps_base_info_pay_day);
    }

    @Override
    public void unbind() {
        CPSBaseInfoActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used even if a later step fails. The string
        // fields are left as they are, and only view references are released.
        this.target = null;
        target.mEducationView = null;
        target.mMarriageView = null;
        target.mHouseView = null;
        target.mAreaView = null;
        target.mAddressView = null;
        target.mIncomeSourceView = null;
        target.mPayDayView = null;
        target.mIncomeMoneyView = null;
        target.mNextTxt = null;
        // The listener is removed through the kept view reference, because target.mNextTxt has
        // just been set to null.
        nextTxtView.setOnClickListener(null);
        nextTxtView = null;
    }

    /**
     * Holds the next button only so that unbind can detach its click listener.
     */
    private View nextTxtView;
}

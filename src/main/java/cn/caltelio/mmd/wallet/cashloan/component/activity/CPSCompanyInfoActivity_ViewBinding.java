/*
 * Connects CPSCompanyInfoActivity's annotated fields to views and resource strings, and later
 * disconnects them, in ButterKnife's Unbinder pattern. The constructor looks up six input views
 * and the next button, gives the button a debounced listener that calls next, and loads three tag
 * strings. unbind clears the target reference, each view field and the button's listener, using
 * the kept nextTxtView.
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

public class CPSCompanyInfoActivity_ViewBinding implements Unbinder {
    private CPSCompanyInfoActivity target;

    /**
     * findRequiredViewAsType throws if an id is missing under source or the view has another
     * class, so the layout must provide all six fields.
     */
    public CPSCompanyInfoActivity_ViewBinding(final CPSCompanyInfoActivity target, View source) {
        this.target = target;
        target.mCompanyNameView = Utils.findRequiredViewAsType(source, R.id.company_name_view, "field 'mCompanyNameView'", CommonInputView.class);
        target.mAreaView = Utils.findRequiredViewAsType(source, R.id.area_view, "field 'mAreaView'", CommonSelectInputView.class);
        target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", CommonInputView.class);
        target.mPositionView = Utils.findRequiredViewAsType(source, R.id.position_view, "field 'mPositionView'", CommonInputView.class);
        target.mIndustryView = Utils.findRequiredViewAsType(source, R.id.industry_view, "field 'mIndustryView'", CommonSelectInputView.class);
        target.mProfessionView = Utils.findRequiredViewAsType(source, R.id.profession_view, "field 'mProfessionView'", CommonSelectInputView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.next_txt, "field 'mNextTxt' and method 'next'");
        target.mNextTxt = Utils.castView(view, R.id.next_txt, "field 'mNextTxt'", TextView.class);
        nextTxtView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap
        // submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.next();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // The strings are read from source's context resources, the same configuration the view
        // tags come from.
        target.mAreaTag = res.getString(R.string.wallet_cps_company_area);
        target.mIndustryTag = res.getString(R.string.wallet_cps_company_industry);
        target.mProfessionTag = res.getString(R.string.wallet_cps_company_profession);
    }

    @Override
    public void unbind() {
        CPSCompanyInfoActivity target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCompanyNameView = null;
        target.mAreaView = null;
        target.mAddressView = null;
        target.mPositionView = null;
        target.mIndustryView = null;
        target.mProfessionView = null;
        target.mNextTxt = null;
        // The listener is removed through nextTxtView, because target.mNextTxt has already been
        // set to null.
        nextTxtView.setOnClickListener(null);
        nextTxtView = null;
    }

    /**
     * Holds the next button only so that unbind can detach its listener.
     */
    private View nextTxtView;
}

/*
 * Connects OrderCheckoutActivity's view fields and click handlers to the views of a layout, in
 * ButterKnife's generated-binder style. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it to the activity. Four of these views also get a
 * DebouncingOnClickListener that forwards to selectWxPayment, clickPayButton, onNetErrorClick or
 * clickBackButton. unbind reverses this by nulling the fields and removing the listeners, and it
 * can run only once.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class OrderCheckoutActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks a binder that has already been unbound.
     */
    private OrderCheckoutActivity target;
    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    private View viewWxPaymentLayout;
    private View viewPayBtn;
    private View viewNetErrorLayout;
    private View viewBackButton;

    public OrderCheckoutActivity_ViewBinding(final OrderCheckoutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message. Every id here must therefore exist in the layout.
        target.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.payment_amount_txt, "field 'mAmountTxt'", TextView.class);
        target.mMemePaymentLayout = Utils.findRequiredViewAsType(source, R.id.meme_payment_layout, "field 'mMemePaymentLayout'", LinearLayout.class);
        target.mMemePaymentTxt = Utils.findRequiredViewAsType(source, R.id.meme_payment_title, "field 'mMemePaymentTxt'", TextView.class);
        target.mMemeQuotaTxt = Utils.findRequiredViewAsType(source, R.id.meme_quota, "field 'mMemeQuotaTxt'", TextView.class);
        target.mMemePaymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.payment_meme_recyclerview, "field 'mMemePaymentRecyclerView'", RecyclerView.class);
        // The row is both a field and a click target, so it is looked up once, cast for the field
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.wx_payment_layout, "field 'mWxPaymentLayout' and method 'selectWxPayment'");
        target.mWxPaymentLayout = Utils.castView(view, R.id.wx_payment_layout, "field 'mWxPaymentLayout'", LinearLayout.class);
        viewWxPaymentLayout = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls selectWxPayment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectWxPayment();
            }
        });
        target.mWxPaymentTxt = Utils.findRequiredViewAsType(source, R.id.wx_payment_title, "field 'mWxPaymentTxt'", TextView.class);
        target.mWxPaymentCheckbox = Utils.findRequiredViewAsType(source, R.id.wx_payment_checkbox, "field 'mWxPaymentCheckbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'clickPayButton'");
        target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
        viewPayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        viewNetErrorLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorClick();
            }
        });
        target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImage'", ImageView.class);
        target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mTipTxt'", TextView.class);
        // The back button has no field in the activity: only its click handler is bound, and the
        // view is stored just for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'clickBackButton'");
        viewBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        OrderCheckoutActivity target = this.target;
        // target is nulled first, so a second unbind call throws IllegalStateException instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and any later access to them throws
        // NullPointerException.
        target.mAmountTxt = null;
        target.mMemePaymentLayout = null;
        target.mMemePaymentTxt = null;
        target.mMemeQuotaTxt = null;
        target.mMemePaymentRecyclerView = null;
        target.mWxPaymentLayout = null;
        target.mWxPaymentTxt = null;
        target.mWxPaymentCheckbox = null;
        target.mPayBtn = null;
        target.mNetErrorLayout = null;
        target.mTipImage = null;
        target.mTipTxt = null;

        viewWxPaymentLayout.setOnClickListener(null);
        viewWxPaymentLayout = null;
        viewPayBtn.setOnClickListener(null);
        viewPayBtn = null;
        viewNetErrorLayout.setOnClickListener(null);
        viewNetErrorLayout = null;
        viewBackButton.setOnClickListener(null);
        viewBackButton = null;
    }
}

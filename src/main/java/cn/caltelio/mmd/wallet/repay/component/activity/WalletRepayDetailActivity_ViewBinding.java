/*
 * Binds the views of the repay-detail screen to fields of WalletRepayDetailActivity and wires four
 * click handlers to methods on that activity. The constructor looks up each view by id under the
 * given source view and assigns it to the activity's field. For each clickable view it also keeps
 * its own reference, so unbind can later detach the listener. unbind is meant to be called once
 * after construction: it nulls every assigned field, removes the four listeners and drops all
 * references, and a second call throws.
 */
package cn.caltelio.mmd.wallet.repay.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

public class WalletRepayDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private WalletRepayDetailActivity target;
    /**
     * These four views are kept only so unbind can remove the click listeners set on them; for the
     * back button, which has no activity field, this is its only reference.
     */
    private View rightTitleView;
    private View repayView;
    private View flipperLayoutView;
    private View backView;

    /**
     * Every lookup is required: findRequiredView and findRequiredViewAsType throw, with the given
     * field description, when the id is missing under source or the view has the wrong type, so a
     * layout lacking any of these ids fails here instead of leaving a null field.
     */
    public WalletRepayDetailActivity_ViewBinding(final WalletRepayDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.wallet_repay_detail_root_layout, "field 'mRootLayout'", KeyBoardLinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.wallet_repay_detail_scroll_view, "field 'mScrollView'", KeyBoardScrollView.class);
        target.mAddBankCardIconImg = Utils.findRequiredViewAsType(source, R.id.add_bank_card_icon_img, "field 'mAddBankCardIconImg'", ImageView.class);
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so the field, the saved reference and the listener all share the same instance.
        view = Utils.findRequiredView(source, R.id.toolbar_right_title_txt, "field 'mTitleRightTxt' and method 'rightTitleClick'");
        target.mTitleRightTxt = Utils.castView(view, R.id.toolbar_right_title_txt, "field 'mTitleRightTxt'", TextView.class);
        rightTitleView = view;
        // DebouncingOnClickListener passes clicks on to doClick and drops clicks that follow a
        // just-handled click too closely, so a quick double tap does not call rightTitleClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rightTitleClick();
            }
        });
        target.mAddBankCardInfoTxt = Utils.findRequiredViewAsType(source, R.id.add_bank_card_info_txt, "field 'mAddBankCardInfoTxt'", TextView.class);
        target.mBankCardIconImg = Utils.findRequiredViewAsType(source, R.id.bank_card_icon_img, "field 'mBankCardIconImg'", ImageView.class);
        target.mBankCardNameTxt = Utils.findRequiredViewAsType(source, R.id.bank_card_name_txt, "field 'mBankCardNameTxt'", TextView.class);
        target.mBankCardNumTxt = Utils.findRequiredViewAsType(source, R.id.bank_card_num_txt, "field 'mBankCardNumTxt'", TextView.class);
        target.mChangeBankCardTxt = Utils.findRequiredViewAsType(source, R.id.change_bank_card_txt, "field 'mChangeBankCardTxt'", TextView.class);
        target.mRepayAmountTxt = Utils.findRequiredViewAsType(source, R.id.repay_amount_text, "field 'mRepayAmountTxt'", TextView.class);
        target.mBankCardLayout = Utils.findRequiredViewAsType(source, R.id.bank_card_layout, "field 'mBankCardLayout'", RelativeLayout.class);
        target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.repay_info_layout, "field 'mPhoneLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.view_flipper_layout, "field 'mViewFlipperLayout' and method 'viewFlipperLayoutClick'");
        target.mViewFlipperLayout = Utils.castView(view, R.id.view_flipper_layout, "field 'mViewFlipperLayout'", LinearLayout.class);
        flipperLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewFlipperLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_repay_txt, "field 'mRepayTxt' and method 'repay'");
        target.mRepayTxt = Utils.castView(view, R.id.wallet_repay_txt, "field 'mRepayTxt'", TextView.class);
        repayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.repay();
            }
        });
        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
        // The back button is bound only to backImgBtnClick; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backImgBtnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backImgBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the fields below can
        // still be nulled through it.
        WalletRepayDetailActivity target = this.target;
        if (target == null) {
            // After a first call, target is null and the saved views are gone, so a repeated call
            // stops here instead of touching null references.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRootLayout = null;
            target.mScrollView = null;
            target.mAddBankCardIconImg = null;
            target.mTitleTxt = null;
            target.mTitleRightTxt = null;
            target.mAddBankCardInfoTxt = null;
            target.mBankCardIconImg = null;
            target.mBankCardNameTxt = null;
            target.mBankCardNumTxt = null;
            target.mChangeBankCardTxt = null;
            target.mRepayAmountTxt = null;
            target.mBankCardLayout = null;
            target.mPhoneLayout = null;
            target.mViewFlipperLayout = null;
            target.mRepayTxt = null;
            target.mViewFlipper = null;
            // Removing each listener drops the anonymous listener's hold on the activity, and
            // nulling the saved view then leaves this binding holding no views.
            this.rightTitleView.setOnClickListener(null);
            this.rightTitleView = null;
            this.flipperLayoutView.setOnClickListener(null);
            this.flipperLayoutView = null;
            this.repayView.setOnClickListener(null);
            this.repayView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}

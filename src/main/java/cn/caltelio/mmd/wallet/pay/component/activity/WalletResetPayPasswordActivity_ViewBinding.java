/*
 * Binds the reset-pay-password screen's views into fields of the activity and routes taps on six
 * of them to activity methods. unbind reverses this. The constructor looks up each view by id
 * under source. Butter Knife's required lookups throw if an id is missing or the view has the
 * wrong type, so a layout change shows up at bind time. The binder keeps its own references to the
 * six clickable views, so unbind can detach their listeners after it has nulled the activity's
 * fields. unbind may run once per binder, and a second call throws.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

public class WalletResetPayPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses it as the guard that tells a first call
     * from a repeated one.
     */
    private WalletResetPayPasswordActivity target;
    /**
     * These views are held only so unbind can clear their click listeners. The activity's fields
     * are nulled before that happens.
     */
    private View oldPwdShowImgView;
    private View oldPwdDeleteImgView;
    private View newPwdShowImgView;
    private View newPwdDeleteImgView;
    private View saveTxtView;
    private View forgetPwdTxtView;

    public WalletResetPayPasswordActivity_ViewBinding(final WalletResetPayPasswordActivity target, View source) {
        this.target = target;
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.reset_pay_pwd_root_layout, "field 'mRootLayout'", KeyBoardLinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.reset_pay_pwd_scroll_view, "field 'mScrollView'", KeyBoardScrollView.class);
        target.mOldPwdEdit = Utils.findRequiredViewAsType(source, R.id.wallet_old_pwd_edit, "field 'mOldPwdEdit'", EditText.class);
        // The view is fetched untyped and then cast, because the same instance feeds both the
        // field and the click listener. The description names both, so a failure message says
        // which binding broke.
        View view = Utils.findRequiredView(source, R.id.old_pwd_eye_img, "field 'mOldPwdShowImg' and method 'whetherShowOldPds'");
        target.mOldPwdShowImg = Utils.castView(view, R.id.old_pwd_eye_img, "field 'mOldPwdShowImg'", ImageView.class);
        this.oldPwdShowImgView = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the reset from
        // the previous accepted click has run. A fast double tap therefore calls whetherShowOldPds
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.whetherShowOldPds();
            }
        });
        View oldPwdDeleteImgView = Utils.findRequiredView(source, R.id.old_pwd_delete_img, "field 'mOldPwdDeleteImg' and method 'deleteOldPwd'");
        target.mOldPwdDeleteImg = Utils.castView(oldPwdDeleteImgView, R.id.old_pwd_delete_img, "field 'mOldPwdDeleteImg'", ImageView.class);
        this.oldPwdDeleteImgView = oldPwdDeleteImgView;
        oldPwdDeleteImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteOldPwd();
            }
        });
        // The new-password edit field has no listener, so it is bound by a single typed lookup
        // like the other plain fields.
        target.mNewPwdEdit = Utils.findRequiredViewAsType(source, R.id.wallet_new_pwd_edit, "field 'mNewPwdEdit'", EditText.class);
        View newPwdShowImgView = Utils.findRequiredView(source, R.id.new_pwd_eye_img, "field 'mNewPwdShowImg' and method 'whetherShowNewPds'");
        target.mNewPwdShowImg = Utils.castView(newPwdShowImgView, R.id.new_pwd_eye_img, "field 'mNewPwdShowImg'", ImageView.class);
        this.newPwdShowImgView = newPwdShowImgView;
        newPwdShowImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.whetherShowNewPds();
            }
        });
        View newPwdDeleteImgView = Utils.findRequiredView(source, R.id.new_pwd_delete_img, "field 'mNewPwdDeleteImg' and method 'deleteNewPwd'");
        target.mNewPwdDeleteImg = Utils.castView(newPwdDeleteImgView, R.id.new_pwd_delete_img, "field 'mNewPwdDeleteImg'", ImageView.class);
        this.newPwdDeleteImgView = newPwdDeleteImgView;
        newPwdDeleteImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteNewPwd();
            }
        });
        // Debouncing applies here as well, so a rapid double tap on the save text produces a
        // single save() call.
        View saveTxtView = Utils.findRequiredView(source, R.id.wallet_reset_pwd_ok_Txt, "field 'mSaveTxt' and method 'save'");
        target.mSaveTxt = Utils.castView(saveTxtView, R.id.wallet_reset_pwd_ok_Txt, "field 'mSaveTxt'", TextView.class);
        this.saveTxtView = saveTxtView;
        saveTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        // This is the last binding, and forgetPwd gets the same debounced wiring as the others.
        View forgetPwdTxtView = Utils.findRequiredView(source, R.id.forget_txt, "field 'mForgetPwdTxt' and method 'forgetPwd'");
        target.mForgetPwdTxt = Utils.castView(forgetPwdTxtView, R.id.forget_txt, "field 'mForgetPwdTxt'", TextView.class);
        this.forgetPwdTxtView = forgetPwdTxtView;
        forgetPwdTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetPwd();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local so it can be nulled below while its fields are still
        // being cleared.
        WalletResetPayPasswordActivity walletResetPayPasswordActivity = this.target;
        if (walletResetPayPasswordActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field resets, so a repeated unbind hits the exception above
        // rather than running partway.
        this.target = null;
        walletResetPayPasswordActivity.mRootLayout = null;
        walletResetPayPasswordActivity.mScrollView = null;
        walletResetPayPasswordActivity.mOldPwdEdit = null;
        walletResetPayPasswordActivity.mOldPwdShowImg = null;
        walletResetPayPasswordActivity.mOldPwdDeleteImg = null;
        walletResetPayPasswordActivity.mNewPwdEdit = null;
        walletResetPayPasswordActivity.mNewPwdShowImg = null;
        walletResetPayPasswordActivity.mNewPwdDeleteImg = null;
        walletResetPayPasswordActivity.mSaveTxt = null;
        walletResetPayPasswordActivity.mForgetPwdTxt = null;
        // The anonymous listeners capture the activity. Removing them means these views stop
        // calling into it, and then the binder drops the views themselves.
        this.oldPwdShowImgView.setOnClickListener(null);
        this.oldPwdShowImgView = null;
        this.oldPwdDeleteImgView.setOnClickListener(null);
        this.oldPwdDeleteImgView = null;
        this.newPwdShowImgView.setOnClickListener(null);
        this.newPwdShowImgView = null;
        this.newPwdDeleteImgView.setOnClickListener(null);
        this.newPwdDeleteImgView = null;
        this.saveTxtView.setOnClickListener(null);
        this.saveTxtView = null;
        this.forgetPwdTxtView.setOnClickListener(null);
        this.forgetPwdTxtView = null;
    }
}

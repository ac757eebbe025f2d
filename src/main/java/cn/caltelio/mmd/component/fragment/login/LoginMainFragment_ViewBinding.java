/*
 * Binds a LoginMainFragment's views and click handlers in the ButterKnife style. The constructor
 * finds seven views under the root and stores them in the fragment's fields. It installs debounced
 * listeners on eleven views, each routed to one fragment method. The six click-only views (back,
 * register, forgot password and three third-party icons) get no fragment field. Every clickable
 * view is kept in a field here so unbind can remove its listener and null it.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class LoginMainFragment_ViewBinding implements Unbinder {
    private LoginMainFragment target;
    /**
     * Each of these holds a clickable view only so unbind can detach its listener.
     */
    private View phoneEditView;
    private View pwdEditView;
    private View pwdDeleteView;
    private View phoneDeleteView;
    private View confirmView;
    private View backView;
    private View registerView;
    private View forgetPwdView;
    private View qqView;
    private View weiXinView;
    private View weiBoView;

    public LoginMainFragment_ViewBinding(final LoginMainFragment loginMainFragment, View view) {
        this.target = loginMainFragment;
        // The description names both the field and the method, so a missing view fails with a
        // message that points at both bindings.
        View view1 = Utils.findRequiredView(view, R.id.normal_login_phone_edit, "field 'mPhoneEdit' and method 'inputPhoneNumber'");
        loginMainFragment.mPhoneEdit = Utils.castView(view1, R.id.normal_login_phone_edit, "field 'mPhoneEdit'", EditText.class);
        this.phoneEditView = view1;
        // Clicks on the phone field itself go to inputPhoneNumber; text changes are handled
        // separately by the fragment's TextWatcher.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.inputPhoneNumber();
            }
        });
        // The underline images are looked up only as fields and get no listener.
        loginMainFragment.mPhoneLineImg = Utils.findRequiredViewAsType(view, R.id.normal_login_phone_line_img, "field 'mPhoneLineImg'", ImageView.class);
        View view2 = Utils.findRequiredView(view, R.id.normal_login_pwd_edit, "field 'mPwdEdit' and method 'inputPwd'");
        loginMainFragment.mPwdEdit = Utils.castView(view2, R.id.normal_login_pwd_edit, "field 'mPwdEdit'", EditText.class);
        this.pwdEditView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.inputPwd();
            }
        });
        loginMainFragment.mPwdLineImg = Utils.findRequiredViewAsType(view, R.id.normal_login_pwd_line_img, "field 'mPwdLineImg'", ImageView.class);
        // The password delete icon calls deletePwdValue, which empties the field and so re-runs
        // the fragment's validation.
        View view3 = Utils.findRequiredView(view, R.id.normal_login_pwd_delete_img, "field 'mPwdDeleteImg' and method 'deletePwdValue'");
        loginMainFragment.mPwdDeleteImg = Utils.castView(view3, R.id.normal_login_pwd_delete_img, "field 'mPwdDeleteImg'", ImageView.class);
        this.pwdDeleteView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.deletePwdValue();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.normal_login_phone_delete_img, "field 'mPhoneDeleteImg' and method 'deletePhoneValue'");
        loginMainFragment.mPhoneDeleteImg = Utils.castView(view4, R.id.normal_login_phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
        this.phoneDeleteView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.deletePhoneValue();
            }
        });
        // The confirm button is stored as mConfirmTxt, which setButtonEnabled styles, and clicks
        // go to login.
        View view5 = Utils.findRequiredView(view, R.id.normal_login_click_btn, "field 'mConfirmTxt' and method 'login'");
        loginMainFragment.mConfirmTxt = Utils.castView(view5, R.id.normal_login_click_btn, "field 'mConfirmTxt'", TextView.class);
        this.confirmView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.login();
            }
        });
        // Back and the links after it bind only a method, so the fragment holds no reference to
        // these views.
        View view6 = Utils.findRequiredView(view, R.id.normal_login_back_img, "method 'back'");
        this.backView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.back();
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.wallet_normal_login_register_txt, "method 'registerUser'");
        this.registerView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.registerUser();
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.wallet_normal_login_forget_pwd_txt, "method 'findPassword'");
        this.forgetPwdView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.findPassword();
            }
        });
        // The three third-party icons each route to a fragment method that checks the network
        // before calling the host.
        View view9 = Utils.findRequiredView(view, R.id.normal_login_qq_img, "method 'loginQq'");
        this.qqView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.loginQq();
            }
        });
        View view10 = Utils.findRequiredView(view, R.id.normal_login_weixin_img, "method 'loginWeiXin'");
        this.weiXinView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.loginWeiXin();
            }
        });
        View view11 = Utils.findRequiredView(view, R.id.normal_login_weibo_img, "method 'loginWeiBo'");
        this.weiBoView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loginMainFragment.loginWeiBo();
            }
        });
    }

    @Override
    public void unbind() {
        LoginMainFragment loginMainFragment = this.target;
        if (loginMainFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw instead of running again.
        this.target = null;
        // Only the seven views bound as fields are nulled here; the click-only views are cleared
        // through this class's own fields below.
        loginMainFragment.mPhoneEdit = null;
        loginMainFragment.mPhoneLineImg = null;
        loginMainFragment.mPwdEdit = null;
        loginMainFragment.mPwdLineImg = null;
        loginMainFragment.mPwdDeleteImg = null;
        loginMainFragment.mPhoneDeleteImg = null;
        loginMainFragment.mConfirmTxt = null;
        // Each listener is removed before its reference is dropped, so no view keeps the fragment
        // reachable through an anonymous listener.
        this.phoneEditView.setOnClickListener(null);
        this.phoneEditView = null;
        this.pwdEditView.setOnClickListener(null);
        this.pwdEditView = null;
        this.pwdDeleteView.setOnClickListener(null);
        this.pwdDeleteView = null;
        this.phoneDeleteView.setOnClickListener(null);
        this.phoneDeleteView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.registerView.setOnClickListener(null);
        this.registerView = null;
        this.forgetPwdView.setOnClickListener(null);
        this.forgetPwdView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;
        this.weiXinView.setOnClickListener(null);
        this.weiXinView = null;
        this.weiBoView.setOnClickListener(null);
        this.weiBoView = null;
    }
}

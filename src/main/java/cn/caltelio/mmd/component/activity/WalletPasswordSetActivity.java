/*
 * Lets the user reach the login-password and pay-password settings. Each onResume either asks the
 * presenter whether passwords are set or, when offline, shows the network-error layout.
 * showUserInfo installs the real layout and hands the bean to presenter.initLayout;
 * showLoginPwdSet and setPayPwdLayoutVisible then adjust the bound views. Row clicks are passed to
 * the presenter, and the open* methods start the login-password or pay-password screens.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.UserInfoView;
import cn.caltelio.mmd.model.bean.RepayStatBean;
import cn.caltelio.antifraud.WalletPasswordSetPresenter;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletResetPayPasswordActivity;
import cn.caltelio.utillib.NetworkUtils;

/**
 * No layout is set in onCreate. showUserInfo or showNetError sets one, so the bound fields stay
 * null until showUserInfo has run.
 */
public class WalletPasswordSetActivity extends BaseFragmentActivity<WalletPasswordSetPresenter, UserInfoView> implements UserInfoView {
    /**
     * Pay-password row, also a click target; it is shown only when setPayPwdLayoutVisible receives
     * true.
     */
    @BindView(R.id.wallet_pay_password_set_relativelayout)
    RelativeLayout mPayPasswordSetRelativeLayout;
    /**
     * Label in the login-password row: the "modify" string when a login password is set, the "set"
     * string otherwise.
     */
    @BindView(R.id.wallet_login_password_set_txt)
    TextView mLoginPasswordSetTxt;

    @Override
    public void showUserInfo(RepayStatBean bean) {
        // The layout is set and bound again on every call, which replaces the error layout that
        // showNetError may have shown.
        setContentView(R.layout.activity_wallet_password_set);
        ButterKnife.bind(this);
        presenter.initLayout(bean);
    }

    @Override
    public void showLoginPwdSet(boolean isSet) {
        mLoginPasswordSetTxt.setText(isSet ? R.string.wallet_login_password_modify : R.string.wallet_login_password_set);
    }

    @OnClick(R.id.wallet_login_password_set_relativelayout)
    public void loginPasswordLayoutClick() {
        presenter.handleLoginPasswordLayoutClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every return to this screen, including coming back from the password screens started
     * below, so the row states are requested again each time. resetToolbar runs before either
     * branch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetToolbar();
        if(NetworkUtils.isNetworkAvailable(this)){
            presenter.requestIsSetPwd();
        } else {
            showNetError();
        }
    }

    @Override
    public void setPayPwdLayoutVisible(boolean isSet) {
        // GONE removes the row from the layout entirely instead of leaving a blank space.
        mPayPasswordSetRelativeLayout.setVisibility(isSet ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.wallet_pay_password_set_relativelayout)
    public void payPasswordSetLayoutClick() {
        presenter.handlePasswordSetLayoutClick();
    }

    @Override
    protected Class<WalletPasswordSetPresenter> getPresenterClass() {
        return WalletPasswordSetPresenter.class;
    }

    @Override
    protected Class<UserInfoView> getModelClass() {
        return UserInfoView.class;
    }

    @Override
    public void showNetError() {
        // Replaces the whole content with the error layout, which has its own title and back
        // button; both are set here by id.
        setContentView(R.layout.activity_net_error);
        ((TextView) findViewById(R.id.toolbar_center_title_txt)).setText(R.string.wallet_password_set);
        //设置返回
        ImageButton backImageButton = (ImageButton) findViewById(R.id.net_error_back_imgbtn);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //刷新按钮
        LinearLayout mRefreshLayout = (LinearLayout) findViewById(R.id.net_error_linearlayout);
        // Retrying leaves the error layout in place; it goes away only when showUserInfo sets the
        // password layout again. Offline, a tap only shows the no-network message.
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkAvailable(WalletPasswordSetActivity.this)) {
                    showErrorNoNetwork();
                    return;
                }
                presenter.requestIsSetPwd();
            }
        });
    }



    @Override
    public void showPageTitle() {
        setCenterTitleById(R.string.wallet_password_set);
    }

    @Override
    public void openLoginPwdModify() {
        Intent loginPwdIntent = new Intent(this, WalletSetLoginPwdActivity.class);
        // The two launchers differ only in where_from_key: 17 here, 16 in openLoginPwdSet.
        loginPwdIntent.putExtra("where_from_key", 17);
        startActivity(loginPwdIntent);
    }

    @Override
    public void openLoginPwdSet() {
        Intent loginPwdIntent = new Intent(this, WalletSetLoginPwdActivity.class);
        loginPwdIntent.putExtra("where_from_key", 16);
        startActivity(loginPwdIntent);
    }

    @Override
    public void openResetPayPwd() {
        // Opens the pay-password reset screen with no extras.
        Intent payPwdIntent = new Intent(this, WalletResetPayPasswordActivity.class);
        startActivity(payPwdIntent);
    }
}

/*
 * Turns a string tag into a newly constructed fragment, with one switch case per known tag and
 * null for any other. Each call builds a fresh instance and keeps no cache, so callers own the
 * result. The login-related tags such as "fragment_wallet_register", "fragment_wallet_forget_pwd"
 * and "fragment_dynamic_login_main" are the same strings LoginMainFragment passes to saveParam.
 */
package cn.caltelio.mmd.component.fragment;

import androidx.fragment.app.Fragment;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.mmd.component.fragment.login.LoginMainFragment;
import cn.caltelio.mmd.component.fragment.login.WalletDynamicLoginCodeFragment;
import cn.caltelio.mmd.component.fragment.login.WalletDynamicLoginPhoneFragment;
import cn.caltelio.mmd.component.fragment.login.WalletForgetPwdFragment;
import cn.caltelio.mmd.component.fragment.login.WalletRegisterAccountFragment;
import cn.caltelio.mmd.component.fragment.login.WalletThirdPartyLoginFragment;

public class FragmentFactory {
    // Creates a new fragment for the given tag; unknown tags give null.
    public static Fragment createFragment(String tag) {
        // Declared as BaseFragment, so every case must create a BaseFragment subclass.
        BaseMvpFragment fragment;
        // A String switch matches with equals, so tags are case-sensitive and must match exactly,
        // and a null tag throws NullPointerException before any case is tried.
        switch (tag) {
            case "fragment_home":
                fragment = new HomeFragment();
                break;
            case "fragment_mine":
                fragment = new MyFragment();
                break;
            case "fragment_dynamic_login_main":
                fragment = new WalletDynamicLoginPhoneFragment();
                break;
            case "fragment_dynamic_login_code":
                fragment = new WalletDynamicLoginCodeFragment();
                break;
            case "fragment_login_main":
                fragment = new LoginMainFragment();
                break;
            case "fragment_wallet_register":
                fragment = new WalletRegisterAccountFragment();
                break;
            case "fragment_wallet_forget_pwd":
                fragment = new WalletForgetPwdFragment();
                break;
            case "fragment_third_party_login":
                fragment = new WalletThirdPartyLoginFragment();
                break;
            default:
                fragment = null;
                break;
        }
        // The result is whichever case ran, so "fragment_home" gives a new HomeFragment and
        // "Fragment_Home" falls to default and gives null.
        return fragment;
    }
}

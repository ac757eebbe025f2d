package cn.caltelio.mmd.component.fragment;

import androidx.fragment.app.Fragment;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.mmd.component.fragment.login.LoginMainFragment;
import cn.caltelio.mmd.component.fragment.login.WalletDynamicLoginCodeFragment;
import cn.caltelio.mmd.component.fragment.login.WalletDynamicLoginPhoneFragment;
import cn.caltelio.mmd.component.fragment.login.WalletForgetPwdFragment;
import cn.caltelio.mmd.component.fragment.login.WalletRegisterAccountFragment;
import cn.caltelio.mmd.component.fragment.login.WalletThirdPartyLoginFragment;

/**
 * The tags match the strings LoginMainFragment passes to saveParam, for example
 * "fragment_wallet_register".
 */
public class FragmentFactory {
    // Creates a new fragment for the given tag; unknown tags give null.
    public static Fragment createFragment(String str) {
        // Declared as BaseFragment, so every case must create a BaseFragment subclass. The name
        // does not limit it to the home screen.
        BaseMvpFragment homeFragment;
        // Switching on a null String throws NullPointerException here, so a null tag fails rather
        // than returning null.
        switch (str) {
            case "fragment_home":
                homeFragment = new HomeFragment();
                break;
            case "fragment_mine":
                homeFragment = new MyFragment();
                break;
            case "fragment_dynamic_login_main":
                homeFragment = new WalletDynamicLoginPhoneFragment();
                break;
            case "fragment_dynamic_login_code":
                homeFragment = new WalletDynamicLoginCodeFragment();
                break;
            case "fragment_login_main":
                homeFragment = new LoginMainFragment();
                break;
            case "fragment_wallet_register":
                homeFragment = new WalletRegisterAccountFragment();
                break;
            case "fragment_wallet_forget_pwd":
                homeFragment = new WalletForgetPwdFragment();
                break;
            case "fragment_third_party_login":
                homeFragment = new WalletThirdPartyLoginFragment();
                break;
            default:
                homeFragment = null;
                break;
        }
        return homeFragment;
    }
}

/*
 * Maps a dialog tag string to a new instance of one of three pay dialog fragments, and returns
 * null for any other tag.
 */
package cn.caltelio.mmd.wallet.pay.component.fragment;

import androidx.fragment.app.Fragment;

public class PayDialogFactory {

    public static Fragment createDialogByTag(String tag) {
        // The hash check only narrows the match and equals confirms it, so a different tag that
        // shares a hash still ends at index -1. A null tag throws NullPointerException here.
        int hashCode = tag.hashCode();
        int index;
        if (hashCode != -1938659760) {
            if (hashCode != -204722487) {
                if (hashCode == 809858669 && tag.equals("fragment_pay_confirm_dialog")) {
                    index = 0;
                } else {
                    index = -1;
                }
            } else if (tag.equals("fragment_pay_protocol_dialog")) {
                index = 2;
            } else {
                index = -1;
            }
        } else if (tag.equals("fragment_pay_pwd_dialog")) {
            index = 1;
        } else {
            index = -1;
        }
        // Each call returns a fresh fragment; for example, "fragment_pay_pwd_dialog" gives index 1
        // and a new PayPwdDialogFragment.
        switch (index) {
            case 0:
                return new ConfirmPayDialogFragment();
            case 1:
                return new PayPwdDialogFragment();
            case 2:
                return new PayProtocolDialogFragment();
            default:
                return null;
        }
    }
}

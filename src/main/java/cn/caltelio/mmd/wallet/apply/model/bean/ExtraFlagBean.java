/*
 * Adds a contactSelected flag, false until set, to the fields inherited from Pair.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

import cn.caltelio.mmd.common.model.bean.Pair;

public class ExtraFlagBean extends Pair {

    boolean contactSelected;

    public boolean isContactSelected() {
        return contactSelected;
    }

    public void setContactSelected(boolean contactSelected) {
        this.contactSelected = contactSelected;
    }
}

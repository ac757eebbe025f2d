/*
 * Reply data that tells whether the user is an old member and lists info details, each with a
 * type, a value and a flag saying whether it may be modified. isOldMember is derived from the int
 * flag, and only 1 counts. A flag of 0, 2 or -1 reads as false.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.io.Serializable;
import java.util.List;

public class OldMemberApplyInfoBean {

    private int oldMemberFlag;
    private List<InfoDetail> infoDetailList;

    public boolean isOldMember() {
        return oldMemberFlag == 1;
    }

    public List<InfoDetail> getInfoDetailList() {
        return infoDetailList;
    }

    public void setInfoDetailList(List<InfoDetail> infoDetailList) {
        this.infoDetailList = infoDetailList;
    }

    public void setOldMemberFlag(int oldMemberFlag) {
        this.oldMemberFlag = oldMemberFlag;
    }

    /**
     * Serializable so the detail list can be put into an Intent extra by the bank card
     * interceptor.
     */
    public static class InfoDetail implements Serializable {

        private String mType;
        private String mValue;
        private boolean mCanModify;

        public String getType() {
            return mType;
        }

        public String getValue() {
            return mValue;
        }

        public boolean isCanModify() {
            return mCanModify;
        }

        public void setCanModify(boolean canModify) {
            mCanModify = canModify;
        }

        public void setType(String type) {
            mType = type;
        }

        public void setValue(String value) {
            mValue = value;
        }
    }
}

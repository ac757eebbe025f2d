package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * Contact-info step of the CPS form: loads the saved section, fills the direct (1) or other (2)
 * contact from the address book, keeps each selection in the form, lets the next button through
 * only when every field is filled, and submits the section.
 */
public class ContactInfoPresenter extends CpsFormPresenter<CashLoanAuthView> {
    private static final String APPLY_TYPE = "apply_type_contact_info";

    private int mPosition;

    public ContactInfoPresenter(CashLoanAuthView view) {
        super(view, APPLY_TYPE);
    }

    @Override
    protected void showForm(FormDataBean data) {
        mView.fillContactInfo(data);
    }

    @Override
    protected void openNext(String nextPage) {
        mView.openLink(nextPage);
    }

    /**
     * Which contact the next address-book pick fills: 1 the direct one, 2 the other one.
     */
    public void markPosition(int position) {
        mPosition = position;
    }

    /**
     * Keeps the digits of a picked number and drops a leading 86 country code. Returns "" when
     * what is left is no mobile number.
     */
    public String handlePhoneNumber(String phoneNumber) {
        String digits = phoneNumber.replaceAll("\\D", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return ValidateUtils.isPhoneNumber(digits) ? digits : "";
    }

    /**
     * A number already given for the other contact can't be used again.
     */
    public boolean checkPhoneIsRepeated(String phone) {
        return phone.equals(mPosition == 1 ? mFormData.text18 : mFormData.text12);
    }

    public void handleContactData(String name, String phone) {
        if (mPosition == 1) {
            mFormData.text11 = name;
            mFormData.text12 = phone;
            mView.setDirectPhoneAndName(phone, name);
        } else if (mPosition == 2) {
            mFormData.text17 = name;
            mFormData.text18 = phone;
            mView.setOtherPhoneAndName(phone, name);
        }
    }

    /**
     * Direct relation, direct phone, direct name, area, address, other relation, other phone and
     * other name.
     */
    @Override
    protected void setNextEnabled(boolean enabled) {
        if (enabled) {
            mView.enableNextButton();
        } else {
            mView.disableNextButton();
        }
    }

    /**
     * A contact name holding a digit is no name (a number or a code): it is refused.
     */
    public void handleSubmitData(String directName, String address, String otherName) {
        if (directName.matches(".*\\d.*") || otherName.matches(".*\\d.*")) {
            mView.showContactNameError();
            return;
        }
        mFormData.text11 = directName;
        mFormData.text06 = address;
        mFormData.text17 = otherName;
        submitForm();
    }

    /**
     * The request code is the selection type: 16 direct relation, 8 area, 17 other relation.
     */
    public void initSelection(int type, WalletDictSearchBean bean) {
        switch (type) {
            case 16:
                mFormData.text15 = bean.getName();
                mFormData.text16 = bean.getValue();
                mView.setDirectRelationValue(bean.getName());
                break;
            case 8:
                String[] area = splitArea(bean);
                mFormData.text13 = area[0];
                mFormData.text14 = area[1];
                mFormData.text07 = area[2];
                mFormData.text08 = area[3];
                mFormData.text09 = area[4];
                mFormData.text10 = area[5];
                mView.setAreaValue(area[0] + " " + area[2] + " " + area[4]);
                break;
            case 17:
                mFormData.text19 = bean.getName();
                mFormData.text03 = bean.getValue();
                mView.setOtherRelationValue(bean.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void clear() {
        mModel.cancelContactInfo();
    }
}

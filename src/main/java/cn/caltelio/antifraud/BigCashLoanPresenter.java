/*
 * Gathers the fields of a larger cash loan application and submits them. These are dictionary
 * picks for industry (index 6) and education (index 7), an area parsed from a tab-separated name
 * and a numeric region code, and a contact whose phone must differ from the signed-in user's. The
 * picks and the contact phone are kept in fields and read by submitBigCashLoan, so initSelection
 * must run for both indices before submitting. clear cancels the model's request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean;
import cn.caltelio.utillib.PhoneUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BigCashLoanPresenter implements PresenterContract {
    private ActivationStepView mView;
    private BigCashLoanApi mModel;
    private WalletDictSearchBean mIndustry;
    private WalletDictSearchBean mEducation;
    /**
     * One bean is reused across picks: each pick overwrites the names, but the ids change only
     * when the new code has at least six characters.
     */
    private AddressBean mAreaBean = new AddressBean();
    private String mContactPhoneNumber;
    private String mContactName;

    public BigCashLoanPresenter(ActivationStepView view) {
        mView = view;
        mModel = new BigCashLoanApi();
    }

    public void initSelection(int index, WalletDictSearchBean bean) {
        if (bean != null) {
            String name = bean.getName();
            // Indices other than 6 and 7, and a null bean, change nothing.
            switch (index) {
                //所属行业
                case 6:
                    mIndustry = bean;
                    mView.setIndustryText(name);
                    break;
                //学历
                case 7:
                    mEducation = bean;
                    mView.setEducationText(name);
                    break;
                default:
                    break;
            }
        }
    }

    public void handlerAreaSelect(WalletDictSearchBean bean) {

        String name = bean.getName();
        String[] areaNames = name.split("\t");
        String areaCode = bean.getValue();
        if (areaNames.length >= 1) {
            // A name of three tab-separated parts P, C, D fills province, city and house number in
            // that order; fewer parts put the whole name in province and blank the other two.
            if (areaNames.length >= 3) {

                mAreaBean.setProvince(areaNames[0]);
                mAreaBean.setCity(areaNames[1]);
                mAreaBean.setHouseNo(areaNames[2]);
            } else {
                mAreaBean.setProvince(name);
                mAreaBean.setCity("");
                mAreaBean.setHouseNo("");
            }
        }
        // Ids come from prefixes of the code: "110105" gives province 110000, city 110100 and
        // county 110105. A code with non-digit characters makes Integer.valueOf throw
        // NumberFormatException.
        if (!StringUtils.isNull(areaCode) && areaCode.length() >= 6) {
            String provinceCodeStr = areaCode.substring(0, 2) + "0000";
            String cityCodeStr = areaCode.substring(0, 4) + "00";
            mAreaBean.setProvinceId(Integer.valueOf(provinceCodeStr));
            mAreaBean.setCityId(Integer.valueOf(cityCodeStr));
            mAreaBean.setCountyId(Integer.valueOf(areaCode));
        }
        mView.setAreaText(mAreaBean.getProvince() + mAreaBean.getCity() + mAreaBean.getHouseNo());
    }

    public void handleContactData(String name, String rawPhone) {

        // Login is checked first. A blank phone, or one equal to the user's own phone, shows the
        // input error and keeps the previously chosen contact.
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.startToLoginTransToMainActivity();
            return;
        }
        if (StringUtils.isNull(rawPhone)) {
            mView.showInputError();
            return;
        }
        if (rawPhone.equals(AppConfig.getInstance().getUser().getPhone())) {
            mView.showInputError();
            return;
        } else {
            mContactName = name;
            mContactPhoneNumber = rawPhone;
            mView.setContactText(name);
        }
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }

    /**
     * Joins every digit run and keeps the last 11 digits, so "+86 139 1234 5678" becomes
     * 8613912345678 and then 13912345678. The result is returned only if PhoneUtils.isMobileNo
     * accepts it, otherwise null.
     */
    public String handlePhoneNumber(String phoneNumber) {
        Pattern compile = Pattern.compile("(\\d+)");
        Matcher matcher = compile.matcher(phoneNumber);
        StringBuilder sb = new StringBuilder("");
        while (matcher.find()) {
            sb.append(matcher.group(1));
        }
        String result = sb.toString();
        if (result.length() > 11) {
            result = result.substring(result.length() - 11);
        }
        return !PhoneUtils.isMobileNo(result) ? null : result;
    }

    /**
     * Needs initSelection for indices 6 and 7 first, since it reads both picks. The contact phone
     * comes from handleContactData, while the contact name is taken from the argument.
     */
    public void submitBigCashLoan(String realName, String idNo, String company, String contactName, String liveArea, String liveAddress) {
        mModel.submitLoanApplication(realName, idNo, mIndustry.getValue(), mEducation.getValue(), company, contactName, mContactPhoneNumber, liveArea, liveAddress, new VtCallback() {
            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object response, String code) {
                handleSubmitSuccess((String) response, code);
            }

            public void handleSubmitSuccess(String msg, String code) {
                mView.onSubmitSuccess();
            }

            @Override
            public void onError(String msg, String code) {
                mView.showToast(msg);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

        });
    }

}

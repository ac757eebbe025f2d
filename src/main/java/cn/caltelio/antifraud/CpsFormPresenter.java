package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * What the three steps of the CPS form (base, company and contact info) share: each loads its
 * saved section, keeps the selections in the form, lets the next button through only when every
 * field is filled, and submits the section, whose answer names the next page.
 */
public abstract class CpsFormPresenter<V extends BaseActivityView> implements PresenterContract {
    protected final V mView;
    protected final ApplyInfoApi mModel = new ApplyInfoApi();
    protected FormDataBean mFormData = new FormDataBean();
    private final String mApplyType;

    CpsFormPresenter(V view, String applyType) {
        mView = view;
        mApplyType = applyType;
    }

    protected abstract void showForm(FormDataBean data);

    protected abstract void setNextEnabled(boolean enabled);

    protected abstract void openNext(String nextPage);

    public void handlePageInfo() {
        mModel.loadApplyInfo(mApplyType, new ViewStatusCallback<FormDataBean>(mView) {
            @Override
            public void onSuccess(FormDataBean data, String desc) {
                mFormData = data;
                showForm(data);
            }
        });
    }

    /**
     * The step's fields in the activity's order: the next button is enabled only when none is
     * empty.
     */
    public void checkInputStatus(List<String> inputs) {
        for (String input : inputs) {
            if (StringUtils.isNull(input) || input.trim().length() == 0) {
                setNextEnabled(false);
                return;
            }
        }
        setNextEnabled(true);
    }

    protected void submitForm() {
        mModel.submitApplyInfo(mApplyType, mFormData, new ViewStatusCallback<String>(mView) {
            @Override
            public void onSuccess(String nextPage, String desc) {
                openNext(nextPage);
            }
        });
    }

    /**
     * The area selector returns "province\tcity\tdistrict" with the district code as value; the
     * city and province codes are its prefixes ("123456" gives "123400" and "120000"). Returns
     * province, its code, city, its code, district, its code.
     */
    static String[] splitArea(WalletDictSearchBean bean) {
        String[] names = bean.getName().split("\t");
        String districtId = bean.getValue();
        String[] area = new String[]{names[0], "", names.length > 1 ? names[1] : "", "",
                names.length > 2 ? names[2] : "", ""};
        if (!StringUtils.isNull(districtId) && districtId.length() >= 6) {
            area[1] = districtId.substring(0, 2) + "0000";
            area[3] = districtId.substring(0, 4) + "00";
            area[5] = districtId;
        }
        return area;
    }
}

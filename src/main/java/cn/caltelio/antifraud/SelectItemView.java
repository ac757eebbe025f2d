/*
 * View contract driven by SelectItemPresenter: it shows the loaded items and the title and carries
 * out the moves between picker steps, each call passing the chosen WalletDictSearchBean or its
 * value.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;

import java.util.List;

public interface SelectItemView extends BaseActivityView {

    void goBackToApply(WalletDictSearchBean bean);

    void showItemList(List<WalletDictSearchBean> mSchoolCites);

    void goBackToCity(WalletDictSearchBean bean);

    void goBackToProvince(WalletDictSearchBean bean);

    void skipFromProvinceToCity(String value);

    void setTitle(String title);

    void selectItemAndFinish(int type, WalletDictSearchBean bean);

    void skipFromCityToSchool(String province, String value);

    void xjdSkipFromProvinceToCity(WalletDictSearchBean bean);

    void xjdJustSelectProvinceAndFinish(WalletDictSearchBean bean);

    void xjdJustSelectCityAndGoBackToProvince(WalletDictSearchBean bean);

    void xjdGoBackFromAreaToCity(WalletDictSearchBean bean);

    /**
     * Receives the province bean kept by the presenter together with the chosen city, so the area
     * step has both parents.
     */
    void skipFromCityToArea(WalletDictSearchBean provinceBean, WalletDictSearchBean cityBean);
}

/*
 * Screen contract through which a presenter hands over a list of agreements to display.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;

import java.util.ArrayList;

public interface AgreementListView extends BaseActivityView
{
    void showAgreementList(ArrayList<AgreementBean> agreementList);
}

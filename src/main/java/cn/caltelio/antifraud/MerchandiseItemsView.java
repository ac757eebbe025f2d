package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.AmountApplyBean;
import cn.caltelio.mmd.model.bean.MerchandiseSpecBean;

import java.util.List;

public interface MerchandiseItemsView extends BaseActivityView {
    void showProjects(List<MerchandiseSpecBean> projects);

    void showSubProjects(List<String> projects);

    void navigateToAmountApply(AmountApplyBean amountApplyBean);

    void selectFirstLevel(int position);

    void disableConfirm();

    void enableConfirm();

    void showSubLayout();

    void hideSubLayout();
}

package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.MerchantInfoBean;

import java.util.List;

public interface ApplyMerchandiseTypeView extends BaseActivityView {
    void setTitle(String title);

    void showProjectContent();

    void showTypeContent();

    void showProjectTypes(String title, List<MerchantInfoBean.ProjectType> projectTypeList);

    void showTypeNames(String title, List<String> typeList);

    void openTypeSelection(List<String> originTypeList, String title);

    void returnContent(String content);

    void finishActivity();
}

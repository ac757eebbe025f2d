package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;

public interface ApplyView extends BaseActivityView {
    void showApplyInfo(ApplyInfoBean applyInfoBean);

    void showIdNoEditFlag(int idNoEditFlag);

    void showNameEditFlag(int nameEditFlag);

    void showCaUrl(String refOrderNo);

    void showSubmitResult(String resultTitle, String resultDesc, String resultAction, String actionUrl);

    void showApplyResult(String title, String subTitle, String amount, String action, String url, boolean nextPage);

    void showMessage(String msg);
}

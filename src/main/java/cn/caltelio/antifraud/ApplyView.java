package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;

public interface ApplyView extends BaseActivityView {
    void showApplyInfo(ApplyInfoBean applyInfoBean);

    void showIdNoEditFlag(int i);

    void showNameEditFlag(int i);

    void showCaUrl(String str);

    void showSubmitResult(String str, String str2, String str3, String str4);

    void showApplyResult(String str, String str2, String str3, String str4, String str5, boolean z);

    void showMessage(String str);
}

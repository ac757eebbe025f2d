/*
 * Contract for the pre-activation info form: scan hints, camera opening, submit state, name and ID
 * values, and field and general errors.
 */
package cn.caltelio.antifraud;

/**
 * 激活前信息采集界面
 */
@SuppressWarnings("WeakerAccess")
public interface IdCardInfoView extends BaseActivityView {
    /**
     * 显示输入项的提示文案
     */
    void showInputHints();

    /**
     * 显示扫描成功提示
     */
    void showScanSuccess();

    /** 显示扫描失败提示
     */
    void showScanFailure();

    /**
     * 打开摄像头
     */
    void openCamera();

    /**
     * 显示保存成功
     */
    void onSubmitSuccess();

    /**
     * 显示信息填写错误
     */
    void showNameError();

    /**
     * Shown when the ID number is shorter than 18 characters.
     */
    void showIdNoError();

    /**
     * @param enabled 是否设置可否提交
     */
    void setSubmitEnabled(boolean enabled);

    /**
     * Used both to prefill from a scan and to write back trimmed input.
     */
    void setName(String name);

    void showErrorMessage(String message);

    void setIdNo(String idNo);
}

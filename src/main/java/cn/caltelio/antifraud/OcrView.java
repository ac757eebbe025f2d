/*
 * Callbacks OcrPresenter uses to report upload progress, success and errors.
 */
package cn.caltelio.antifraud;

public interface OcrView {
    void showOcrError(String errorMsg);

    void showLoadView();

    void finishLoadView();

    void onOcrSuccess();

    void showErrorCode(String e, String code);
}

/*
 * Receives FaceCheckPresenter's outcomes: result strings, failure messages and reset requests.
 */
package cn.caltelio.antifraud;

public interface FaceCheckView extends BaseActivityView {
    void showFaceCheckSuccess(String result);
    void showFaceCheckFailure(String msg);
    void reset();
}

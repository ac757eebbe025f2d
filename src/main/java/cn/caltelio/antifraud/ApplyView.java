/*
 * Screen contract for the apply-progress flow: progress display and poll scheduling, navigation to
 * merchandise, to an order detail or to a URL, and two result displays. nextPage in
 * showApplyResult is handed through unchanged for the view to act on.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;

public interface ApplyView extends BaseActivityView {
    void openApplyMerchandise(ApplyInfoBean applyInfoBean);

    void showProgress(int progress);

    void scheduleNextPoll(int progress);

    void openOrderDetail(String refOrderNo);

    void showSubmitResult(String resultTitle, String resultDesc, String resultAction, String actionUrl);

    void showApplyResult(String title, String subTitle, String amount, String action, String url, boolean nextPage);

    void openPage(String url);
}

/*
 * Validates a feedback form and submits it through FeedbackModel, reporting each outcome to
 * FeedBackView. handleSendFeedback runs its checks in a fixed order and stops at the first
 * failure, so each tap gives at most one message. transferBtnStatus applies the same emptiness
 * test as checkContent to enable or disable the submit button. clear cancels the request of the
 * model current at that time, which may be one supplied through setModel.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

public class FeedbackPresenter implements BasePresenter {

    /**
     * Minimum content length; content whose StringUtils.getLength result is below 10 is rejected.
     */
    private final static int LENGTH_OF_CONTENT = 10;
    /**
     * Minimum contact length, checked before the contact is passed to ValidateUtils.
     */
    private final static int LENGTH_OF_CONTACT = 4;

    private final FeedBackView mView;
    private FeedbackModel mModel;

    public FeedbackPresenter(FeedBackView view) {
        this.mView = view;
        mModel = new FeedbackModel();
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }

    /**
     * Returns true for the rejecting case: a contact with a StringUtils length of 3 fails, and one
     * of 4 passes.
     */
    private boolean checkContactLength(String contact) {
        return StringUtils.getLength(contact) < LENGTH_OF_CONTACT;
    }

    /**
     * True when either field is null or blank after trimming; the null tests come first, so trim
     * is never called on null.
     */
    private boolean checkContent(String content, String contact) {
        return contact == null || content == null
                || StringUtils.isNull(content.trim())
                || StringUtils.isNull(contact.trim());
    }

    private boolean checkContentLength(String content) {
        return StringUtils.getLength(content) < LENGTH_OF_CONTENT;
    }

    /**
     * 处理点击提交反馈按钮
     *
     * @param content 反馈的内容
     * @param contact 反馈的联系人，如电话号码和邮箱
     */
    public void handleSendFeedback(String content, String contact) {
        // Empty input returns without any view message; transferBtnStatus disables the button for
        // the same input.
        if (checkContent(content, contact)) {
            return;
        }

        if (checkContactLength(contact)) {
            mView.showContactTooShort();
            return;
        }

        // A contact that is long enough but fails ValidateUtils gets the same too-short message.
        if (!ValidateUtils.isValidInput(contact)) {
            mView.showContactTooShort();
            return;
        }

        if (checkContentLength(content)) {
            mView.showContentTooShort();
            return;
        }

        // onFinish hides the load view that onStart showed; on success the confirmation is shown
        // before the activity is finished.
        mModel.submitFeedback(content, contact, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String des) {
                mView.showErrorNetworkToast(des);
            }

            @Override
            public void onError(String des, String code) {
                mView.showToast(des);
            }

            @Override
            public void onSuccess(String responseJson, String des) {
                mView.showCommitSuccess();
                mView.finishActivity();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * 设置 model
     */
    public void setModel(FeedbackModel model) {
        this.mModel = model;
    }

    public void transferBtnStatus(String content, String contact) {
        if (content == null || contact == null
                || StringUtils.isNull(content.trim())
                || StringUtils.isNull(contact.trim())) {

            mView.disableSubmitButton();
        } else {
            mView.enableSubmitButton();
        }
    }
}

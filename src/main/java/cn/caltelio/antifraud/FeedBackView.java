package cn.caltelio.antifraud;

/**
 * The feedback form.
 */
public interface FeedBackView extends LoginAwareView {

    void showContentTooShort();

    void showContactTooShort();

    void disableSubmitButton();

    void enableSubmitButton();

    void showCommitSuccess();

    void finishActivity();
}

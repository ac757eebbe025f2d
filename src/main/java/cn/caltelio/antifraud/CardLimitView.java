package cn.caltelio.antifraud;

public interface CardLimitView extends BaseActivityView {
    void showCardLimitLoading();

    void hideCardLimitLoading();

    void showCardLimitEmpty();

    void showProgress();

    void showCardLimitList();

    void setConfirmEnabled(boolean isSelectVerifyCode);

    void showCardLimitMessage(String message);

    /**
     * Reports a failure for one card, identified by its integer id, with a message.
     */
    void showCardLimitError(int cardId, String message);

    void showCardLimitResult(int code, String type);
}

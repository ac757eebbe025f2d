package cn.caltelio.antifraud;

public interface ActivationActionView extends BaseView {
    void showSubmitButton();

    void showCancelButton();

    void hideButtons();
}

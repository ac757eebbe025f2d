package cn.caltelio.mmd;

public interface ActivationActionView extends BaseView {
    void showSubmitButton();

    void showCancelButton();

    void hideButtons();
}

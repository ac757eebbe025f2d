package cn.caltelio.mmd;

public interface ActivationLoadView extends BaseView {

    void showLoading();

    void hideLoading();
}

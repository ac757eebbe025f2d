package cn.caltelio.antifraud;

/**
 * View for one activation step: progress, step texts and completion.
 */
public interface ActivationStepView extends BaseView {

    void showProgress();

    void setStepTitle(String stepTitle);

    void setStepTip(String stepTip);

    void setStepHint(String stepHint);

    void setStepButton(String stepButton);

    void onStepDone();
}

package cn.caltelio.antifraud;

/**
 * View of the big cash loan commit page: the picked industry, education, contact and area, input
 * errors and the submit result.
 */
public interface ActivationStepView extends BaseActivityView {

    void showInputError();

    void setIndustryText(String text);

    void setEducationText(String text);

    void setContactText(String text);

    void setAreaText(String text);

    void onSubmitSuccess();
}

package cn.caltelio.antifraud;

/**
 * View for a single text-input step of activation, with its error and keyboard.
 */
public interface ActivationInputView extends BaseView {

    void setTitle(String title);

    void setHint(String hint);

    void setInputText(String text);

    void setError(String error);

    void setButtonText(String buttonText);

    void setSubTitle(String subTitle);

    void setInputType(int inputType);

    void reset();

    void hideKeyboard();
}

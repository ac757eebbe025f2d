package cn.caltelio.antifraud;

/**
 * The six step methods take no arguments. Status and image are raw ints with no declared values.
 */
public interface ResultView extends BaseActivityView
{
    void showStepOne();

    void showStepTwo();

    void showStepThree();

    void showStepFour();

    void showStepFive();

    void showStepSix();

    void setMessage(String message);

    void setStatus(int status);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setButtonText(String buttonText);

    void setHint(String imageUrl);

    void setFootnote(String url);

    void setResultImg(int resId);

    void showRetry();
}

/*
 * Screen contract for the post-payment result page: text, image and advert setters, success or
 * failure display, and moves to other pages or a link.
 */
package cn.caltelio.antifraud;

public interface ResultView extends BaseActivityView
{
    void openOrderDetail();

    void openHomePage();

    void closePage();

    void openMallOrderList();

    void showPaySuccessResult();

    void showPayFailResult();

    void setPageTitle(String pageTitle);

    void finishWithResult(int resultCode);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setButtonText(String buttonText);

    void showAdvertImage(String imageUrl);

    void openLinkUrl(String url);

    void setResultImg(int resId);

    void openMainPage();
}

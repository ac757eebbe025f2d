/*
 * Extends the card-add view with back, next and title controls.
 */
package cn.caltelio.antifraud;

public interface ActivationNavView extends CardAddView {
    void showBack();

    void showNext();

    void setTitle(String title);
}

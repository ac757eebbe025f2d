package cn.caltelio.antifraud;

/**
 * The screen where the user picks two emergency contacts.
 */
public interface SelectContactView extends LoginAwareView {

    void setCommitEnabled(boolean enabled);

    void showContactError();

    void showFirstContact(String contactName);

    void showSecondContact(String contactName);

    void onFirstContactSelected();

    void openTradePasswordSet();
}

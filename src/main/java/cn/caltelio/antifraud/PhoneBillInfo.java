/*
 * Carries the two integer flags returned after the limit-application form is submitted.
 * hasPhoneBillAuth treats any nonzero auth flag as true, not just 1.
 */
package cn.caltelio.antifraud;

public class PhoneBillInfo {
    int phoneBillAuthFlag;
    int phoneBillSkipButton;

    public void setPhoneBillAuthFlag(int phoneBillAuthFlag) {
        this.phoneBillAuthFlag = phoneBillAuthFlag;
    }

    public void setPhoneBillSkipButton(int phoneBillSkipButton) {
        this.phoneBillSkipButton = phoneBillSkipButton;
    }

    public boolean hasPhoneBillAuth() {
        return this.phoneBillAuthFlag != 0;
    }
}

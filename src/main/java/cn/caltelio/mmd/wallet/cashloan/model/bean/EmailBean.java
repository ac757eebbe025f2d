/*
 * Holder for a primary and an alternate email address, kept as plain strings with no format check.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class EmailBean {
    private String email;
    private String alternateEmail;

    public String getAlternateEmail() {
        return alternateEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAlternateEmail(String alternateEmail) {
        this.alternateEmail = alternateEmail;
    }

    public String getEmail() {
        return email;
    }
}

package cn.caltelio.antifraud;

/**
 * Posted after sign-in with the result of the new-customer check.
 */
public class LoginEnabledEvent {

    private final boolean enabled;

    public LoginEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

}

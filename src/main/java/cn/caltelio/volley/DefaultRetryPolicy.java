package cn.caltelio.volley;

/**
 * How often a failed request is sent again.
 */
public class DefaultRetryPolicy {
    private final int maxNumRetries;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.maxNumRetries = maxNumRetries;
    }

    public int getRetryCount() {
        return maxNumRetries;
    }
}

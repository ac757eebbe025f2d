package cn.caltelio.volley;

/**
 * A request that failed: network error, error status or unreadable answer.
 */
public class VolleyError extends Exception {
}

package cn.caltelio.router;

/**
 * How a route ended, as RouteCallback.onResult receives it.
 */
public enum RouteResult {
    /** The screen was started. */
    SUCCEED,
    /** An interceptor took the route over. */
    INTERCEPTED,
    /** No screen is registered for the uri, or it could not be started. */
    FAILED
}

/*
 * Fills RouteRegistry by calling each module's route binder and then its interceptor binder, in
 * one fixed order that ends with pin card.
 */
package cn.caltelio.router;

public final class RouterInitializer {
    /**
     * Both maps are HashMaps, so a key put twice keeps the value from the later call in this list.
     */
    public static final void init() {
        ActivityRouteBinder.registerRoutes();
        ActivityInterceptorBinder.registerInterceptors();
        MallRouteBinder.registerRoutes();
        MallInterceptorBinder.registerInterceptors();
        PageRouteRegistry.registerPageRoutes();
        InterceptorRegistry.registerInterceptors();
        PgcRouteBinder.registerRoutes();
        PgcInterceptorBinder.registerInterceptors();
        TalentRouteBinder.registerRoutes();
        TalentInterceptorBinder.registerInterceptors();
        WebRouteBinder.registerRoutes();
        WebInterceptorBinder.registerInterceptors();
        PinCardRouteBinder.registerRoutes();
        PinCardInterceptorBinder.registerInterceptors();
    }
}

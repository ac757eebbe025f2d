/*
 * Carries per-request launch settings: an extras Bundle, a request code, flags, transition
 * animations, ActivityOptionsCompat and a result callback.
 */
package cn.caltelio.router;

import android.os.Bundle;

public class RouteOptions {
    private Bundle bundle;
    /**
     * Starts at -1 until setRequestCode is called.
     */
    private int requestCode = -1;
    private boolean transitionEnabled;
    private int enterAnim;
    private int exitAnim;
    private androidx.core.app.ActivityOptionsCompat activityOptions;
    private RouteCallback callback;
    private int flags;

    public RouteCallback getCallback() {
        return callback;
    }

    public boolean isTransitionEnabled() {
        return transitionEnabled;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public androidx.core.app.ActivityOptionsCompat getActivityOptions() {
        return activityOptions;
    }

    /**
     * Flags are ORed in, so calls add up: adding 0x1 and then 0x4 leaves 0x5, and nothing here
     * clears them.
     */
    public void addFlags(int flags) {
        this.flags |= flags;
    }

    /**
     * Both animation ids stay 0 until this is called.
     */
    public void setAnimations(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    /**
     * Stores the reference as given, so later changes to that Bundle show here.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getFlags() {
        return flags;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}

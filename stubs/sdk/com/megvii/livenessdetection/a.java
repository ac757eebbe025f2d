/*
 * Stand-in for the Megvii liveness SDK (com.megvii.livenessdetection), which no package registry
 * serves: the detector's settings, built by the nested builder the app's face screens call.
 */
package com.megvii.livenessdetection;

public class a {

    /** Milliseconds a step may take before the detector reports a timeout. */
    public final long timeout;

    a(long timeout) {
        this.timeout = timeout;
    }

    public static class a_2 {
        private long timeout = 10000;

        public a_2 nE(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public a ale() {
            return new a(timeout);
        }
    }
}

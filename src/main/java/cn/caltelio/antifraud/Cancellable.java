/*
 * Provides a cancel method that does nothing.
 */
package cn.caltelio.antifraud;

public class Cancellable {
    public void cancel() {
    }
}

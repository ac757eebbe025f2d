/*
 * Declares a class with no fields or methods, so instances hold no data.
 */
package cn.caltelio.antifraud;

public class EmptyTrigger {
}

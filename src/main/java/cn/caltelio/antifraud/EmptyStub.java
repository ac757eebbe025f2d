/*
 * Declares an empty public class with no fields or methods.
 */
package cn.caltelio.antifraud;

public class EmptyStub {

}

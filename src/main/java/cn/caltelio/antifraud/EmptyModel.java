/*
 * Declares a class with no fields, constructors or methods.
 */
package cn.caltelio.antifraud;

public class EmptyModel {
}

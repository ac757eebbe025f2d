/*
 * Empty public class with no fields or methods; it holds no card data.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class CardBeanStub {
}

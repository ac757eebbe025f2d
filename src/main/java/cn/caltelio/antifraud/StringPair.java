/*
 * Holds two strings, set together by the two-argument constructor or left null by the empty one;
 * there are no setters.
 */
package cn.caltelio.antifraud;

public class StringPair {
    private String firstValue;
    private String secondValue;

    public StringPair() {
    }

    public StringPair(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }
}

/*
 * Holds an API reply's int result code and its message text as public mutable fields.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class ApiResultBean {

    public int result;
    public String message;

}

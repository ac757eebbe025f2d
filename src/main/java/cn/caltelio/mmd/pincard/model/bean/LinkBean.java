/*
 * A title paired with a URL, both public mutable Strings.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class LinkBean {

    public String title;
    public String url;
}

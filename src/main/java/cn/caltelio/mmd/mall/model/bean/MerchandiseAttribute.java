/*
 * Mutable name, type and value triple for one attribute of a merchandise item; OrderDetail keeps a
 * list of these. The value is a string whatever attributeType holds, and attributeType defaults to
 * 0 when never set.
 */
package cn.caltelio.mmd.mall.model.bean;

public class MerchandiseAttribute {
    public String getAttributeName() {
        return attributeName;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    private String attributeName;

    private int attributeType;

    private String attributeValue;
}

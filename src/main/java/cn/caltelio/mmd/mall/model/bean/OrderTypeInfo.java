/*
 * Mutable description of one order type: a string code, name and description plus an int level.
 * The level defaults to 0, and nothing here orders types by level or checks a level against its
 * code.
 */
package cn.caltelio.mmd.mall.model.bean;

public class OrderTypeInfo {
    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public int getTypeLevel() {
        return typeLevel;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeLevel(int typeLevel) {
        this.typeLevel = typeLevel;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private String typeCode;

    private String typeName;

    private String typeDesc;

    private int typeLevel;
}

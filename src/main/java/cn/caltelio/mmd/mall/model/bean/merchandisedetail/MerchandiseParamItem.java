/*
 * Holds one parameter as separate name, value and unit strings, all null until set. Unlike
 * MerchandiseParamBean, it does not implement Serializable and has only the default constructor.
 */
package cn.caltelio.mmd.mall.model.bean.merchandisedetail;

public class MerchandiseParamItem {
    private String paramName;
    private String paramValue;
    private String paramUnit;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getParamUnit() {
        return paramUnit;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setParamUnit(String paramUnit) {
        this.paramUnit = paramUnit;
    }
}

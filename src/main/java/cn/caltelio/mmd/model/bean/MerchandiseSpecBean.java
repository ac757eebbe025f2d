/*
 * Describes one specification of a merchandise item by name, value and code, with a list of option
 * strings, all through plain accessors.
 */
package cn.caltelio.mmd.model.bean;

import java.util.List;

public class MerchandiseSpecBean {
    private String specName;
    private String specValue;
    private String specCode;
    /**
     * Null until setSpecOptions is called; the list is held by reference and not copied.
     */
    private List<String> specOptions;

    public String getSpecName() {
        return specName;
    }

    public String getSpecValue() {
        return specValue;
    }

    public String getSpecCode() {
        return specCode;
    }

    public List<String> getSpecOptions() {
        return specOptions;
    }

    public void setSpecOptions(List<String> specOptions) {
        this.specOptions = specOptions;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecValue(String specValue) {
        this.specValue = specValue;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }
}

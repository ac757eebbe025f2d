/*
 * Pairs a parameter title with its content as a serializable value. The only constructor takes
 * both values, so there is no no-argument constructor, and either value can later be replaced
 * through its setter.
 */
package cn.caltelio.mmd.mall.model.bean.merchandisedetail;

import java.io.Serializable;

public class MerchandiseParamBean implements Serializable {

    private static final long serialVersionUID = -6726716942097979413L;
    private String paramTitle;
    private String paramContent;

    public MerchandiseParamBean(String paramTitle, String paramContent) {
        this.paramTitle = paramTitle;
        this.paramContent = paramContent;
    }

    public String getParamContent() {
        return paramContent;
    }

    public String getParamTitle() {
        return paramTitle;
    }

    public void setParamContent(String paramContent) {
        this.paramContent = paramContent;
    }

    public void setParamTitle(String paramTitle) {
        this.paramTitle = paramTitle;
    }
}

/*
 * Wraps one merchandise list response: the item list and a list of type strings. Both are
 * serializable and both are returned by reference, so callers edit the stored lists directly.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;
import java.util.List;

public class MerchandiseListResponseBean implements Serializable {

    private static final long serialVersionUID = 374874410425458976L;

    private List<MerchandiseListItemBean> merchandises;

    private List<String> types;

    public List<MerchandiseListItemBean> getMerchandises() {
        return merchandises;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setMerchandises(List<MerchandiseListItemBean> merchandises) {
        this.merchandises = merchandises;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}

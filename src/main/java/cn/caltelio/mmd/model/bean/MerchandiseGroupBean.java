/*
 * Groups a list of merchandise list items under a type string; both are fixed by the constructor
 * because no setters exist, though the list itself can still be changed through its reference.
 */
package cn.caltelio.mmd.model.bean;

import java.util.List;

public class MerchandiseGroupBean {
    private String type;
    private List<MerchandiseListItemBean> merchandises;

    public MerchandiseGroupBean(String type, List<MerchandiseListItemBean> merchandises) {
        this.type = type;
        this.merchandises = merchandises;
    }

    public List<MerchandiseListItemBean> getMerchandises() {
        return merchandises;
    }

    public String getType() {
        return type;
    }
}

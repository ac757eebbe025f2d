/*
 * Wraps one page of MerchandiseItem objects together with its page number and page size.
 */
package cn.caltelio.mmd.pgc.model.bean;

import java.util.ArrayList;

public class MerchandiseList {
    private int pageNo;

    private int pageSize;

    private ArrayList<MerchandiseItem> merchandiseList;

    public ArrayList<MerchandiseItem> getMerchandiseList() {
        return merchandiseList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores the list reference as given, and getMerchandiseList returns null until this is
     * called.
     */
    public void setMerchandiseList(ArrayList<MerchandiseItem> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }
}

/*
 * One page of merchant results: a page number, a page size, a total count and the list of
 * MerchantBean entries on this page.
 */
package cn.caltelio.mmd.model.bean;

import java.util.List;

public class MerchantPageBean {
    private int pageNum;
    /**
     * pageSize can be set but has no getter here.
     */
    private int pageSize;
    private int totalCount;
    /**
     * Held by reference and null until setMerchantList is called.
     */
    private List<MerchantBean> merchantList;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<MerchantBean> getMerchantList() {
        return merchantList;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMerchantList(List<MerchantBean> merchantList) {
        this.merchantList = merchantList;
    }
}

/*
 * Holds a token with paging and selection positions, all set through plain setters.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

public class IndexBean {
    private String token;
    private int pageIndex;
    /**
     * The only field with an explicit default: getSelectedIndex returns -1 before any set, while
     * pageIndex and pageSize start at 0.
     */
    private int selectedIndex = -1;
    private int pageSize;

    public String getToken() {
        return token;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

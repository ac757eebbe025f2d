/*
 * Pairs a count with a list of integers. count is stored on its own and is not tied to the list's
 * size.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.List;

public class OptionListBean {
    private int count;
    private List<Integer> integerList;

    public List<Integer> getIntegerList() {
        return integerList;
    }

    public int getCount() {
        return count;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

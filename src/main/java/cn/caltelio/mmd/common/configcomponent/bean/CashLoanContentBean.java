package cn.caltelio.mmd.common.configcomponent.bean;

import java.util.List;

public class CashLoanContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String displayWords;
    private long maxAmount;
    private List<String> tagList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayWords() {
        return displayWords;
    }

    public void setDisplayWords(String displayWords) {
        this.displayWords = displayWords;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(long maxAmount) {
        this.maxAmount = maxAmount;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}

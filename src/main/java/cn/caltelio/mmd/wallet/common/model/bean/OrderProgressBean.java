/*
 * Plain, non-serializable holder for one order's progress display: title, subtitle and content
 * text, a button URL, an order number, and int values for remaining days, limit, progress and
 * result. Every field has package access and a getter and setter that store values exactly as
 * given.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

/**
 * 钱包订单进度实体类
 */
public class OrderProgressBean {

    /**
     * 子标题
     */
    String subTitle;

    /**
     * 剩余天数
     */
    int remainDays;


    /**
     * These fields have no documented meaning here; they start as null or 0, and the setters do no
     * range checks, so negative or out-of-range ints are kept as they are.
     */
    String buttonUrl;
    String content;
    int limit;
    String orderNo;
    int progress;
    int result;
    String title;

    public String getSubTitle() {
        return subTitle;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getContent() {
        return content;
    }

    public int getLimit() {
        return limit;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProgress() {
        return progress;
    }

    public int getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

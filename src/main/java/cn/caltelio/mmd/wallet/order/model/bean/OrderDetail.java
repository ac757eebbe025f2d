/*
 * Holds one order's details for display: identifiers, type and status codes, integer amounts,
 * product and merchant fields, tags and repayment plan items. The getters ending in Text pass the
 * stored integers through StringUtils.formatAmount. getTagsText joins the kept tags into one line
 * separated by spaces.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;

public class OrderDetail {

    /**
     * These are codes meant for orderType, but nothing in this class reads them; setOrderType
     * stores any int as given.
     */
    public static int typeUnknown = 0;
    public static int typeLoan = 1;
    public static int typeRepay = 2;
    public static int typeRefund = 3;

    /**
     * These are codes kept next to the status field, but nothing in this class reads them;
     * setStatus stores any int as given.
     */
    public static int statusUnknown = 0;
    public static int statusPending = 1;
    public static int statusDone = 2;

    //    orderNo	订单编号
    private String orderNo;

    //    orderType	订单类型
    private int orderType;

    /**
     * The amount can only be read through getAmountText, because this class has no plain getter
     * for it.
     */
    private int amount;

    /**
     * paidAmount is exposed both raw through getPaidAmount and formatted through
     * getPaidAmountText.
     */
    private int paidAmount;

    //    productCode	商品编码
    private String productCode;

    //    createTime	下单时间
    private String createTime;

    //    productName	商品名称
    private String productName;

    //    remainAmount	剩余还款金额
    private int remainAmount;

    //    periodCount	总期数
    private int periodCount;

    /**
     * shopName is set and returned unchanged and is kept apart from merchantName.
     */
    private String shopName;

    private String orderTime;

    private String productImage;

    //    merchantName	商家名称
    private String merchantName;

    //    status 订单状态
    private int status;
    /**
     * payStatus is stored next to status and returned as given, with no link between the two.
     */
    private int payStatus;

    /**
     * tags and items start as empty lists, but their setters accept any list, including null.
     * getTagsText checks for null, while getItems returns whatever was set.
     */
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<RepayPlanBean> items = new ArrayList<>();

    public String getOrderNo() {
        return orderNo;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setItems(ArrayList<RepayPlanBean> items) {
        this.items = items;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Tags for which StringUtils.isNull returns true are skipped. For example, ["new", "hot"]
     * gives "new hot", and a null or empty list gives an empty string.
     */
    public String getTagsText() {
        String tagText = "";
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                if (!StringUtils.isNull(tag)) {
                    // Only the first kept tag is written without a leading space.
                    if (tagText.isEmpty()) {
                        tagText = tag;
                    } else {
                        tagText += (" " + tag);
                    }
                }
            }
        }
        return tagText;
    }


    public String getAmountText() {
        return StringUtils.formatAmount(amount);
    }

    public int getPaidAmount() {
        return paidAmount;
    }


    public String getPaidAmountText() {
        return StringUtils.formatAmount(paidAmount);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemainAmountText() {
        return StringUtils.formatAmount(remainAmount);
    }

    /**
     * The term count goes through the same formatAmount call as the money fields.
     */
    public String getPeriodCountText() {
        return StringUtils.formatAmount(periodCount);
    }

    public String getMerchantName() {
        return merchantName;
    }


    public String getProductImage() {
        return productImage;
    }

    public ArrayList<RepayPlanBean> getItems() {
        return items;
    }

    public int getStatus() {
        return status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPaidAmount(int paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }

    public void setPeriodCount(int periodCount) {
        this.periodCount = periodCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}

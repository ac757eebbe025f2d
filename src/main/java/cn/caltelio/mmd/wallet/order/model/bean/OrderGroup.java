/*
 * Holds a set of orders that share a groupKey, together with the nested OrderItem row type.
 * GroupedOrderList reads getGroupKey to choose headers and to decide merges, and it reads
 * getOrders for counts and item lookups. When groups merge, it appends to the list that getOrders
 * returns, so that list must accept additions.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import java.util.List;

public class OrderGroup {

    /**
     * GroupedOrderList.appendGroups calls equals on this value for the first group of an appended
     * batch, so it must be non-null there.
     */
    private String groupKey;

    /**
     * This field is not initialised here. GroupedOrderList calls size() on it for every group, so
     * each group needs a list, even an empty one.
     */
    private List<OrderItem> orders;

    public String getGroupKey() {
        return groupKey;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    /**
     * One order row inside a group. periodIndex is the term's amount (fen) that the row shows as 每期,
     * periodCount the number of terms.
     */
    public static class OrderItem {

        /**
         * 还款计划订单号
         */
        private String recordId;

        /**
         * 产品id
         */
        private String productId;

        /**
         * 商品名称
         */
        private String productName;

        /**
         * 生效时间
         */
        private String dueDate;

        /**
         * 商家名称
         */
        private String merchantName;

        /**
         * 订单号
         */
        private String orderNo;

        /**
         * 当前是第几期（周期）
         */
        private int periodIndex;

        /**
         * 订单总期数
         */
        private int periodCount;

        /**
         * 是否已结算
         */
        private int settled;

        /**
         * 产品类型
         */
        private String productType;

        /**
         * periodIndex is returned exactly as set; no arithmetic here ties it to periodCount.
         */
        public int getPeriodIndex() {
            return periodIndex;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getPeriodCount() {
            return periodCount;
        }

        /**
         * Only the value 1 counts as settled; 0, 2 or any other value reads as not settled.
         */
        public boolean isSettled() {
            return settled == 1;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setPeriodIndex(int periodIndex) {
            this.periodIndex = periodIndex;
        }

        public void setPeriodCount(int periodCount) {
            this.periodCount = periodCount;
        }

        public void setSettled(int settled) {
            this.settled = settled;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}

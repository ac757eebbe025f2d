/*
 * Holds public static strings used as Intent extra keys and values, among them a bill status key
 * with its success and skip values, plus one int request code.
 */
package cn.caltelio.antifraud;

/**
 * Intent传递的Extra Key
 */
public class IntentExtras {

    public static String EXTRA_ADDRESS_BEAN = "extra_address_bean";
    public static String EXTRA_ORDER_NO = "extra_order_no";

    public static String EXTRA_CELLPHONE_BILL_STATUS_KEY = "extra_cellphone_bill_status_key";
    //成功运营商账单通知
    public static String CELLPHONE_BILL_STATUS_SUCCESS = "cellphone_bill_status_success";
    //跳过运营商账单通知
    public static String CELLPHONE_BILL_STATUS_SKIP = "cellphone_bill_status_skip";

    public static int CELLPHONE_BILL_REQUEST_CODE = 2;

    public static String NEXT_PAGE_PROTOCOL_KEY = "nextPageProtocol";

}

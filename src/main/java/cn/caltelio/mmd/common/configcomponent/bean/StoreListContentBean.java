package cn.caltelio.mmd.common.configcomponent.bean;

/**
 * 门店展示返回内容
 */

public class StoreListContentBean extends BaseContentBean {
}

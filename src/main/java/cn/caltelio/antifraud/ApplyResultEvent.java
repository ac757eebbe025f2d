package cn.caltelio.antifraud;

/**
 * 钱包申请结果页已打开，申请流程中的页面收到后关闭自己。
 */
public class ApplyResultEvent {
}

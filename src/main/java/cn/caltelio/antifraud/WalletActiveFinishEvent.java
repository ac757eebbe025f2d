package cn.caltelio.antifraud;

/**
 * 钱包激活流程结束：激活流程中的各页面收到后关闭自己。
 */
public class WalletActiveFinishEvent {
}

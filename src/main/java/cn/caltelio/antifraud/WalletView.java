package cn.caltelio.antifraud;

/**
 * 钱包的基类接口  在它的基础引用功能接口
 */
public interface WalletView extends BaseActivityView {

}

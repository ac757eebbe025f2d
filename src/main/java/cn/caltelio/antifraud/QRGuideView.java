package cn.caltelio.antifraud;

public interface QRGuideView extends BaseActivityView {
}

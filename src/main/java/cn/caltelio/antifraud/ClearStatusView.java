package cn.caltelio.antifraud;

/**
 * The no-clear-status screen, which only shows what its intent says.
 */
public interface ClearStatusView {
}

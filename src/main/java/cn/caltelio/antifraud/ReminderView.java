/*
 * Empty view contract that adds no methods to BaseView.
 */
package cn.caltelio.antifraud;

public interface ReminderView extends BaseView {

}

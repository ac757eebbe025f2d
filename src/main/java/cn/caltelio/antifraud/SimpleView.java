/*
 * Declares no methods of its own and adds nothing beyond BaseActivityView.
 */
package cn.caltelio.antifraud;

public interface SimpleView extends BaseActivityView
{
}

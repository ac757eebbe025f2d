/*
 * Bar chart data set that adds nothing to the shared ChartDataSet item list.
 */
package cn.caltelio.antifraud;

public class BarDataSet extends ChartDataSet {
}

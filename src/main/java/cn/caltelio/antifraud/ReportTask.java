package cn.caltelio.antifraud;

public class ReportTask {
}

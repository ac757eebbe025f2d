package cn.caltelio.mmd.common.model.bean;

/**
 * The user's next repayment: the amount due (fen) and when, as the server words it.
 */
public class RepayInfo {
    public int repayAmount;
    public String repayTime;
}

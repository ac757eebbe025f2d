package cn.caltelio.utillib;

/**
 * The name that the coupon list uses for the amount forms of StringUtils. A coupon's amount
 * is a whole number of yuan, so formatAmount of a whole number reads yuan here, not fen.
 */
public class NumberUtil extends StringUtils {

    /** Whole yuan with two decimals: 5 gives "5.00" (int and long callers pick this one). */
    public static String formatAmount(long yuan) {
        return formatAmount((double) yuan);
    }
}

package cn.caltelio.utillib;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import cn.caltelio.antifraud.ValidateUtils;

/**
 * Text checks and the display forms of amounts. Amounts passed as whole numbers are in fen
 * (cents) and shown in yuan; formatAmount(double) takes yuan.
 */
public class StringUtils extends ValidateUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    public static boolean isNumeric(String str) {
        return str != null && DIGITS.matcher(str).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isEmailValid(String email) {
        return isEmail(email);
    }

    /** An SMS verification code: 4 to 6 digits. */
    public static boolean isVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }

    public static boolean isValidCode(String code) {
        return isVerifyCode(code);
    }

    public static boolean isValidVerifyCode(String code) {
        return isVerifyCode(code);
    }

    /** A person's name: 2 to 20 characters, spaces at the ends not counted. */
    public static boolean isValidNameLength(String name) {
        return name != null && name.trim().length() >= 2 && name.trim().length() <= 20;
    }

    public static boolean isValidName(String name) {
        return isValidNameLength(name);
    }

    /** Length as shown: a Chinese character counts 2, any other character 1. Null gives 0. */
    public static int getLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) >= 0x4e00 && str.charAt(i) <= 0x9fa5 ? 2 : 1;
        }
        return length;
    }

    /**
     * The result can be max + 3 characters long: ("abcdef", 3) gives "abc...". Null text throws.
     */
    public static String ellipsize(String text, int max) {
        if (text.length() > max)
            return text.substring(0, max) + "...";
        else
            return text;
    }

    /** The first max characters, with no mark: ("abcdef", 3) gives "abc". */
    public static String truncate(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    /** Null or "null" shows as "". */
    public static String toText(Object value) {
        return value == null || isNull(String.valueOf(value)) ? "" : String.valueOf(value);
    }

    /** 13812345678 shows as 138****5678; text that is not 11 characters long stays as it is. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 13812345678 shows as 138 1234 5678. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** Yuan with two decimals: 12.5 gives "12.50". */
    public static String formatAmount(double yuan) {
        return new DecimalFormat("0.00").format(BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP));
    }

    /** Whole fen as yuan with two decimals: 1250 gives "12.50" (int and long callers pick this one). */
    public static String formatAmount(long fen) {
        return formatMoney(fen);
    }

    /** Fen as yuan with two decimals: 1250 gives "12.50". */
    public static String formatMoney(double fen) {
        return formatAmount(toYuan(fen).doubleValue());
    }

    /** Fen as yuan without trailing zeros: 19900 gives "199", 1250 gives "12.5". */
    public static String formatPrice(double fen) {
        return new DecimalFormat("0.##").format(toYuan(fen));
    }

    /** Fen as yuan with grouping: 123456 gives "1,234.56". */
    public static String formatWithSeparator(double fen) {
        return new DecimalFormat("#,##0.00").format(toYuan(fen));
    }

    /** Fen as yuan with grouping and two decimals: 500000 gives "5,000.00" (the wallet card cuts at the point). */
    public static String toAmountString(long fen) {
        return formatWithSeparator(fen);
    }

    public static String format(long fen) {
        return formatMoney(fen);
    }

    static BigDecimal toYuan(double fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
    }
}

/*
 * Length and character checks on input strings.
 */
package cn.caltelio.antifraud;

import java.util.regex.Pattern;

public class ValidateUtils {


    public static boolean isPhoneNumber(String phone) {
        // Only the leading 1 and the length of 11 are checked.
        return !isNull(phone) && phone.startsWith("1") && phone.length() == 11;
    }

    public static boolean isValidCodeLength(String code) {
        return !isNull(code) && code.length() >= 4 && code.length() <= 6;
    }


    public static boolean isValidInput(String input) {
        Pattern pattern = Pattern.compile("[\\w@.-]*");     //只能为字母、数字、下划线、@、点、-
        // The pattern allows zero characters, so an empty string is valid.
        return pattern.matcher(input).matches();
    }

    public static boolean isNull(String str) {
        // The literal text null in any case, even padded with spaces, counts as empty, but a blank
        // "   " does not.
        return str == null || str.length() == 0 || str.trim().equalsIgnoreCase("null");
    }
}

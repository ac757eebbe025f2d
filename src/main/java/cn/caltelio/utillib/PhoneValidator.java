package cn.caltelio.utillib;

import java.util.regex.Pattern;

/**
 * A mainland mobile number: 11 digits starting with 1.
 */
public class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}

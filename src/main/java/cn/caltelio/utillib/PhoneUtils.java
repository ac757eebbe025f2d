package cn.caltelio.utillib;

/**
 * The name that the cash loan uses for PhoneValidator.
 */
public class PhoneUtils extends PhoneValidator {

    public static boolean isMobileNo(String number) {
        return isMobileNumber(number);
    }
}

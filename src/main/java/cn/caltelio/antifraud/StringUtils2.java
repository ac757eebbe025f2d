package cn.caltelio.antifraud;

public class StringUtils2 {

    /**
     * The result can be max + 3 characters long: ("abcdef", 3) gives "abc...". Null text throws.
     */
    public static String ellipsize(String text, int max) {
        if (text.length() > max)
            return text.substring(0, max) + "...";
        else
            return text;
    }
}

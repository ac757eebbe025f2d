/*
 * Android input filter that caps text length, with each basic CJK ideograph weighted as two units;
 * each edit is either accepted whole or rejected whole.
 */
package cn.caltelio.mmd.common.model.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {

    int maxLength;

    public ChineseLengthFilter(int maxLength) {
        this.maxLength = maxLength;

    }

    String chinesePattern = "[\\u4e00-\\u9fa5]";

    private int countChineseChars(String text) {
        Pattern p = Pattern.compile(chinesePattern);
        Matcher m = p.matcher(text);
        int count = 0;
        while (m.find()) {
            // The pattern has no capture groups, so groupCount() is 0 and each match adds exactly
            // one; "a中b文" counts 2.
            for (int i = 0; i <= m.groupCount(); i++) {
                count += 1;
            }
        }
        return count;
    }

    // Chinese characters count twice towards the limit
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        String destKept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        String src = source.subSequence(start, end).toString();
        // Weighs the text that stays after the edit plus the inserted text: maxLength 6, kept
        // "ab", inserted "中文" gives 6 - 2 - 4 = 0 and is accepted, while one more ideograph makes
        // it negative.
        int keep = maxLength - (destKept.length() + countChineseChars(destKept)) -
                (src.length() + countChineseChars(src));
        if (keep < 0) {
            return "";
        } else {
            return source;
        }
    }
}

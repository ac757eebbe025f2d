package cn.caltelio.antifraud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the name that a reply starts with: the text before the first full-width colon, as
 * CommentListAdapter writes a reply ("name：content"). Text with no colon is left as it is.
 */
class KeywordHighlighter {
    private static final int NAME_COLOR = 0xFF5A8CF0;

    static Spannable highlight(Context context, SpannableStringBuilder text, String source, int textSize) {
        int colon = source.indexOf('：');
        if (colon > 0) {
            text.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, colon, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}

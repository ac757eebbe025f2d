/*
 * Text helpers: one builds a styled Spannable from a keyword, and one deletes the last character
 * of an EditText.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.EditText;

public class TextHighlightUtil {

    /**
     * Highlights the keyword within its own text, then adds emoticon spans to that result at the
     * given text size.
     */
    public static Spannable buildHighlightText(Context context, String keyword, int textSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(keyword);
        return EmoticonSpanner.addEmoticons(context, KeywordHighlighter.highlight(context, spannableStringBuilder, keyword, textSize), keyword, textSize);
    }

    /**
     * Sends a delete key-down, so the EditText handles it like a backspace press.
     */
    public static void deleteLastChar(EditText editText) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

}

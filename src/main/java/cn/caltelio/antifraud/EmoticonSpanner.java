/*
 * Renders bracketed emoticon tags in text as inline images. The static addEmoticons scans a whole
 * text once. onTextChanged, acting as a text listener, strips the image spans from the changed
 * point to the end of an EditText and re-applies them to the tags found there. Both paths look
 * tags up in EmoticonMap and draw them through setEmoticonSpan.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.caltelio.mmd.pgc.component.widget.VerticallyAlignedImageSpan;
import cn.caltelio.utillib.StringUtils;

/**
 * description：表情span加载器
 */

public class EmoticonSpanner extends EditTextChangeListener {

    /**
     * Edge length in pixels for every image; -1 means each drawable keeps its intrinsic size.
     */
    private int emoticonSize =-1;

    public EmoticonSpanner(int size) {
        emoticonSize=size;
    }

    //表情pattern
    private static final Pattern EMOTICON_PATTERN =
            Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");

    /**
     * 给表情符添加表情
     **/
    public static Spannable addEmoticons(Context context, Spannable spannable, CharSequence source, int emoticonSize){
        // Only tags found in EmoticonMap get a span; spans are set on the given spannable, which
        // is also returned.
        Matcher matcher = EMOTICON_PATTERN.matcher(source);
        while (matcher.find()){
            String emoticonStr = matcher.group();
            String emoticonId = String.valueOf(EmoticonMap.getEmoticonMap().get(emoticonStr));
            if(!StringUtils.isNull(emoticonId)){
                setEmoticonSpan(context,spannable,Integer.valueOf(emoticonId),emoticonSize,matcher.start(),matcher.end());
            }
        }
        return spannable;
    }

    /**
     * 设置span
     */
    private static void setEmoticonSpan(Context context,Spannable spannable,int emoticonId,int emoticonSize,int start,int end){
        Drawable drawable = ContextCompat.getDrawable(context, emoticonId);
        if(drawable!=null){
            // With -1 the bounds come from the drawable's intrinsic width and height; otherwise it
            // is drawn as a square whose sides are emoticonSize.
            if(emoticonSize==-1){
                emoticonSize=drawable.getIntrinsicHeight();
                int emoticonWeight=drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, emoticonWeight,emoticonSize);
                spannable.setSpan(new VerticallyAlignedImageSpan(drawable), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                drawable.setBounds(0, 0, emoticonSize,emoticonSize);
                spannable.setSpan(new VerticallyAlignedImageSpan(drawable), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


        }
    }


    /**
     * 移除span
     */
    private void removeEmoticonSpans(Spannable spannable, int start, int end) {
        // An empty range has nothing to remove.
        if (start == end) {
            return;
        }
        VerticallyAlignedImageSpan[] spans = spannable.getSpans(start, end, VerticallyAlignedImageSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spannable.removeSpan(spans[i]);
        }
    }

    /**
     * 匹配pattern
     */
    public static Matcher matcher(CharSequence spannable){
        Matcher matcher = EMOTICON_PATTERN.matcher(spannable);
        return matcher;
    }

    @Override
    public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {
        // Spans from start to the end of the text are cleared first so stale ones are not left
        // behind. Only that tail is then rescanned, so matching begins at start.
        removeEmoticonSpans(editText.getText(), start, s.toString().length());
        Matcher matcher = matcher(s.toString().substring(start, s.toString().length()));
        while (matcher.find()) {
            String emotionName = matcher.group();
            String emotionId = String.valueOf(EmoticonMap.getEmoticonMap().get(emotionName));
            if (!StringUtils.isNull(emotionId)) {
                int emotionResId = EmoticonMap.getEmoticonMap().get(emotionName);
                // Match offsets are relative to the tail, so start is added to them: with start 2
                // in "ab[Grin]", the match from 0 to 6 becomes a span from 2 to 8. The span is set
                // only when the text is longer than its begin offset.
                if (editText.length() >start + matcher.start()) {
                    setEmoticonSpan(editText.getContext(),editText.getText(), emotionResId,emoticonSize,start + matcher.start(), start + matcher.end());
                }
            }
        }
    }
}

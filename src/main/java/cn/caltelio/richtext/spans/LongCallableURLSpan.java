/*
 * Builds a link span whose tap a LinkInterceptor may take over, whose long press goes to a
 * LinkLongClickListener through LongClickable, and whose underline and color are set per span.
 */
package cn.caltelio.richtext.spans;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import cn.caltelio.antifraud.LinkInterceptor;
import cn.caltelio.antifraud.LinkLongClickListener;

public class LongCallableURLSpan extends URLSpan implements LongClickable {

    private LinkInterceptor clickListener;

    private LinkLongClickListener longClickListener;

    private boolean underlined = true;

    private int textColor;

    public LongCallableURLSpan(String url, LinkInterceptor clickListener, LinkLongClickListener longClickListener, boolean underlined, int textColor) {
        super(url);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.underlined = underlined;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View widget) {
        // With no interceptor, or one that returns false, URLSpan's own click handling opens the
        // URL; a true result skips it.
        if (clickListener == null || !clickListener.intercept(getURL())) {
            super.onClick(widget);
        }
    }

    @Override
    public boolean onLongClick(View widget) {
        // Without a listener, the long press is reported as not handled.
        return longClickListener != null && longClickListener.onLongClick(getURL());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color and underline first, and the next two calls override both.
        super.updateDrawState(ds);
        ds.setUnderlineText(underlined);
        ds.setColor(textColor);
    }
}

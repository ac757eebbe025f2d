package cn.caltelio.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import cn.caltelio.antifraud.LinkClickListener;
import cn.caltelio.antifraud.LinkInterceptor;
import cn.caltelio.richtext.spans.LongCallableURLSpan;

/**
 * Shows HTML in a text view with clickable links in the link colour: a click goes to the url
 * interceptor first and opens the link only when it doesn't take it. With autoFix (the default)
 * the text's own line breaks are kept. The methods that set the same thing under other names
 * are the ones callers use.
 */
public class RichText {
    private final String source;
    private boolean autoFix = true;
    private int linkColor = 0xFF3F8CFF;
    private LinkInterceptor interceptor;
    private LinkClickListener listener;

    protected RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText linkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public RichText urlClick(LinkInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public RichText urlInterceptor(LinkInterceptor interceptor) {
        return urlClick(interceptor);
    }

    public RichText done(LinkClickListener listener) {
        this.listener = listener;
        return this;
    }

    public RichText callback(LinkClickListener listener) {
        return done(listener);
    }

    public RichText linkClickListener(LinkClickListener listener) {
        return done(listener);
    }

    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        Spanned html = Html.fromHtml(autoFix ? source.replace("\n", "<br>") : source);
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        LinkInterceptor click = new LinkInterceptor() {
            @Override
            public boolean intercept(String url) {
                boolean handled = interceptor != null && interceptor.intercept(url);
                if (listener != null) {
                    listener.onLinkClick(textView);
                }
                return handled;
            }
        };
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new LongCallableURLSpan(span.getURL(), click, null, true, linkColor), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (listener != null) {
            listener.onDone(textView);
            listener.onFinish(textView);
        }
    }
}

package cn.caltelio.antifraud;

import android.widget.TextView;

/**
 * What RichText tells about a text view: that it now shows its rich text (onDone, also named
 * onFinish), and that one of its links was clicked (onLinkClick).
 */
public interface LinkClickListener {

    default void onDone(TextView textView) {
    }

    default void onFinish(TextView textView) {
    }

    default void onLinkClick(TextView textView) {
    }
}

package cn.caltelio.richtext.spans;

import android.view.View;

/**
 * Additional interface to distinguish long clicks from normal clicks.
 */
public interface LongClickable {

    /**
     * Returns whether the long press was handled. The URL span returns false when it has no
     * listener.
     */
    boolean onLongClick(View widget);

}

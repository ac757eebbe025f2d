package cn.caltelio.font;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that screens attach. Their fonts come by name through FontUtils and TypefaceCache,
 * and no layout or setting names a default font for inflated text, so the wrapper hands every
 * call on to the screen's own context.
 */
public class FontContextWrapper extends ContextWrapper {

    private FontContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new FontContextWrapper(base);
    }
}

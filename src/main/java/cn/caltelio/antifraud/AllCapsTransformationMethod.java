/*
 * Shows a view's text in upper case, using the locale the context's configuration had at
 * construction time; focus changes are ignored.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AllCapsTransformationMethod implements TransformationMethod {
    /**
     * Read once in the constructor, so a later locale change does not reach this instance.
     */
    private Locale locale;

    public AllCapsTransformationMethod(Context context) {
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // Null text stays null; other text becomes a plain String, so any spans are dropped.
        return charSequence != null ? charSequence.toString().toUpperCase(this.locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i, Rect rect) {

    }
}

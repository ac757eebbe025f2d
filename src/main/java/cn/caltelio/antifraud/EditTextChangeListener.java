/*
 * Callback type for text changes that also passes the changed EditText.
 */
package cn.caltelio.antifraud;

import android.widget.EditText;

public abstract class EditTextChangeListener {
    public abstract void onTextChanged(EditText view, CharSequence s, int start, int before, int count);
}

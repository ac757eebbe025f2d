package cn.caltelio.mmd.common.component.widget.common;

import android.view.View;

/**
 * Told the new text of a CommonInputView or CommonSelectInputView whenever it changes.
 */
public interface EditTextChangeListener {
    void onInputChanged(View inputView, String content);
}

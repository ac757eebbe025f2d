/*
 * Wires CommonResultActivity's image, title text, description text and action button from the
 * source view. Only the action button gets a debouncing click listener, which calls onActionClick.
 * unbind nulls the four fields and detaches that listener. A second unbind throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CommonResultActivity_ViewBinding implements Unbinder {
    private CommonResultActivity target;

    /**
     * Kept so unbind can remove the listener after target.mActionTxt has been nulled.
     */
    private View actionView;

    public CommonResultActivity_ViewBinding(final CommonResultActivity target, View source) {
        this.target = target;

        View view;
        target.mResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field " +
                "'mResultImg'", ImageView.class);
        target.mResultTitleTxt = Utils.findRequiredViewAsType(source, R.id.result_title_txt,
                "field 'mResultTitleTxt'", TextView.class);
        target.mResultDescTxt = Utils.findRequiredViewAsType(source, R.id.result_desc_txt, "field" +
                " 'mResultDescTxt'", TextView.class);
        // The action button is looked up once and serves as both the mActionTxt field and the
        // click source.
        view = Utils.findRequiredView(source, R.id.action_btn, "field 'mActionTxt' and method " +
                "'onActionClick'");
        target.mActionTxt = Utils.castView(view, R.id.action_btn, "field 'mActionTxt'", TextView
                .class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick();
            }
        });
    }

    @Override
    public void unbind() {
        CommonResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mResultImg = null;
        target.mResultTitleTxt = null;
        target.mResultDescTxt = null;
        target.mActionTxt = null;

        // Clearing the listener releases its reference to the activity held through the final
        // target parameter.
        actionView.setOnClickListener(null);
        actionView = null;
    }
}

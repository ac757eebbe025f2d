/*
 * Binds ChooseActivity's three view fields from an already inflated root view and hooks the
 * toolbar back button to the activity's onBackPressed. The constructor sets up the fields and the
 * listener, and unbind undoes them and may run only once.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class ChooseActivity_ViewBinding implements Unbinder {


    private ChooseActivity target;

    /**
     * Kept so unbind can detach the click listener it added.
     */
    private View backView;

    public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when this id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "field 'mBackImgBtn' and method 'onBackPressed'");
        target.mBackImgBtn = Utils.castView(view, R.id.toolbar_back_imgbtn, "field 'mBackImgBtn'", ImageButton.class);
        backView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps triggers back only
        // once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.choose_list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        ChooseActivity activity = this.target;
        // A second unbind finds target already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so any later call sees the bindings as gone.
            this.target = null;
            activity.mBackImgBtn = null;
            activity.mTitleTxt = null;
            activity.mListView = null;
            backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}

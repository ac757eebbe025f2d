/*
 * Connects BackerApplyActivity to its layout. It looks up description_img into mDescriptionImg and
 * attaches debouncing click listeners to four views (back, apply, protocol and question), each
 * forwarding to the matching activity method. The clickable views are stored in fields so unbind
 * can detach their listeners. unbind works once: it clears the target first and throws
 * IllegalStateException if called again.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerApplyActivity_ViewBinding implements Unbinder {
    private BackerApplyActivity target;

    private View applyView;
    private View questionView;
    private View backView;
    private View protocolView;

    public BackerApplyActivity_ViewBinding(final BackerApplyActivity target, View source) {
        this.target = target;

        View view;
        // Throws if description_img is absent or is not an ImageView, so the layout must provide
        // it.
        target.mDescriptionImg = Utils.findRequiredViewAsType(source, R.id.description_img, "field 'mDescriptionImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back_imgbtn, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        // apply_txt is routed to onApplyBtnClick, which hands the apply request to the presenter.
        view = Utils.findRequiredView(source, R.id.apply_txt, "method 'onApplyBtnClick'");
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol_txt, "method 'onProtocolClick'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProtocolClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.question_txt, "method 'onQuestionClick'");
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQuestionClick();
            }
        });
    }

    @Override
    public void unbind() {
        BackerApplyActivity target = this.target;
        // A null target means unbind already ran, and this check makes a second call fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDescriptionImg = null;

        // Each listener is removed before its view field is dropped. The anonymous listeners
        // capture the activity and would otherwise keep it referenced from the view.
        backView.setOnClickListener(null);
        backView = null;
        applyView.setOnClickListener(null);
        applyView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        questionView.setOnClickListener(null);
        questionView = null;
    }
}

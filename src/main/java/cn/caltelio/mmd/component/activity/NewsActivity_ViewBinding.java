/*
 * Fills NewsActivity's three view fields from a source view and sends clicks on the news type
 * button to openActiveMsg. unbind nulls those fields, detaches the listener, and throws if it is
 * called a second time.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;
    /**
     * The news type button has no field on the activity, so its view is kept here only so unbind
     * can detach the listener.
     */
    private View newsTypeBtnView;

    public NewsActivity_ViewBinding(final NewsActivity target, View source) {
        this.target = target;
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mNewsListView = Utils.findRequiredViewAsType(source, R.id.news_list_view, "field 'mNewsListView'", ListView.class);
        target.mMsgNumTxt = Utils.findRequiredViewAsType(source, R.id.news_num_txt, "field 'mMsgNumTxt'", TextView.class);
        // The description names only the method, because this view is bound for its click and not
        // stored in a field. A missing id fails at bind time with this text in the message.
        View view = Utils.findRequiredView(source, R.id.news_type_btn, "method 'openActiveMsg'");
        newsTypeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openActiveMsg();
            }
        });
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes a repeated unbind throw above instead of
        // touching a released activity.
        this.target = null;
        target.mSwipeToLoadLayout = null;
        target.mNewsListView = null;
        target.mMsgNumTxt = null;
        // Removes the listener, which captured the activity.
        this.newsTypeBtnView.setOnClickListener(null);
        this.newsTypeBtnView = null;
    }
}

/*
 * Runs an action mode on top of an ActionBarContextView. Title, subtitle and custom view are read
 * from and written to that view, while a MenuBuilder holds the mode's menu. The menu reports back
 * to this class, which forwards item clicks to the callback's onActionItemClicked and calls
 * onPrepare again on invalidate. finish calls onDestroy at most once.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ToolbarActionMode  extends SupportActionMode implements MenuBuilder.Callback {
    private Context mContext;
    private ActionBarContextView actionBarView;

    private SupportActionMode.ActionModeCallback actionModeCallback;
    private MenuBuilder menu;

    private boolean finished;
    private boolean titleOptional;

    /**
     * The custom view is held weakly, so getCustomView returns null once that view has been
     * garbage collected.
     */
    private WeakReference<View> customViewRef;

    public ToolbarActionMode(Context context, ActionBarContextView view, SupportActionMode.ActionModeCallback modeCallback,
                             boolean isTitleOptional) {
        mContext = context;
        actionBarView = view;
        actionModeCallback = modeCallback;
        // The menu uses the view's context and registers this mode as its callback, so menu events
        // come back to onMenuItemSelected and onMenuModeChange.
        menu = new MenuBuilder(view.getContext()).setDefaultShowAsAction(1);
        menu.setCallback(this);
        titleOptional = isTitleOptional;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // The menu is prepared again before the overflow is shown, so the overflow lists the
        // current items.
        invalidate();
        actionBarView.showOverflowMenu();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return actionModeCallback.onActionItemClicked(this, item);
    }

    @Override
    public void finish() {
        // The finished flag is never cleared, so a second finish does nothing and onDestroy runs
        // once per instance.
        if (finished) {
            return;
        }
        finished = true;
        actionBarView.sendAccessibilityEvent(32);
        actionModeCallback.onDestroy(this);
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is made on every call, bound to the view's context.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        actionModeCallback.onPrepare(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // String resources are resolved with the context passed to the constructor, not with the
        // view's context.
        setSubtitle(mContext.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The superclass records the hint, and it is also pushed to the view, which
        // isTitleOptional reads back.
        super.setTitleOptionalHint(titleOptional);
        actionBarView.setTitleOptional(titleOptional);
    }
}

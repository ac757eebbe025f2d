/*
 * Declares, as abstract methods for subclasses to supply, the title, subtitle, menu, custom view,
 * invalidate and finish operations of an action mode. It keeps two pieces of plain state itself: a
 * tag object set by the caller and a title-optional hint flag. ActionModeCallback is the interface
 * a client implements to be called on create, on prepare, when an item is clicked and on destroy.
 */
package cn.caltelio.antifraud;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Base class for a customizable mode of user interaction that can take over portions of the
 * interface, such as the title and menu.
 */
public abstract class SupportActionMode {

    //用户定义的一些对象
    private Object  tag;
    /**
     * Only stored and returned by its setter and getter; nothing else here reads it.
     */
    private boolean titleOptionalHint;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    /**
     * Returns false whatever hint was set through setTitleOptionalHint, unless a subclass
     * overrides it.
     */
    public boolean isTitleOptional() {
        return false;
    }

    public void setTitleOptionalHint(boolean titleOptional) {
        titleOptionalHint = titleOptional;
    }

    public boolean getTitleOptionalHint() {
        return titleOptionalHint;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public abstract void setCustomView(View view);

    public abstract View getCustomView();

    /**
     * SupportActionMode 的回调接口
     */
    public interface ActionModeCallback {
        boolean onCreate(SupportActionMode mode, Menu menu);

        boolean onPrepare(SupportActionMode mode, Menu menu);

        boolean onActionItemClicked(SupportActionMode mode, MenuItem item);

        void onDestroy(SupportActionMode mode);
    }
}

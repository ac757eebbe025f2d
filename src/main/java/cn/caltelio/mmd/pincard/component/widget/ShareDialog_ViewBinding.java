/*
 * Connects ShareDialog's title field and three clickable views to its layout: the two share images
 * call shareWechatFriend and shareWechatMoments, and the cancel text calls dismiss. Each click
 * view is stored so unbind can remove its listener; a second unbind throws IllegalStateException
 * because the target is already null.
 */
package cn.caltelio.mmd.pincard.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;
    private View wechatFriendView;
    private View wechatMomentsView;
    private View cancelView;

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;
        // Only the title is a field target; the three other views are bound just for their click
        // handlers.
        target.mShareTitleTxt = Utils.findRequiredViewAsType(source, R.id.pincard_share_title_txt, "field 'mShareTitleTxt'", TextView.class);
        // The description string names the bound method for findRequiredView's error message if
        // the view is missing.
        View view = Utils.findRequiredView(source, R.id.share_weixin_img, "method 'shareWechatFriend'");
        this.wechatFriendView = view;
        // DebouncingOnClickListener ignores repeated rapid taps, so one burst starts a single
        // share request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.shareWechatFriend();
            }
        });
        View wechatMomentsView = Utils.findRequiredView(source, R.id.share_weixin_relationship_img, "method 'shareWechatMoments'");
        this.wechatMomentsView = wechatMomentsView;
        wechatMomentsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.shareWechatMoments();
            }
        });
        // Clicking cancel goes through ShareDialog.dismiss, the same path as any other close.
        View cancelView = Utils.findRequiredView(source, R.id.cancel_txt, "method 'dismiss'");
        this.cancelView = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.dismiss();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ShareDialog target = this.target;
        // A null target means unbind already ran, so the method falls through to the exception.
        if (target != null) {
            this.target = null;
            target.mShareTitleTxt = null;
            // Each listener is cleared before its reference is dropped, so the views stop calling
            // into the dialog.
            this.wechatFriendView.setOnClickListener(null);
            this.wechatFriendView = null;
            this.wechatMomentsView.setOnClickListener(null);
            this.wechatMomentsView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

package cn.caltelio.mmd.pincard.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

/**
 * ButterKnife binding for the share sheet: one title field and three debounced click targets.
 */
public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;
    private View wechatFriendView;
    private View wechatMomentsView;
    private View cancelView;

    public ShareDialog_ViewBinding(final ShareDialog target2, View source) {
        this.target = target2;
        // Throws if the layout has no pincard_share_title_txt TextView.
        target2.mShareTitleTxt = Utils.findRequiredViewAsType(source, R.id.pincard_share_title_txt, "field 'mShareTitleTxt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.share_weixin_img, "method 'shareWechatFriend'");
        this.wechatFriendView = view;
        // The debounce keeps a double tap from starting two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target2.shareWechatFriend();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.share_weixin_relationship_img, "method 'shareWechatMoments'");
        this.wechatMomentsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target2.shareWechatMoments();
            }
        });
        // Cancel calls the dialog's overridden dismiss, the same path as any other close.
        View view3 = Utils.findRequiredView(source, R.id.cancel_txt, "method 'dismiss'");
        this.cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target2.dismiss();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Unbind may run once; a second call throws. It detaches all three click listeners and
        // drops the views.
        ShareDialog target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.mShareTitleTxt = null;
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

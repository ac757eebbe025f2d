/*
 * Binding for the video article row, built like the picture binding. The parent binds the shared
 * text fields first, then this constructor adds the video container and the MmdVideoPlayer. unbind
 * clears the two video fields before calling the parent, so afterwards neither these nor the
 * shared fields point at views. A second unbind throws here.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;

public class AuthorDetailAdapter$VideoTypeHolder_ViewBinding extends AuthorDetailAdapter$CommonArticleHolder_ViewBinding {
    private AuthorDetailAdapter.VideoTypeHolder target;

    public AuthorDetailAdapter$VideoTypeHolder_ViewBinding(AuthorDetailAdapter.VideoTypeHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.article_item_video_parent, "field 'mVideoLayout'", LinearLayout.class);
        target.mArticleVideo = Utils.findRequiredViewAsType(source, R.id.article_show_video, "field 'mArticleVideo'", MmdVideoPlayer.class);
    }

    @Override
    public void unbind() {
        AuthorDetailAdapter.VideoTypeHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVideoLayout = null;
        target.mArticleVideo = null;

        super.unbind();
    }
}

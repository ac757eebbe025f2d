/*
 * Extends the common bindings for a video row with the video container and the custom video
 * player, bound after the shared title and label views.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;

public class ArticleListAdapter$VideoTypeHolder_ViewBinding extends ArticleListAdapter$CommonArticleHolder_ViewBinding {
    private ArticleListAdapter.VideoTypeHolder target;

    public ArticleListAdapter$VideoTypeHolder_ViewBinding(ArticleListAdapter.VideoTypeHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.article_item_video_parent, "field 'mVideoLayout'", LinearLayout.class);
        // The player view in the layout must be an MmdVideoPlayer or the lookup fails.
        target.mArticleVideo = Utils.findRequiredViewAsType(source, R.id.article_show_video, "field 'mArticleVideo'", MmdVideoPlayer.class);
    }

    @Override
    public void unbind() {
        ArticleListAdapter.VideoTypeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoLayout = null;
        target.mArticleVideo = null;

        // Clears the shared title and label fields last, once this level's two fields are nulled.
        super.unbind();
    }
}

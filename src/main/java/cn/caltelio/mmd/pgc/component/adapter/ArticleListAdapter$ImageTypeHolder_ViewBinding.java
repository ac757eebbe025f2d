/*
 * Adds a picture row's container and article image on top of the common bindings: the super
 * constructor binds the title and labels first, then this class binds its own two views.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class ArticleListAdapter$ImageTypeHolder_ViewBinding extends ArticleListAdapter$CommonArticleHolder_ViewBinding {
    /**
     * Kept apart from the parent's target so each level clears only its own fields.
     */
    private ArticleListAdapter.ImageTypeHolder target;

    public ArticleListAdapter$ImageTypeHolder_ViewBinding(ArticleListAdapter.ImageTypeHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mPictureLayout = Utils.findRequiredViewAsType(source, R.id.article_item_picture_parent, "field 'mPictureLayout'", RelativeLayout.class);
        target.mArticleImg = Utils.findRequiredViewAsType(source, R.id.article_show_img, "field 'mArticleImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleListAdapter.ImageTypeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPictureLayout = null;
        target.mArticleImg = null;

        // Runs after this level's own check, so a repeated unbind throws here before it reaches
        // the parent.
        super.unbind();
    }
}

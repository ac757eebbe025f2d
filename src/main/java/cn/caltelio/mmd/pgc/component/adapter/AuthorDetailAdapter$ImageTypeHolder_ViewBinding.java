/*
 * Binding for the picture article row. The parent constructor binds the shared title and type
 * fields, then this one adds the picture container and the thumbnail image. It keeps its own
 * target field because the parent's is private. unbind clears the picture fields, then delegates
 * to the parent, which clears the shared ones and runs its own already-cleared check.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class AuthorDetailAdapter$ImageTypeHolder_ViewBinding extends AuthorDetailAdapter$CommonArticleHolder_ViewBinding {
    private AuthorDetailAdapter.ImageTypeHolder target;

    public AuthorDetailAdapter$ImageTypeHolder_ViewBinding(AuthorDetailAdapter.ImageTypeHolder target, View source) {
        super(target, source);

        this.target = target;

        target.mPictureLayout = Utils.findRequiredViewAsType(source, R.id.article_item_picture_parent, "field 'mPictureLayout'", RelativeLayout.class);
        target.mArticleImg = Utils.findRequiredViewAsType(source, R.id.article_show_img, "field 'mArticleImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        AuthorDetailAdapter.ImageTypeHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPictureLayout = null;
        target.mArticleImg = null;

        super.unbind();
    }
}

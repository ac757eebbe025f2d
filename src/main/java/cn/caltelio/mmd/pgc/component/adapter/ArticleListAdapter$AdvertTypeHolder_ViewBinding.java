/*
 * Wires an advert row's picture and delete views into its holder by id when constructed, and
 * clears both holder fields again in unbind.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class ArticleListAdapter$AdvertTypeHolder_ViewBinding implements Unbinder {
    private ArticleListAdapter.AdvertTypeHolder target;

    public ArticleListAdapter$AdvertTypeHolder_ViewBinding(ArticleListAdapter.AdvertTypeHolder target, View source) {
        this.target = target;

        // Throws if either id is absent from the row or is not an ImageView; the quoted name
        // labels that error.
        target.mAdvertImg = Utils.findRequiredViewAsType(source, R.id.advert_img, "field 'mAdvertImg'", ImageView.class);
        target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.advert_delete_img, "field 'mDeleteImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleListAdapter.AdvertTypeHolder target = this.target;
        // A second unbind fails here, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdvertImg = null;
        target.mDeleteImg = null;
    }
}

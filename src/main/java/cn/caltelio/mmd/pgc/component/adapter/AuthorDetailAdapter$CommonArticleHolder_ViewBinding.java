/*
 * Binding shared by the picture and video article rows. The constructor fills the holder's title,
 * type divider, type label and top-mark fields from the row view, and unbind clears them. The
 * picture and video bindings extend this class. They call it first from their constructors and
 * last from their unbind, so these four fields are filled before their own and cleared after them.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class AuthorDetailAdapter$CommonArticleHolder_ViewBinding implements Unbinder {
    private AuthorDetailAdapter.CommonArticleHolder target;

    public AuthorDetailAdapter$CommonArticleHolder_ViewBinding(AuthorDetailAdapter.CommonArticleHolder target, View source) {
        this.target = target;

        target.mArticleTitleTxt = Utils.findRequiredViewAsType(source, R.id.article_item_show_title, "field 'mArticleTitleTxt'", TextView.class);
        // Fetched as a plain View with no type check, since the adapter only changes its
        // visibility.
        target.mTypeLineView = Utils.findRequiredView(source, R.id.article_item_type_line_view, "field 'mTypeLineView'");
        target.mArticleTypeTxt = Utils.findRequiredViewAsType(source, R.id.article_item_type_txt, "field 'mArticleTypeTxt'", TextView.class);
        target.mTopMarkTxt = Utils.findRequiredViewAsType(source, R.id.article_top_mark_txt, "field 'mTopMarkTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthorDetailAdapter.CommonArticleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mArticleTitleTxt = null;
        target.mTypeLineView = null;
        target.mArticleTypeTxt = null;
        target.mTopMarkTxt = null;
    }
}

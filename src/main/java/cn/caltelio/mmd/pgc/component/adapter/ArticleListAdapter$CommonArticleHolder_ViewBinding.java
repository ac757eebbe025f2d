/*
 * Binds the four views shared by picture and video article rows (title, type divider, type label
 * and top mark) into the common holder, and clears them in unbind. The image and video bindings
 * extend this class, calling its constructor first and its unbind last.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class ArticleListAdapter$CommonArticleHolder_ViewBinding implements Unbinder {
    private ArticleListAdapter.CommonArticleHolder target;

    public ArticleListAdapter$CommonArticleHolder_ViewBinding(ArticleListAdapter.CommonArticleHolder target, View source) {
        this.target = target;

        target.mArticleTitleTxt = Utils.findRequiredViewAsType(source, R.id.article_item_show_title, "field 'mArticleTitleTxt'", TextView.class);
        // The divider is kept as a plain View, so only its presence is checked, not its type.
        target.mTypeLineView = Utils.findRequiredView(source, R.id.article_item_type_line_view, "field 'mTypeLineView'");
        target.mArticleTypeTxt = Utils.findRequiredViewAsType(source, R.id.article_item_type_txt, "field 'mArticleTypeTxt'", TextView.class);
        target.mTopMarkTxt = Utils.findRequiredViewAsType(source, R.id.article_top_mark_txt, "field 'mTopMarkTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ArticleListAdapter.CommonArticleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields lets the check above catch any repeated call.
        this.target = null;

        target.mArticleTitleTxt = null;
        target.mTypeLineView = null;
        target.mArticleTypeTxt = null;
        target.mTopMarkTxt = null;
    }
}

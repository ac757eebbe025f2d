/*
 * Binds the six views of a home article row onto an ArticleViewHolder, and ButterKnife.bind in
 * that holder looks this class up by its name. Each lookup through Utils.findRequiredViewAsType
 * throws if the id is missing from the row layout or the view has another type. unbind clears
 * every field and works once; a second call throws because target is already null.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.R;

public class HomeArticleAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
    private HomeArticleAdapter.ArticleViewHolder target;

    public HomeArticleAdapter$ArticleViewHolder_ViewBinding(HomeArticleAdapter.ArticleViewHolder target, View source) {
        this.target = target;

        // The quoted field name only appears in the exception message when a lookup fails.
        // Changing an id in the layout or in the holder's @BindView also needs the matching change
        // here.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        target.articleImg = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'articleImg'", ImageView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.authorTxt = Utils.findRequiredViewAsType(source, R.id.author_txt, "field 'authorTxt'", TextView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.categoryTxt = Utils.findRequiredViewAsType(source, R.id.category_txt, "field 'categoryTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeArticleAdapter.ArticleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.articleImg = null;
        target.headImg = null;
        target.authorTxt = null;
        target.titleTxt = null;
        target.categoryTxt = null;
    }
}

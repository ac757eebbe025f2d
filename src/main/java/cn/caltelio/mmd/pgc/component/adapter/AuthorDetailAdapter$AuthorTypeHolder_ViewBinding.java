/*
 * Binding for the author header row holder. The constructor looks up four required child views of
 * the inflated row by resource id and stores them in the holder's fields. unbind nulls those
 * fields so the holder no longer references the views. Utils.findRequiredViewAsType throws if an
 * id is missing or the view has the wrong type, so the layout must contain all four views.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class AuthorDetailAdapter$AuthorTypeHolder_ViewBinding implements Unbinder {
    private AuthorDetailAdapter.AuthorTypeHolder target;

    public AuthorDetailAdapter$AuthorTypeHolder_ViewBinding(AuthorDetailAdapter.AuthorTypeHolder target, View source) {
        this.target = target;

        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.author_head_img, "field 'mHeadImg'", ImageView.class);
        target.mTotalLayout = Utils.findRequiredViewAsType(source, R.id.author_total_layout, "field 'mTotalLayout'", LinearLayout.class);
        target.mTotalCountTxt = Utils.findRequiredViewAsType(source, R.id.author_total_article_count, "field 'mTotalCountTxt'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.author_nick_name_txt, "field 'mNickName'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthorDetailAdapter.AuthorTypeHolder target = this.target;
        // Each binding may be unbound only once: the first call clears target, so a second call
        // reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHeadImg = null;
        target.mTotalLayout = null;
        target.mTotalCountTxt = null;
        target.mNickName = null;
    }
}

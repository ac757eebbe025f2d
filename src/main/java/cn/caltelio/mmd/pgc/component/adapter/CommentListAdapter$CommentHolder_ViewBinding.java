/*
 * Attaches the seven view fields of a comment row holder to their views in the row, found from the
 * row's root view, and sets them back to null on unbind. The holder reference is kept only for
 * unbind. unbind clears it first, so a second call finds nothing and throws IllegalStateException.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class CommentListAdapter$CommentHolder_ViewBinding implements Unbinder {
    private CommentListAdapter.CommentHolder holder;

    public CommentListAdapter$CommentHolder_ViewBinding(CommentListAdapter.CommentHolder holder, View source) {
        this.holder = holder;
        // Every lookup is required: a missing id or a view of another type makes construction
        // throw. The comment row layout must therefore hold all seven views, including the reply
        // and author tip views that the adapter may hide.
        holder.mHeadImg = Utils.findRequiredViewAsType(source, R.id.comment_user_head_img, "field 'mHeadImg'", ImageView.class);
        holder.mNickNameTxt = Utils.findRequiredViewAsType(source, R.id.comment_nick_name_txt, "field 'mNickNameTxt'", TextView.class);
        holder.mAuthorTipTxt = Utils.findRequiredViewAsType(source, R.id.comment_author_tip_txt, "field 'mAuthorTipTxt'", TextView.class);
        holder.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.comment_address_txt, "field 'mAddressTxt'", TextView.class);
        holder.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.comment_time_txt, "field 'mTimeTxt'", TextView.class);
        holder.mReplyContentTxt = Utils.findRequiredViewAsType(source, R.id.comment_reply_content_txt, "field 'mReplyContentTxt'", TextView.class);
        holder.mCommentContentTxt = Utils.findRequiredViewAsType(source, R.id.comment_content_txt, "field 'mCommentContentTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentListAdapter.CommentHolder commentHolder = this.holder;
        if (commentHolder != null) {
            this.holder = null;
            commentHolder.mHeadImg = null;
            commentHolder.mNickNameTxt = null;
            commentHolder.mAuthorTipTxt = null;
            commentHolder.mAddressTxt = null;
            commentHolder.mTimeTxt = null;
            commentHolder.mReplyContentTxt = null;
            commentHolder.mCommentContentTxt = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

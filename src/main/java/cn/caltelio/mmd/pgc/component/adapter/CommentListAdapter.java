/*
 * Shows comments in a RecyclerView. Each row gets a round avatar, a nickname, an author tip for
 * editors, an address, a relative post time and the comment text, plus a quoted parent comment
 * when the comment is a reply. Two padding sizes are read from resources once in the constructor
 * and passed to TextHighlightUtil with each text. New pages of comments arrive through
 * appendNewComments, which drops any whose id is already in the list and adds the rest.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.DateUtils;
import cn.caltelio.antifraud.TextHighlightUtil;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.mmd.pgc.model.bean.CommentBean;

import java.util.ArrayList;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentBean> {
    /**
     * Pixel sizes passed to TextHighlightUtil with the comment body and with the reply quote; they
     * are resolved once, so binds do no resource lookups.
     */
    private int contentPaddingPx;
    private int replyPaddingPx;


    public CommentListAdapter(Context context) {
        super(context);
        contentPaddingPx = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_32px);
        replyPaddingPx = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_28px);
    }

    // Relative time text; anything older than 360 days is shown as year-month.
    private String formatTimeAgo(long time) {
        // A time in the future gives a negative difference, which fails every check and falls
        // through to the recent text.
        long timeDiffMill = System.currentTimeMillis() - time;
        // Units use truncating division and a 30-day month. Example: 13 days gives diffWeek 1 and,
        // being at least 7 days, the week text with 1; 40 days gives the month text with 1.
        long diffMonth = timeDiffMill / (30 * 24 * 60 * 60 * 1000L);
        long diffWeek = timeDiffMill / (7 * 24 * 60 * 60 * 1000L);
        long diffDay = timeDiffMill / (24 * 60 * 60 * 1000L);
        long diffHour = timeDiffMill / (60 * 60 * 1000L);
        long diffMinute = timeDiffMill / (60 * 1000L);
        if (timeDiffMill >= (30 * 24 * 60 * 60 * 1000L * 12L)) {
            return DateUtils.formatDateWithPattern(time, "yyyy-MM");
        } else if (timeDiffMill >= (30 * 24 * 60 * 60 * 1000L)) {
            return String.format(mContext.getString(R.string.pgc_ta_say_article_show_time_month), diffMonth);
        } else if (timeDiffMill >= (7 * 24 * 60 * 60 * 1000L)) {
            return String.format(mContext.getString(R.string.pgc_ta_say_article_show_time_week), diffWeek);
        } else if (timeDiffMill >= (24 * 60 * 60 * 1000L)) {
            return String.format(mContext.getString(R.string.pgc_ta_say_article_show_time_day), diffDay);
        } else if (timeDiffMill >= (60 * 60 * 1000L * 12L)) {
            return mContext.getString(R.string.pgc_ta_say_article_show_time_half_day);
        } else if (timeDiffMill >= (60 * 60 * 1000L)) {
            return String.format(mContext.getString(R.string.pgc_ta_say_article_show_time_hour), diffHour);
        } else if (timeDiffMill >= (60 * 1000L)) {
            return String.format(mContext.getString(R.string.pgc_ta_say_article_show_time_minute), diffMinute);
        } else {
            return mContext.getString(R.string.pgc_ta_say_article_show_time_recent);
        }
    }

    private void bindComment(CommentHolder holder, CommentBean comment) {
        if (holder == null || comment == null) {
            return;
        }
        GlideUtil.with(mContext).load(comment.getHeadImage())
                .placeholder(R.drawable.wallet_user_icon_default)
                .error(R.drawable.wallet_user_icon_default)
                .transform(new CircleTransform(mContext))
                .dontAnimate()
                .into(holder.mHeadImg);
        holder.mNickNameTxt.setText(comment.getNickName());
        // Visibility is set on every bind, in both directions, because rows are reused across
        // comments.
        holder.mAuthorTipTxt.setVisibility(comment.isEditor() ? View.VISIBLE : View.GONE);
        holder.mAddressTxt.setText(comment.getAddress());
        holder.mTimeTxt.setText(formatTimeAgo(comment.getCreateTime()));

        if (comment.isCommentReplyLevel()) {
            holder.mReplyContentTxt.setVisibility(View.VISIBLE);
            // The quote is the parent's nickname, then the separator string, then the parent
            // comment, joined in that order.
            String replyContent = comment.getParentNickName() + mContext.getString(R.string.pgc_article_detail_comment_mao_hao) + comment.getParentComment();
            Spannable spannable = TextHighlightUtil.buildHighlightText(mContext, replyContent, replyPaddingPx);
            SpannableString spannableString = new SpannableString(spannable);
            // The first span covers the nickname plus the one character after it; the second
            // colors everything from there to the end of the text.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_yellow_dark)),
                    0, comment.getParentNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_black_light)),
                    comment.getParentNickName().length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mReplyContentTxt.setText(spannableString);
        } else {
            // Hiding the reply view for top-level comments keeps a recycled row from showing a
            // previous comment's quote.
            holder.mReplyContentTxt.setVisibility(View.GONE);
        }
        holder.mCommentContentTxt.setText(TextHighlightUtil.buildHighlightText(mContext, comment.getCommentContent(), contentPaddingPx));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pgc_layout_comment_item, parent, false);
        // Rows get only the item click listener; long clicks are not wired for comments.
        return new CommentHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        CommentBean comment = getItems().get(position);
        bindComment(commentHolder, comment);
    }

    public void appendNewComments(ArrayList<CommentBean> commentList) {
        // Example: current ids 1 and 2 with incoming ids 2 and 3 append only comment 3. Duplicates
        // within the incoming list itself are not filtered.
        ArrayList<CommentBean> removeHoldList = new ArrayList<>();
        for (CommentBean comment : commentList) {
            for (CommentBean oldComment : getItems()) {
                if (comment.getId() == oldComment.getId()) {
                    removeHoldList.add(comment);
                    break;
                }
            }
        }
        // This removes from the caller's own list, so after the call the argument holds only the
        // comments that were added.
        commentList.removeAll(removeHoldList);
        addAll(commentList);
    }

    class CommentHolder extends ClickableViewHolder {
        @BindView(R2.id.comment_user_head_img)
        ImageView mHeadImg;
        @BindView(R2.id.comment_nick_name_txt)
        TextView mNickNameTxt;
        @BindView(R2.id.comment_author_tip_txt)
        TextView mAuthorTipTxt;
        @BindView(R2.id.comment_address_txt)
        TextView mAddressTxt;
        @BindView(R2.id.comment_time_txt)
        TextView mTimeTxt;
        @BindView(R2.id.comment_reply_content_txt)
        TextView mReplyContentTxt;
        @BindView(R2.id.comment_content_txt)
        TextView mCommentContentTxt;

        public CommentHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }
}

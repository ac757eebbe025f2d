/*
 * Feeds a RecyclerView with ArticleBean items that show as picture articles, video articles, an
 * author header or an empty placeholder. Each item's display type string picks a view type,
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder routes the
 * holder to a bind method that loads the thumbnail through GlideUtil and fills the text. Clicks on
 * the content area and the sub-kind label go through handler objects that call listeners set from
 * outside; a listener left null makes the click do nothing. The item list lives in
 * BaseRecyclerAdapter and is reached through getItems().
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.R2;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;

import java.util.List;

public class AuthorDetailAdapter extends BaseRecyclerAdapter<ArticleBean> {
    /**
     * Called with the bean and its bound position when a picture area, video thumbnail or video
     * container is clicked; set through setOnItemLongClickListener.
     */
    private OnArticleClickListener articleClickListener;
    /**
     * Called with the item's sub-kind name when its type label is clicked.
     */
    private OnSubKindClickListener subKindClickListener;
    private OnAdapterListener adapterListener;

    /**
     * Despite its name, this only stores the listener used for plain clicks on article content.
     */
    @SuppressWarnings("unused")
    public void setOnItemLongClickListener(OnArticleClickListener clickListener) {
        this.articleClickListener = clickListener;
    }

    public void setSubKindClickListener(OnSubKindClickListener subKindClickListener) {
        this.subKindClickListener = subKindClickListener;
    }

    public void setAdapterListener(OnAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public AuthorDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType values follow getItemViewType; any other value, from items with an unknown
        // display type, falls back to the base adapter's holder.
        if (viewType == 0) {
            return new ImageTypeHolder(inflater.inflate(R.layout.pgc_layout_img_txt_item, parent, false), clickListener);
        }
        if (viewType == 1) {
            return new VideoTypeHolder(inflater.inflate(R.layout.pgc_layout_video_txt_item, parent, false), clickListener);
        }
        if (viewType == 2) {
            return new AuthorTypeHolder(inflater.inflate(R.layout.pgc_layout_author_item, parent, false), clickListener);
        }
        if (viewType == 3) {
            // The empty placeholder gets a holder with no bound fields, and onBindViewHolder
            // leaves it untouched.
            return new EmptyTypeHolder(inflater.inflate(R.layout.pgc_layout_author_empty, parent, false), clickListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    // view types: 0 picture, 1 video, 2 author, 3 empty
    @Override
    public int getItemViewType(int position) {
        // The literal is compared first, so a null display type falls through to the base view
        // type instead of throwing.
        if ("picture".equals(getItems().get(position).getDisplayType())) {
            return 0;
        } else if ("video".equals(getItems().get(position).getDisplayType())) {
            return 1;
        } else if ("author".equals(getItems().get(position).getDisplayType())) {
            return 2;
        } else if ("empty".equals(getItems().get(position).getDisplayType())) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    /**
     * Replaces the bean in place without notifying the RecyclerView, so the caller must call a
     * notify method for the row to redraw.
     */
    public void setItem(int index, ArticleBean bean) {
        getItems().set(index, bean);
    }

    /**
     * Also does not notify; the caller must do so after clearing.
     */
    public void clearItems() {
        getItems().clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picture and video holders share CommonArticleHolder but are distinct types, so at most
        // one branch matches; EmptyTypeHolder and base holders match none and stay unbound.
        if (holder instanceof ImageTypeHolder) {
            bindImageItem(position, ((ImageTypeHolder) holder), getItems().get(position));
        } else if (holder instanceof VideoTypeHolder) {
            bindVideoItem(position, ((VideoTypeHolder) holder), getItems().get(position));
        } else if (holder instanceof AuthorTypeHolder) {
            bindAuthorItem(((AuthorTypeHolder) holder), getItems().get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only a full rebind is done. An empty payload list binds the row as the two-argument
        // method does, while a non-empty payload list leaves the row unchanged.
        if (payloads.isEmpty()) {
            if (holder instanceof ImageTypeHolder) {
                bindImageItem(position, ((ImageTypeHolder) holder), getItems().get(position));
            } else if (holder instanceof VideoTypeHolder) {
                bindVideoItem(position, ((VideoTypeHolder) holder), getItems().get(position));
            } else if (holder instanceof AuthorTypeHolder) {
                bindAuthorItem(((AuthorTypeHolder) holder), getItems().get(position));
            }
        }
    }

    private void bindImageItem(final int position, ImageTypeHolder holder, final ArticleBean articleBean) {
        // Glide rejects a load whose context is a destroyed activity with
        // IllegalArgumentException. Catching it skips only the image, and the text below is still
        // bound.
        try {
            GlideUtil.with(mContext).load(articleBean.getThumbnailUrl())
                    .placeholder(R.drawable.pgc_shape_img_holder)
                    .error(R.drawable.pgc_shape_img_holder)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.mArticleImg);
        } catch (IllegalArgumentException e) {
            DebugLogger.logError("You cannot start a load for a destroyed activity.");
        }
        holder.mArticleTitleTxt.setText(articleBean.getTitle());
        // Visibility is set in both directions because holders are recycled: a row that showed the
        // top mark must hide it for a bean without one.
        holder.mTopMarkTxt.setVisibility(articleBean.isTopMark() ? View.VISIBLE : View.GONE);

        // The divider and type label are made visible on every bind, whatever state the layout or
        // a previous item left them in.
        holder.mTypeLineView.setVisibility(View.VISIBLE);
        holder.mArticleTypeTxt.setVisibility(View.VISIBLE);
        holder.mArticleTypeTxt.setText(articleBean.getSubKindName());
        holder.mArticleTypeTxt.setOnClickListener(new SubKindClickHandler(articleBean));

        // The position is captured at bind time; the click reports it even if items later move
        // without a rebind.
        holder.mPictureLayout.setOnClickListener(new ArticleClickHandler(articleBean, position));
    }

    private void bindVideoItem(final int position, VideoTypeHolder holder, final ArticleBean articleBean) {
        try {
            GlideUtil.with(mContext).load(articleBean.getThumbnailUrl())
                    .placeholder(R.drawable.pgc_shape_img_holder)
                    .error(R.drawable.pgc_shape_img_holder)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.mArticleVideo.thumbImage);
        } catch (IllegalArgumentException e) {
            DebugLogger.logError("You cannot start a load for a destroyed activity.");
        }
        // The thumbnail view is shown on every bind, so a recycled row displays the new item's
        // image.
        holder.mArticleVideo.thumbImage.setVisibility(View.VISIBLE);
        holder.mArticleVideo.setUp(articleBean.getVideoUrl(), 1, "");
        // getCostTime is passed as seconds to formatDuration, e.g. 125 becomes "02:05".
        holder.mArticleVideo.setVideoLength(formatDuration(articleBean.getCostTime()));

        holder.mArticleTitleTxt.setText(articleBean.getTitle());
        holder.mTopMarkTxt.setVisibility(articleBean.isTopMark() ? View.VISIBLE : View.GONE);

        holder.mTypeLineView.setVisibility(View.VISIBLE);
        holder.mArticleTypeTxt.setVisibility(View.VISIBLE);
        holder.mArticleTypeTxt.setText(articleBean.getSubKindName());
        holder.mArticleTypeTxt.setOnClickListener(new SubKindClickHandler(articleBean));

        // Both the thumbnail and the surrounding container open the article, so a tap on either
        // reports the same bean and position.
        holder.mArticleVideo.thumbImage.setOnClickListener(new ArticleClickHandler(articleBean, position));
        holder.mVideoLayout.setOnClickListener(new ArticleClickHandler(articleBean, position));
    }

    private void bindAuthorItem(AuthorTypeHolder holder, final ArticleBean articleBean) {
        try {
            // The author row reuses the bean's thumbnail URL as the avatar, cropped to a circle,
            // with the default user icon while loading or on error.
            GlideUtil.with(mContext).load(articleBean.getThumbnailUrl())
                    .placeholder(R.drawable.wallet_user_icon_default)
                    .error(R.drawable.wallet_user_icon_default)
                    .transform(new CircleTransform(mContext))
                    .into(holder.mHeadImg);
        } catch (IllegalArgumentException e) {
            DebugLogger.logError("You cannot start a load for a destroyed activity.");
        }
        // In this row the bean's title holds the author's nickname.
        holder.mNickName.setText(articleBean.getTitle());
        // Zero still shows the count as "0"; any negative favorite number, e.g. -1, hides the
        // whole count block.
        if (articleBean.getFavoriteNumber() >= 0) {
            holder.mTotalLayout.setVisibility(View.VISIBLE);
            holder.mTotalCountTxt.setText(String.valueOf(articleBean.getFavoriteNumber()));
        } else {
            holder.mTotalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a second count as minutes and seconds, each zero-padded to at least two digits, with
     * minutes never wrapped into hours: 45 gives "00:45", 125 gives "02:05", 3725 gives "62:05".
     */
    private String formatDuration(int duration) {
        String second, minute;
        // Durations of 1 to 59 seconds take this branch; zero and 60 or more go to the general
        // one.
        if (duration < 60 && duration > 0) {
            minute = "00";
            if (duration < 10) {
                second = "0" + String.valueOf(duration);
            } else {
                second = String.valueOf(duration);
            }
        } else {
            int min = duration / 60;
            if (min < 10) {
                minute = "0" + String.valueOf(min);
            } else {
                minute = String.valueOf(min);
            }
            if (min > 0) {
                // Since min is duration / 60 and min >= 1, min * 60 <= duration < 2 * min * 60, so
                // this modulo equals the leftover seconds, e.g. 125 % 120 = 5.
                int sec = duration % (min * 60);
                if (sec >= 10) {
                    second = String.valueOf(sec);
                } else {
                    second = "0" + String.valueOf(sec);
                }
            } else {
                // Here min is 0 outside the first branch, so the duration is at most 0, and 0
                // yields "00:00".
                if (duration >= 10) {
                    second = String.valueOf(duration);
                } else {
                    second = "0" + String.valueOf(duration);
                }
            }
        }
        return minute + ":" + second;
    }

    /**
     * Header row for the author; ButterKnife.bind fills its four fields through the generated
     * AuthorTypeHolder binding.
     */
    class AuthorTypeHolder extends ClickableViewHolder {
        @BindView(R2.id.author_head_img)
        ImageView mHeadImg;

        @BindView(R2.id.author_total_layout)
        LinearLayout mTotalLayout;

        @BindView(R2.id.author_total_article_count)
        TextView mTotalCountTxt;

        @BindView(R2.id.author_nick_name_txt)
        TextView mNickName;

        public AuthorTypeHolder(View view, BaseRecyclerAdapter.OnItemClickListener clickListener) {
            super(view, clickListener);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the empty placeholder; it binds no fields and is never updated in
     * onBindViewHolder.
     */
    class EmptyTypeHolder extends ClickableViewHolder {
        public EmptyTypeHolder(View view, BaseRecyclerAdapter.OnItemClickListener clickListener) {
            super(view, clickListener);
            ButterKnife.bind(this, view);
        }

    }

    class ImageTypeHolder extends CommonArticleHolder {
        @BindView(R2.id.article_item_picture_parent)
        RelativeLayout mPictureLayout;

        @BindView(R2.id.article_show_img)
        ImageView mArticleImg;

        public ImageTypeHolder(View view, BaseRecyclerAdapter.OnItemClickListener clickListener) {
            super(view, clickListener);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Video row; the Glide thumbnail and a click handler go on mArticleVideo's thumbImage.
     */
    class VideoTypeHolder extends CommonArticleHolder {
        @BindView(R2.id.article_item_video_parent)
        LinearLayout mVideoLayout;

        @BindView(R2.id.article_show_video)
        MmdVideoPlayer mArticleVideo;

        public VideoTypeHolder(View view, BaseRecyclerAdapter.OnItemClickListener clickListener) {
            super(view, clickListener);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fields common to picture and video rows, set by both bind methods.
     */
    public class CommonArticleHolder extends ClickableViewHolder {
        @BindView(R2.id.article_item_show_title)
        TextView mArticleTitleTxt;

        @BindView(R2.id.article_item_type_line_view)
        View mTypeLineView;

        @BindView(R2.id.article_item_type_txt)
        TextView mArticleTypeTxt;

        @BindView(R2.id.article_top_mark_txt)
        TextView mTopMarkTxt;

        public CommonArticleHolder(View view, BaseRecyclerAdapter.OnItemClickListener clickListener) {
            super(view, clickListener);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the bean and position for one bound row. The listener field is read at click time, not
     * at bind time, so a listener set after binding still receives the click.
     */
    class ArticleClickHandler implements View.OnClickListener {
        private int position;
        private ArticleBean articleBean;

        public ArticleClickHandler(ArticleBean articleBean, int position) {
            this.articleBean = articleBean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (articleClickListener != null) {
                articleClickListener.onArticleClick(articleBean, position);
            }
        }
    }

    /**
     * The sub-kind name is read from the bean at click time, so the listener gets whatever name
     * that bean holds then.
     */
    class SubKindClickHandler implements View.OnClickListener {
        private ArticleBean articleBean;

        public SubKindClickHandler(ArticleBean articleBean) {
            this.articleBean = articleBean;
        }

        @Override
        public void onClick(View v) {
            if (subKindClickListener != null) {
                subKindClickListener.onSubKindClick(articleBean.getSubKindName());
            }
        }
    }

    /**
     * Receives the clicked bean and the position it had when its row was bound.
     */
    public interface OnArticleClickListener {
        void onArticleClick(ArticleBean articleBean, int position);
    }

    public interface OnSubKindClickListener {
        void onSubKindClick(String subKind);
    }

    /**
     * Declares no methods; setAdapterListener only stores an instance.
     */
    public interface OnAdapterListener {

    }
}

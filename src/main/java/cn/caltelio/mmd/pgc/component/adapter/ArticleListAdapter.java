/*
 * Feeds a list of ArticleBean items into a RecyclerView as picture, video or advert rows.
 * getItemViewType maps each item's display type to a view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder hands the holder to a bind method that loads
 * the thumbnail, fills the text and attaches click handlers. Taps go through small listener
 * classes to callbacks set on the adapter; those fields are read at click time, so a callback set
 * after binding still takes effect. Item storage, the inflater, the context and the shared click
 * listener come from BaseRecyclerAdapter.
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
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.widget.MmdVideoPlayer;
import cn.caltelio.mmd.pgc.model.bean.ArticleBean;

import java.util.List;

public class ArticleListAdapter extends BaseRecyclerAdapter<ArticleBean> {
    /**
     * When true, the bind methods show the type divider and sub-kind label and make the label
     * clickable; when false they leave those views' visibility as the layout or an earlier bind
     * set it.
     */
    private boolean showTypeLabel;
    private OnItemListener itemListener;
    private OnAdvertActionListener advertListener;
    private OnArticleClickListener articleClickListener;
    private OnSubKindClickListener subKindListener;

    public interface OnItemListener {
    }

    public interface OnAdvertActionListener {
        void onAdvertClick(ArticleBean bean);

        void onAdvertDelete(ArticleBean bean);
    }

    public interface OnArticleClickListener {
        void onArticleClick(ArticleBean bean, int position);
    }

    public interface OnSubKindClickListener {
        void onSubKindClick(String subKindName);
    }

    public ArticleListAdapter(Context context) {
        super(context);
    }

    public void setShowTypeLabel(boolean showTypeLabel) {
        this.showTypeLabel = showTypeLabel;
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Stores the advert callback; AdvertClickListener reads it for both the picture tap and the
     * delete tap.
     */
    public void setOnItemLongClickListener(OnAdvertActionListener listener) {
        this.advertListener = listener;
    }

    public void setArticleClickListener(OnArticleClickListener listener) {
        this.articleClickListener = listener;
    }

    public void setSubKindClickListener(OnSubKindClickListener listener) {
        this.subKindListener = listener;
    }

    /**
     * Empties the shared item list without any notify call, so the caller must refresh the view.
     */
    public void clearItems() {
        getItems().clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers match getItemViewType: 0 is picture, 1 video, 2 advert; each holder gets the
        // base adapter's clickListener.
        if (viewType == 0) {
            return new ImageTypeHolder(inflater.inflate(R.layout.pgc_layout_img_txt_item, parent,
                    false), clickListener);
        } else if (viewType == 1) {
            return new VideoTypeHolder(inflater.inflate(R.layout.pgc_layout_video_txt_item, parent,
                    false), clickListener);
        } else if (viewType == 2) {
            return new AdvertTypeHolder(inflater.inflate(R.layout.pgc_layout_advert, parent,
                    false), clickListener);
        }
        // Any other view type is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other classes, such as those the base adapter creates, are not bound here.
        if (holder instanceof ImageTypeHolder) {
            bindImageItem(position, (ImageTypeHolder) holder, getItems().get(position));
        } else if (holder instanceof VideoTypeHolder) {
            bindVideoItem(position, (VideoTypeHolder) holder, getItems().get(position));
        } else if (holder instanceof AdvertTypeHolder) {
            bindAdvertItem((AdvertTypeHolder) holder, getItems().get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A partial update that carries a payload leaves the row as it is; only an empty payload
        // list, a full change, rebinds.
        if (!payloads.isEmpty()) {
            return;
        }
        if (holder instanceof ImageTypeHolder) {
            bindImageItem(position, (ImageTypeHolder) holder, getItems().get(position));
        } else if (holder instanceof VideoTypeHolder) {
            bindVideoItem(position, (VideoTypeHolder) holder, getItems().get(position));
        } else if (holder instanceof AdvertTypeHolder) {
            bindAdvertItem((AdvertTypeHolder) holder, getItems().get(position));
        }
    }

    private void bindImageItem(int position, ImageTypeHolder holder, ArticleBean bean) {
        // A load that throws IllegalArgumentException is only logged, so the title and labels
        // below are still set.
        try {
            GlideUtil.with(mContext)
                    .load(bean.getThumbnailUrl())
                    .placeholder(R.drawable.pgc_shape_img_holder)
                    .error(R.drawable.pgc_shape_img_holder)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.mArticleImg);
        } catch (IllegalArgumentException e) {
            DebugLogger.logError("You cannot start a load for a destroyed activity.");
        }

        holder.mArticleTitleTxt.setText(bean.getTitle());
        // Set both ways, so a recycled holder never keeps the mark from its previous item.
        holder.mTopMarkTxt.setVisibility(bean.isTopMark() ? View.VISIBLE : View.GONE);
        if (showTypeLabel) {
            holder.mTypeLineView.setVisibility(View.VISIBLE);
            holder.mArticleTypeTxt.setVisibility(View.VISIBLE);
            holder.mArticleTypeTxt.setText(bean.getSubKindName());
            holder.mArticleTypeTxt.setOnClickListener(new SubKindClickListener(bean));
        }
        // Only the picture container opens the article; the position is the one at bind time, not
        // re-read on click.
        holder.mPictureLayout.setOnClickListener(new ArticleClickListener(bean, position));
    }

    private void bindVideoItem(int position, VideoTypeHolder holder, ArticleBean bean) {
        try {
            GlideUtil.with(mContext)
                    .load(bean.getThumbnailUrl())
                    .placeholder(R.drawable.pgc_shape_img_holder)
                    .error(R.drawable.pgc_shape_img_holder)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.mArticleVideo.thumbImage);
        } catch (IllegalArgumentException e) {
            DebugLogger.logError("You cannot start a load for a destroyed activity.");
        }
        holder.mArticleVideo.setUp(bean.getVideoUrl(), 1, "");

        // getCostTime is passed as seconds; 125 gives the label "02:05".
        holder.mArticleVideo.setVideoLength(formatDuration(bean.getCostTime()));
        holder.mArticleTitleTxt.setText(bean.getTitle());
        holder.mTopMarkTxt.setVisibility(bean.isTopMark() ? View.VISIBLE : View.GONE);
        if (showTypeLabel) {
            holder.mTypeLineView.setVisibility(View.VISIBLE);
            holder.mArticleTypeTxt.setVisibility(View.VISIBLE);
            holder.mArticleTypeTxt.setText(bean.getSubKindName());
            holder.mArticleTypeTxt.setOnClickListener(new SubKindClickListener(bean));
        }
        // Both the player's thumbnail and the surrounding container open the article, with the
        // position captured now.
        holder.mArticleVideo.thumbImage.setOnClickListener(new ArticleClickListener(bean, position));
        holder.mVideoLayout.setOnClickListener(new ArticleClickListener(bean, position));
    }

    private void bindAdvertItem(AdvertTypeHolder holder, ArticleBean bean) {
        try {
            GlideUtil.with(mContext)
                    .load(bean.getThumbnailUrl())
                    .placeholder(R.drawable.pgc_shape_img_holder)
                    .error(R.drawable.pgc_shape_img_holder)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.mAdvertImg);
        } catch (IllegalArgumentException e) {
            DebugLogger.logError("You cannot start a load for a destroyed activity.");
        }
        // Two instances of one handler class; AdvertClickListener checks which view was tapped to
        // report either a click or a delete.
        holder.mAdvertImg.setOnClickListener(new AdvertClickListener(bean, holder));
        holder.mDeleteImg.setOnClickListener(new AdvertClickListener(bean, holder));
    }

    // Formats a length in seconds as "mm:ss".
    private String formatDuration(int time) {
        String min = "00";
        String second = "00";
        // Branch for 1 to 59 seconds: 45 gives "00:45".
        if (time < 60 && time > 0) {
            second = time < 10 ? "0" + String.valueOf(time) : String.valueOf(time);
        } else {
            // Zero and values of 60 and up land here; 0 gives "00:00". Minutes are not wrapped
            // into hours, so 3600 gives "60:00".
            int minute = time / 60;
            min = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
            if (minute > 0) {
                // With minute above zero this equals time % 60: 125 % 120 is 5, padded to "05".
                time = time % (minute * 60);
                second = time >= 10 ? String.valueOf(time) : "0" + String.valueOf(time);
            } else {
                second = time >= 10 ? String.valueOf(time) : "0" + String.valueOf(time);
            }
        }
        return min + ":" + second;
    }

    @Override
    public int getItemViewType(int position) {
        // The display type decides the row layout; a null or unknown value falls through to the
        // base adapter's type.
        String subKind = getItems().get(position).getDisplayType();
        if ("picture".equals(subKind)) {
            return 0;
        } else if ("video".equals(subKind)) {
            return 1;
        } else if ("advert".equals(subKind)) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    /**
     * Swaps the bean in place with no notify call; an index outside the list throws from List.set.
     */
    public void replaceItem(int index, ArticleBean newBean) {
        getItems().set(index, newBean);
    }

    /**
     * Picture row: the common text views plus the picture container and image.
     */
    class ImageTypeHolder extends CommonArticleHolder {
        @BindView(R.id.article_item_picture_parent)
        RelativeLayout mPictureLayout;
        @BindView(R.id.article_show_img)
        ImageView mArticleImg;

        public ImageTypeHolder(View item, OnItemClickListener listener) {
            super(item, listener);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Video row: the common text views plus the container and the video player, whose thumbImage
     * receives the thumbnail.
     */
    class VideoTypeHolder extends CommonArticleHolder {
        @BindView(R.id.article_item_video_parent)
        LinearLayout mVideoLayout;
        @BindView(R.id.article_show_video)
        MmdVideoPlayer mArticleVideo;

        public VideoTypeHolder(View item, OnItemClickListener listener) {
            super(item, listener);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Advert row with only a picture and a delete button; it has none of the common text views, so
     * bindAdvertItem sets no title or labels.
     */
    class AdvertTypeHolder extends ClickableViewHolder {
        @BindView(R.id.advert_img)
        ImageView mAdvertImg;
        @BindView(R.id.advert_delete_img)
        ImageView mDeleteImg;

        public AdvertTypeHolder(View item, OnItemClickListener listener) {
            super(item, listener);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Text views shared by picture and video rows, filled by both bindImageItem and bindVideoItem.
     */
    public class CommonArticleHolder extends ClickableViewHolder {
        @BindView(R.id.article_item_show_title)
        TextView mArticleTitleTxt;
        @BindView(R.id.article_item_type_line_view)
        View mTypeLineView;
        @BindView(R.id.article_item_type_txt)
        TextView mArticleTypeTxt;
        @BindView(R.id.article_top_mark_txt)
        TextView mTopMarkTxt;

        public CommonArticleHolder(View item, OnItemClickListener listener) {
            super(item, listener);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Reports the bean and the position captured at bind time; nothing happens if no article
     * callback is set when the tap occurs.
     */
    class ArticleClickListener implements View.OnClickListener {
        private ArticleBean bean;
        private int position;

        public ArticleClickListener(ArticleBean b, int position) {
            this.bean = b;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (articleClickListener != null) {
                articleClickListener.onArticleClick(bean, position);
            }
        }
    }

    /**
     * Reports the bean's sub-kind name, read at click time from the bean captured at bind.
     */
    class SubKindClickListener implements View.OnClickListener {
        private ArticleBean bean;

        public SubKindClickListener(ArticleBean b) {
            this.bean = b;
        }

        @Override
        public void onClick(View v) {
            if (subKindListener != null) {
                subKindListener.onSubKindClick(bean.getSubKindName());
            }
        }
    }

    class AdvertClickListener implements View.OnClickListener {
        private ArticleBean bean;
        private AdvertTypeHolder holder;

        public AdvertClickListener(ArticleBean b, AdvertTypeHolder h) {
            this.bean = b;
            this.holder = h;
        }

        @Override
        public void onClick(View v) {
            if (advertListener != null) {
                // The tapped view is compared by identity with this holder's own fields, so one
                // class handles both buttons.
                if (v == holder.mAdvertImg) {
                    advertListener.onAdvertClick(bean);
                } else if (v == holder.mDeleteImg) {
                    advertListener.onAdvertDelete(bean);
                }
            }
        }
    }

}

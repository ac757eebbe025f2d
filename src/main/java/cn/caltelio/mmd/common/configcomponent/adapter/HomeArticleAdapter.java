/*
 * Shows a list of ArticleUnit as RecyclerView rows inflated from one layout. Each bind loads a
 * cover image and a circle-cropped author head image through Glide, then fills the author, title
 * and category text. It also attaches four click handlers that forward to the single
 * OnArticleClickListener. The listener is read when a click happens, not when the row is bound, so
 * it can be set or replaced after rows are shown.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ArticleUnit;

import java.util.List;

public class HomeArticleAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference. A null list makes the item count 0, so bindArticle is never reached with
     * it.
     */
    private List<ArticleUnit> articles;

    private LayoutInflater inflater;

    private Context mContext;

    public HomeArticleAdapter(Context context, List<ArticleUnit> articles) {
        mContext = context;
        this.articles = articles;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The author callback is fired from both the head image and the author text. The link callback
     * is fired from a click anywhere else on the row root.
     */
    public interface OnArticleClickListener {
        void onLinkClick(int position, String link);
        void onAuthorClick(int position, String authorLink);
        void onCategoryClick(int position, String categoryLink);
    }

    // 监听
    private OnArticleClickListener listener;

    /**
     * The fields stay package-private so the binding class can assign them directly.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout mRootView;
        @BindView(R.id.article_img)
        ImageView articleImg;
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.author_txt)
        TextView  authorTxt;
        @BindView(R.id.title_txt)
        TextView  titleTxt;
        @BindView(R.id.category_txt)
        TextView categoryTxt;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is captured when the row is bound, but articles.get(position) inside each handler
     * runs when the click happens. The link passed on is therefore whatever the list holds at that
     * index at that moment.
     */
    public void bindArticle(ArticleViewHolder holder, final int position) {
        ArticleUnit article = articles.get(position);

        // Both images show the light gray color while loading and on failure, so a recycled row
        // never keeps the previous row's picture.
        GlideUtil.with(mContext)
            .load(article.getImgUrl())
            .placeholder(R.color.common_gray_light)
            .error(R.color.common_gray_light)
            .into(holder.articleImg);
        GlideUtil.with(mContext)
            .load(article.getHeadImgUrl())
            .placeholder(R.color.common_gray_light)
            .error(R.color.common_gray_light)
            .transform(new CircleTransform(mContext))
            .into(holder.headImg);
        holder.authorTxt.setText(article.getAuthor());
        holder.titleTxt.setText(article.getTitle());
        holder.categoryTxt.setText(article.getCategory());

        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener are dropped silently.
                if (listener == null) {
                    return;
                }
                listener.onAuthorClick(position, articles.get(position).getAuthorLink());
            }
        });

        holder.authorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onAuthorClick(position, articles.get(position).getAuthorLink());
            }
        });

        holder.categoryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onCategoryClick(position, articles.get(position).getCategoryLink());
            }
        });

        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onLinkClick(position, articles.get(position).getLink());
            }
        });
    }

    public void setListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ArticleViewHolder.
        bindArticle((ArticleViewHolder) holder, position);
    }

    public ArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's root parameters are applied.
        View view = inflater.inflate(R.layout.list_item_home_article, parent, false);
        ArticleViewHolder holder = new ArticleViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }
}

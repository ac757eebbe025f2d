/*
 * Shows an article component: an optional featured article with image, title, author avatar,
 * author name and category, a vertical list of further articles, and an optional more row.
 * onFinishInflate looks up the child views, sets the list's layout manager and registers this view
 * as click listener; setData then fills the views from the content bean and builds a new adapter
 * with this view as its listener. Taps on the featured views go through onClick and taps on list
 * rows through the adapter callbacks; all open links through the base router helper, and only the
 * main image, the more row and list-row links also log a statistics event.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.common.configcomponent.adapter.HomeArticleAdapter;
import cn.caltelio.mmd.common.configcomponent.bean.ArticleContentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.unit.ArticleUnit;

import java.util.HashMap;
import java.util.List;

public class ArticleView extends BaseComponentView implements View.OnClickListener, HomeArticleAdapter.OnArticleClickListener {
    private LinearLayout pushArticleLayout;

    private ImageView mainArticleImg;

    private TextView mTitleTxt;

    private ImageView headImg;

    private TextView authorTxt;

    private TextView categoryTxt;

    private LinearLayout moreLayout;

    private RecyclerView mRecyclerView;

    private ArticleContentBean articleContentBean;

    private HomeArticleAdapter articleAdapter;

    public ArticleView(Context context) {
        super(context);
    }

    public ArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by the adapter for a list row; pose is the position the adapter passes and is logged
     * as event_subindex beside the link, under an event name built from the component id.
     */
    @Override
    public void onLinkClick(int pose, String link) {
        openLink(link);
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_subindex", pose);
        params.put("event_link", link);
        StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click, componentBean.getId()), params);
    }

    /**
     * Author and category taps only navigate; they send no statistics event.
     */
    @Override
    public void onAuthorClick(int pose, String link) {
        openLink(link);
    }

    @Override
    public void onCategoryClick(int pose, String link) {
        openLink(link);
    }

    /**
     * Routes by the clicked view's id: the main image and the more row log an event carrying only
     * event_link, while avatar, author name and category just navigate. The checks form an if-else
     * chain, and any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        if (articleContentBean == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.main_article_img) {
            openLink(articleContentBean.getMainArticle().getLink());
            HashMap<String, Object> params = new HashMap<>();
            params.put("event_link", articleContentBean.getMainArticle().getLink());
            StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click, componentBean.getId()), params);
        } else if (id == R.id.main_article_head_img || id == R.id.main_article_author_txt) {
            openLink(articleContentBean.getMainArticle().getAuthorLink());
        } else if (id == R.id.main_article_category_txt) {
            openLink(articleContentBean.getMainArticle().getCategoryLink());
        } else if (id == R.id.more_layout) {
            openLink(articleContentBean.getMoreLink());
            HashMap<String, Object> params = new HashMap<>();
            params.put("event_link", articleContentBean.getMoreLink());
            StatisticsUtils.getInstance().onEventWithParams(getContext().getString(R.string.event_name_on_click, componentBean.getId()), params);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pushArticleLayout = (LinearLayout) findViewById(R.id.main_push_article_layout);
        mainArticleImg = (ImageView) findViewById(R.id.main_article_img);
        mTitleTxt = (TextView) findViewById(R.id.main_article_title_txt);
        headImg = (ImageView) findViewById(R.id.main_article_head_img);
        authorTxt = (TextView) findViewById(R.id.main_article_author_txt);
        categoryTxt = (TextView) findViewById(R.id.main_article_category_txt);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.merchandise_recycler_view);
        // The list runs vertically and not reversed; the layout manager is set here so it is in
        // place before setData attaches an adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // Avatar and author name share one branch in onClick, so both lead to the author link.
        mainArticleImg.setOnClickListener(this);
        headImg.setOnClickListener(this);
        authorTxt.setOnClickListener(this);
        categoryTxt.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    @Override
    public void setData(BaseComponentBean data) {
        super.setData(data);
        if (data == null || data.getContent() == null) {
            return;
        }
        articleContentBean = (ArticleContentBean) data.getContent();
        ArticleUnit mainArticle = articleContentBean.getMainArticle();
        // With no featured article the whole featured block is hidden, but the list and more row
        // below are still set up.
        if (mainArticle != null) {
            pushArticleLayout.setVisibility(VISIBLE);
            GlideUtil.with(getContext()).load(mainArticle.getImgUrl()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).into(mainArticleImg);
            mTitleTxt.setText(mainArticle.getTitle());
            // The avatar is passed through CircleTransform and shows the gray color while loading
            // or on failure, like the main image.
            GlideUtil.with(getContext()).load(mainArticle.getHeadImgUrl()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).transform(new CircleTransform(getContext())).into(headImg);
            authorTxt.setText(mainArticle.getAuthor());
            categoryTxt.setText(mainArticle.getCategory());
        } else {
            pushArticleLayout.setVisibility(GONE);
        }
        List<ArticleUnit> articleList = articleContentBean.getArticleList();
        // Each setData call builds a fresh adapter over the current article list and replaces the
        // previous one, then attaches this view as its listener.
        articleAdapter = new HomeArticleAdapter(getContext(), articleList);
        mRecyclerView.setAdapter(articleAdapter);
        articleAdapter.setListener(this);
        // The more row follows the showMore flag on every call, whether or not a featured article
        // exists.
        moreLayout.setVisibility(articleContentBean.isShowMore() ? VISIBLE : GONE);
    }
}

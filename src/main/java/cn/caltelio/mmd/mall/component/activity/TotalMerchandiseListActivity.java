/*
 * Shows a two-column grid of merchandise under a horizontal category strip, with a drop-down
 * filter list, pull-to-refresh and load-more, and acts as the passive view for
 * MerchandiseListPresenter. User input is forwarded to the presenter: category, filter, sort and
 * item taps, refresh, load-more, the dimmed-area tap and the network-error retry. The presenter
 * then calls back the view methods here to fill the adapters, move selections, show or hide the
 * filter layer and navigate. The three adapters and the category and merchant values read from the
 * intent are shared between these callbacks, and the retry tap reuses those values. The category
 * strip, refresh and load-more stay disabled until the presenter calls enableListControls.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.MerchandiseListPresenter;
import cn.caltelio.antifraud.TotalMerchandiseListView;
import cn.caltelio.antifraud.MerchandiseTypeNode;
import cn.caltelio.antifraud.ColorUtils;
import cn.caltelio.antifraud.ViewPropertyHelper;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.R2;
import cn.caltelio.mmd.mall.component.adapter.TotalMerchandiseFilterAdapter;
import cn.caltelio.mmd.mall.component.adapter.TotalMerchandiseListAdapter;
import cn.caltelio.mmd.mall.component.adapter.TotalMerchandiseTypeAdapter;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;
import cn.caltelio.mmd.mall.model.bean.InstallmentMerchandise;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * getPresenterClass and getModelClass return the two type arguments named here, so those methods
 * must change together with this declaration.
 */
public class TotalMerchandiseListActivity extends BaseMvpActivity<MerchandiseListPresenter, TotalMerchandiseListView> implements TotalMerchandiseListView {
    /**
     * The three extra_ keys are the ones showSubCategory writes when this activity opens another
     * instance of itself for a subcategory.
     */
    private static final String EXTRA_MERCHANDISE_TYPE_BEAN = "extra_merchandise_type_bean";

    private static final String EXTRA_FIRST_MERCHANDISE_TYPE = "extra_first_merchandise_type";

    private static final String EXTRA_SECOND_MERCHANDISE_TYPE = "extra_second_merchandise_type";

    /**
     * These two type keys are a fallback, read only when neither extra_ type key gave a value.
     * KEY_MERCHAND_ID is read every time, whichever type keys were used.
     */
    private static final String KEY_FIRST_MERCHANDISE_TYPE = "firstMerchandiseType";

    private static final String KEY_SECOND_MERCHANDISE_TYPE = "secondMerchandiseType";

    private static final String KEY_MERCHAND_ID = "merchantId";

    /**
     * These four values come from the intent once, in loadIntentParams, and are passed unchanged
     * to presenter.initContent at startup and again on each network-error retry.
     */
    private MerchandiseTypeBean mMerchandiseTypeBean;

    private String firstMerchandiseType;

    private String secondMerchandiseType;
    private String mMerchantId;


    @BindView(R2.id.toolbar_cart_view)
    CartNumberView mToolbarCartView;
    @BindView(R2.id.toolbar_category_img)
    ImageView mToolbarCategoryImg;
    @BindView(R2.id.toolbar_center_title_txt)
    TextView mTitleTxt;
    @BindView(R2.id.merchandise_type_recyclerview)
    RecyclerView mTypeRecyclerView;
    @BindView(R2.id.swipe_to_load_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    @BindView(R2.id.merchandise_filter_layer_linearlayout)
    LinearLayout mFilterLayerLinearLayout;
    @BindView(R2.id.merchandise_filter_recyclerview)
    RecyclerView mFilterRecyclerView;
    @BindView(R2.id.to_top_img)
    ImageView mToTopImg;
    @BindView(R2.id.transparent_view)
    View mTransparentView;
    @BindView(R2.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;

    /**
     * This is the inner list owned by mSwipeToLoadRecyclerView, cached in initView. The scroll
     * listener and the to-top click rely on it.
     */
    private RecyclerView mRecyclerView;

    /**
     * Stays null until the first showFilterLayer call and is replaced on each later call, so
     * clearAnimation only ever cancels the most recent slide-in.
     */
    private ObjectAnimator filterAnimator;

    private TotalMerchandiseTypeAdapter typeAdapter;
    private TotalMerchandiseFilterAdapter filterAdapter;
    private TotalMerchandiseListAdapter merchandiseAdapter;
    /**
     * Forwards both indices unchanged. The strip starts disabled and is enabled only in
     * enableListControls.
     */
    private TotalMerchandiseTypeAdapter.TypeSelectListener typeClickListener = new TotalMerchandiseTypeAdapter.TypeSelectListener() {

        @Override
        public void onTypeSelected(int selectPosition, int currentSelectPosition) {
            presenter.handlerMerchandiseTypeClick(selectPosition, currentSelectPosition);
        }
    };

    /**
     * Shows the to-top button once the summed vertical scroll reaches the list height minus a
     * threshold. For example, a 1200 px list with a 100 px threshold shows the button from 1100 px
     * of scroll onward and hides it again below that.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        int threshold;
        int scrolledDistance;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The threshold is read lazily on the first scroll event, with 0 meaning not yet read.
            // If the dimension itself resolved to 0 it would be re-read on every event.
            if (threshold == 0)
                threshold = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_80px);
            // Downward scrolls add and upward scrolls subtract, so the sum tracks the offset from
            // where counting began.
            scrolledDistance += dy;
            int top = (mRecyclerView.getHeight() - threshold);
            mToTopImg.setVisibility(scrolledDistance >= top ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Views must be bound before initView touches them. initView must run before loadIntentParams,
     * so that any view method called during presenter.initContent finds the adapters and listeners
     * already in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_total_merchandise_list);
        ButterKnife.bind(this);
        initView();
        loadIntentParams();
    }

    /**
     * Each type is resolved in order: the extra_ keys, then the plain keys (only if both extra_
     * values are missing), then "merchandiseType" for the first type alone. For example, an intent
     * carrying only "merchandiseType" = "x" misses the first two steps and ends with
     * firstMerchandiseType = "x".
     */
    private void loadIntentParams() {
        firstMerchandiseType = getIntent().getStringExtra(EXTRA_FIRST_MERCHANDISE_TYPE);
        secondMerchandiseType = getIntent().getStringExtra(EXTRA_SECOND_MERCHANDISE_TYPE);
        // The getExtras check skips the second lookup when the intent carries no extras at all.
        if (StringUtils.isNull(firstMerchandiseType) && StringUtils.isNull(secondMerchandiseType) && getIntent().getExtras() != null) {
            firstMerchandiseType = getIntent().getStringExtra(KEY_FIRST_MERCHANDISE_TYPE);
            secondMerchandiseType = getIntent().getStringExtra(KEY_SECOND_MERCHANDISE_TYPE);
        }

        if (StringUtils.isNull(firstMerchandiseType))
            firstMerchandiseType = getIntent().getStringExtra("merchandiseType");


        // Both the bean and the merchant id stay null when their extras are absent. They are
        // passed to the presenter as they are.
        mMerchandiseTypeBean = (MerchandiseTypeBean) getIntent().getSerializableExtra(EXTRA_MERCHANDISE_TYPE_BEAN);
        mMerchantId = getIntent().getStringExtra(KEY_MERCHAND_ID);
        presenter.initContent(mMerchandiseTypeBean, mMerchantId, firstMerchandiseType, secondMerchandiseType);
    }

    private void initView() {
        //CategoryType
        typeAdapter = new TotalMerchandiseTypeAdapter(this);
        typeAdapter.setOnItemClickListener(typeClickListener);
        mTypeRecyclerView.setAdapter(typeAdapter);
        // Item clicks report both the newly selected index and the current one, so the presenter
        // can compare them.
        mTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Refresh and load-more are also disabled below. All three are enabled together only in
        // enableListControls.
        typeAdapter.setEnabled(false);
        //Filter
        filterAdapter = new TotalMerchandiseFilterAdapter(this);
        mFilterRecyclerView.setAdapter(filterAdapter);
        mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mFilterRecyclerView.addItemDecoration(new DividerDecoration(this));
        // The category index is read at tap time, so a filter always reaches the presenter paired
        // with whatever category is selected then. filterName is not used.
        filterAdapter.setOnItemClickListener(new TotalMerchandiseFilterAdapter.OnFilterSelectListener() {
            @Override
            public void onFilterSelected(int position, String filterName) {
                presenter.handleFilterClick(typeAdapter.getSelectedPosition(), position);
            }
        });
        //Merchandise
        mRecyclerView = mSwipeToLoadRecyclerView.getRecyclerView();

        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The merchandise grid has two columns, and each row fills left to right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        merchandiseAdapter = new TotalMerchandiseListAdapter(this);
        mRecyclerView.setAdapter(merchandiseAdapter);
        // Turning off padding clipping lets rows scroll through the bottom padding, which then
        // shows only as a gap after the last row.
        mRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_30px));
        mRecyclerView.setClipToPadding(false);
        merchandiseAdapter.setItemActionListener(new TotalMerchandiseListAdapter.ItemActionListener() {
            @Override
            public void onSortChanged(int sortType, int order) {
                presenter.handlerSortClick(sortType, order);
            }

            @Override
            public void onItemClick(int pos) {
                presenter.handleMerchandiseClick(pos);
            }
        });
        mSwipeToLoadRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.handlePullDownToRefresh(false);
            }
        });

        mSwipeToLoadRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.handlePullUpToRefresh();
            }
        });
        // These two calls start the list with both gestures off, to match the disabled category
        // strip.
        mSwipeToLoadRecyclerView.setRefreshEnabled(false);
        mSwipeToLoadRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void showDefaultTitle() {
        setCenterTitle(getString(R.string.mall_merchandise_list_title));
    }

    @Override
    public void stopRefreshing() {
        mSwipeToLoadRecyclerView.setRefreshing(false);
    }

    @Override
    public void enableListControls() {
        typeAdapter.setEnabled(true);
        mSwipeToLoadRecyclerView.setLoadMoreEnabled(true);
        mSwipeToLoadRecyclerView.setRefreshEnabled(true);
    }

    @Override
    public void stopLoadingMore() {
        // Only the load-more state is cleared here. The refreshing state is cleared in
        // stopRefreshing.
        mSwipeToLoadRecyclerView.setLoadingMore(false);
    }

    @Override
    public void showSubCategory(MerchandiseTypeBean merchandiseTypeBean, String secondCategoryName) {
        Intent intent = new Intent(this, TotalMerchandiseListActivity.class);
        intent.putExtra(EXTRA_MERCHANDISE_TYPE_BEAN, merchandiseTypeBean);
        intent.putExtra(EXTRA_SECOND_MERCHANDISE_TYPE, secondCategoryName);
        startActivity(intent);
    }

    @Override
    public void showCartNumber(Integer proCount) {
        mToolbarCartView.setCartNumber(proCount);
    }

    @Override
    public void showNetworkError() {
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.toolbar_back_imgbtn)
    public void backImgBtnClick() {
        onBackPressed();
    }

    @Override
    public void setCenterTitle(String title) {
        mTitleTxt.setText(title);
    }

    @Override
    public void showCategoryList(List<? extends MerchandiseTypeNode> categoryList, int position) {
        typeAdapter.replaceAll(categoryList);
        typeAdapter.setSelectedPosition(position);
        mTypeRecyclerView.scrollToPosition(position);
    }

    @Override
    public void showFilterList(List<? extends MerchandiseTypeNode> filterList) {
        // Clearing first keeps an index chosen in the old list from marking an item in the new
        // one.
        filterAdapter.clearSelection();
        filterAdapter.replaceAll(filterList);
    }

    @Override
    public void showMerchandiseList(List<InstallmentMerchandise> merchandiseList, boolean isInit) {
        merchandiseAdapter.setData(merchandiseList);
        mNetErrorLayout.setVisibility(View.GONE);

        mSwipeToLoadRecyclerView.setNoMoreData(isInit);
    }

    @Override
    public void navigateToDetail(String merchandiseId) {
        Bundle param = new Bundle();
        param.putString("merchandiseId", merchandiseId);
        startActivity("mmd://open?page=MerchandiseDetail", param);
    }

    @OnClick(R2.id.toolbar_cart_view)
    public void cartViewClick() {
        startActivity("mmd://open?page=shopCart");
    }

    @OnClick(R2.id.toolbar_category_img)
    public void categoryImgClick() {
    }

    @Override
    public void clearAnimation() {
        // The null check covers the case where the filter layer has never been shown.
        if (filterAnimator != null)
            filterAnimator.cancel();
    }

    @Override
    public void selectCategory(int position) {
        typeAdapter.setSelectedPosition(position);
        mTypeRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void selectFilter(int position) {
        filterAdapter.setSelectedPosition(position);
    }

    @Override
    public void showFilterLayer() {
        mFilterLayerLinearLayout.setVisibility(View.VISIBLE);
        filterAnimator = ObjectAnimator.ofFloat(mFilterRecyclerView, "translationY", -mFilterRecyclerView.getHeight(), 0f);
        filterAnimator.setDuration(300);
        filterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int blendColor = ColorUtils.blendColor(animation.getAnimatedFraction(),
                        Color.TRANSPARENT, ContextCompat.getColor(TotalMerchandiseListActivity.this, R.color.mall_translucent));
                mFilterLayerLinearLayout.setBackgroundColor(blendColor);
            }
        });
        filterAnimator.start();
        typeAdapter.setExpanded(true);
    }

    @Override
    public void hideFilterLayer() {
        mFilterLayerLinearLayout.setVisibility(View.GONE);
        typeAdapter.setExpanded(false);
    }

    @Override
    protected Class<MerchandiseListPresenter> getPresenterClass() {
        return MerchandiseListPresenter.class;
    }

    @Override
    protected Class<TotalMerchandiseListView> getModelClass() {
        return TotalMerchandiseListView.class;
    }

    @OnClick(R2.id.transparent_view)
    public void transparentViewClick() {
        presenter.handleFilterCancel();
    }

    @OnClick(R2.id.net_error_linearlayout)
    public void netErrorLayoutClick() {
        presenter.initContent(mMerchandiseTypeBean, mMerchantId, firstMerchandiseType, secondMerchandiseType);
    }

    /**
     * Draws a thin grey line under the filter list items and reserves matching space for it below
     * each item.
     */
    private static class DividerDecoration extends RecyclerView.ItemDecoration {

        private final Context mContext;

        private int dividerWidth;

        private Rect bounds;

        private Paint mPaint;

        public DividerDecoration(Context context) {
            mContext = context;
            // The same pixel width serves as the stroke width and as the bottom offset in
            // getItemOffsets, so each line falls inside the space reserved under its item.
            dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_1px);
            bounds = new Rect();
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStrokeWidth(dividerWidth);
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.common_gray));
        }

        // Draws a divider line below every child except the last one
        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            canvas.save();

            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);

                // The bounds include the decoration offsets and margins, so bounds.bottom is the
                // bottom edge of the reserved space.
                parent.getDecoratedBoundsWithMargins(child, bounds);

                // The child's translationY is added so the line follows items while they animate.
                // For example, with a bounds bottom of 120, a translation of 0 and a width of 1,
                // the line is drawn at y = 119.
                final float top = bounds.bottom + Math.round(ViewPropertyHelper.getTranslationY(child)) - dividerWidth;
                final float bottom = top;
                canvas.drawLine(left, top, right, bottom, mPaint);
            }

            canvas.restore();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Space is reserved under every item, the last one included, even though no line is
            // drawn there.
            outRect.set(0, 0, 0, dividerWidth);
        }
    }

    @OnClick(R2.id.to_top_img)
    public void onToTopClick() {
        mRecyclerView.smoothScrollToPosition(0);
        mToTopImg.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // resetView runs on every resume, including the first one right after onCreate.
        super.onResume();
        presenter.resetView();
    }
}

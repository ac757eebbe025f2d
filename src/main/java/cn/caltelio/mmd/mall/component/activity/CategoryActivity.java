/*
 * Shows a two-level merchandise category browser: a list of top-level categories, a three-column
 * grid of the selected category's filters, and a toolbar with search, cart count and a message
 * icon. The activity is the view for MallPresenter. onCreate builds both adapters and then asks
 * the presenter to load categories. The presenter keeps the selected category, and the grid
 * refresh and the filter click handler read it back from there. Cart and search taps go through
 * deep links, and the cart takes a login detour when the user is signed out.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.MallPresenter;
import cn.caltelio.antifraud.MerchandiseCategoryView;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.common.CommonMsgView;
import cn.caltelio.mmd.mall.component.adapter.CategoryAdapter;
import cn.caltelio.mmd.mall.component.adapter.CategorySubAdapter;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;
import cn.caltelio.router.Router;

import java.util.List;

public class CategoryActivity extends BaseMvpActivity<MallPresenter, MerchandiseCategoryView> implements CategoryAdapter.OnCategorySelectedListener, CategorySubAdapter.OnSubCategoryListener, MerchandiseCategoryView {
    /**
     * Adapter for the top-level category list; its item count decides whether a load failure shows
     * the error panel.
     */
    private CategoryAdapter categoryAdapter;
    @BindView(R.id.category_recycler_view)
    RecyclerView mCategoryRecyclerView;
    /**
     * Adapter for the second-level grid; it is handed the currently selected category to display.
     */
    private CategorySubAdapter subCategoryAdapter;
    @BindView(R.id.category_detail_recycler_view)
    RecyclerView mCategorySubRecyclerView;

    @BindView(R.id.toolbar_cart_view)
    CartNumberView mCartNumberView;
    @BindView(R.id.search_txt)
    TextView mSearchTxt;
    @BindView(R.id.message_img)
    CommonMsgView mMessageImg;//消息
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout; //错误提示

    @Override
    protected Class<MallPresenter> getPresenterClass() {
        return MallPresenter.class;
    }

    @Override
    protected Class<MerchandiseCategoryView> getModelClass() {
        return MerchandiseCategoryView.class;
    }

    @Override
    public void showCategories(List<MerchandiseTypeBean> categoryList) {
        categoryAdapter.setLabels(categoryList);
        // 标记类型列表获取成功
        mNetErrorLinearLayout.setVisibility(View.GONE);
    }
    //网络错误
    @Override
    public void showNetworkError() {
        // 标记类型列表获取失败
        if (categoryAdapter.getItemCount() == 0) {
            // The panel is shown only while no categories are loaded, so a failed reload keeps an
            // already filled list on screen instead of covering it.
            mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCategorySelected(MerchandiseTypeBean category) {
        // The presenter copy is stored first because highlightPosition and onFilterClick read the
        // selected category back from the presenter rather than from the adapter.
        presenter.setMerchandiseTypeBean(category);
        subCategoryAdapter.setCategory(category);
    }

    @Override
    public void onJumpUrlClick(String jumpUrl) {
        startActivity(jumpUrl);
    }

    @Override
    public void setSearchText(String text) {
        mSearchTxt.setText(text);
    }

    @Override
    public void setCartCount(int cartNumber) {
        mCartNumberView.setCartNumber(cartNumber);
    }

    @Override
    public void highlightPosition(int pos) {
        categoryAdapter.setSelectedPosition(pos);
        // Scrolls the list so the highlighted entry is visible, then refreshes the grid from the
        // presenter's current category.
        mCategoryRecyclerView.getLayoutManager().scrollToPosition(pos);
        subCategoryAdapter.setCategory(presenter.getMerchandiseTypeBean());
    }

    @Override
    public void onFilterClick(int position) {
        // 二级界面点击
        MerchandiseTypeBean merchandiseTypeBean = presenter.getMerchandiseTypeBean();
        // position is an index into the current category's filter list; the whole category and the
        // chosen label id are passed on to TotalMerchandiseListActivity.
        MerchandiseTypeBean.Filter secondLabel = merchandiseTypeBean.getMerchandiseFilterList().get(position);
        String labelName = secondLabel.getLabelName();
        String labelId = secondLabel.getLabelId();
        DebugLogger.logDebug("onSecondItemClick labelName : " + labelName + " labelId : " + labelId);
        Intent intent = new Intent(this, TotalMerchandiseListActivity.class);
        intent.putExtra("extra_merchandise_type_bean", merchandiseTypeBean);
        intent.putExtra("extra_second_merchandise_type", labelId);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501 is the request code given to the login route in onCartClick; a successful return
        // repeats the cart click, which opens the cart once hasLogin reports true.
        if (requestCode == 501 && resultCode == Activity.RESULT_OK) {
            onCartClick();
        }
    }

    @OnClick(R.id.back_arrow_img)
    void onBackArrowClick() {
        // 返回键
        onBackPressed();
    }

    @OnClick(R.id.toolbar_cart_view)
    public void onCartClick() {
        // Signed-in users go straight to the cart; others are sent to the login page for a result,
        // so that onActivityResult can resume the trip to the cart.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            startActivity("mmd://open?page=shopCart");
        } else {
            // 未登录
            Router.createRequestFromString("mmd://open?page=loginPage")
                    .animation(cn.caltelio.mmd.common.R.anim.common_slide_in_from_bottom,
                            cn.caltelio.mmd.common.R.anim.common_slide_out_no_anim)
                    .requestCode(501)
                    .go(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.mall.R.layout.mall_fragment_new_mall);
        // Views must be bound before the adapters below are built from them.
        ButterKnife.bind(this);

        //一级分类加载
        categoryAdapter = new CategoryAdapter(this, mCategoryRecyclerView);
        mCategoryRecyclerView.setAdapter(categoryAdapter);

        //二级分类加载
        subCategoryAdapter = new CategorySubAdapter(this);

        // Three columns; the lookup makes position 0 span all three, so with seven items row one
        // holds item 0, row two items 1 to 3, and row three items 4 to 6.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // 首项占满一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        mCategorySubRecyclerView.setLayoutManager(gridLayoutManager);
        mCategorySubRecyclerView.setAdapter(subCategoryAdapter);

        // The default type from the launching intent is stored before loading starts, so it is
        // already in the presenter when handleCategoryData runs; getStringExtra gives null when
        // the extra is absent.
        presenter.saveDefaultMerchandiseType(getIntent().getStringExtra("merchandiseType"));
        presenter.handleCategoryData();
    }

    @OnClick(R.id.net_error_linearlayout)
    void onNetErrorClick() {
        // Tapping the error panel retries the same load that onCreate started.
        presenter.handleCategoryData();
    }

    @Override
    public void onResume() {
        // These run on every return to the foreground, not only on creation, so a cart changed on
        // another screen shows its new count here.
        super.onResume();
        // 请求购物车数量
        presenter.requestCarCount();
        // 请求热搜词汇
        presenter.requestSearchKeys();
    }

    @OnClick(R.id.search_txt)
    public void onSearchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("search_type", "search_type_merchandise");
        // The key is whatever the search box shows, trimmed. That includes text set by
        // setSearchText.
        bundle.putString("search_key", mSearchTxt.getText().toString().trim());
        // Opens the shared search page in merchandise mode through a deep link, with the bundle as
        // its arguments.
        startActivity("mmd://open?page=searchMerchandiseOrArticle", bundle);
    }

}

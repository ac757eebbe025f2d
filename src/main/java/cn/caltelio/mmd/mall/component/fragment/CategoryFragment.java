/*
 * Shows a merchandise category screen: a list of top-level categories, a three-column grid of the
 * selected category's filters, and a toolbar with a cart count, a message icon and a search box.
 * The work goes through a MallPresenter. The fragment asks it for categories, search keys and the
 * cart count, and it answers through the MerchandiseCategoryView methods here, which fill the
 * views. Selecting a category stores its bean in the presenter and passes it to the sub adapter. A
 * filter tap reads that stored bean back, so a category must be selected before any filter tap.
 * Views are bound with ButterKnife in onCreateView and released in onDestroyView.
 */
package cn.caltelio.mmd.mall.component.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.MallPresenter;
import cn.caltelio.antifraud.MerchandiseCategoryView;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.common.CommonMsgView;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.activity.TotalMerchandiseListActivity;
import cn.caltelio.mmd.mall.component.adapter.CategoryAdapter;
import cn.caltelio.mmd.mall.component.adapter.CategorySubAdapter;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;
import cn.caltelio.router.Router;

import java.util.List;

/**
 * Serves as the presenter's view and as the listener for both adapters, so presenter callbacks and
 * list taps all arrive at this one instance.
 */
public class CategoryFragment extends BaseMvpFragment<MallPresenter, MerchandiseCategoryView>
    implements MerchandiseCategoryView, CategoryAdapter.OnCategorySelectedListener, CategorySubAdapter.OnSubCategoryListener {
    /**
     * Created in onCreateView; showNetworkError uses its item count to tell whether categories are
     * already on screen.
     */
    private CategoryAdapter categoryAdapter;
    private CategorySubAdapter subCategoryAdapter;
    /**
     * Holds the binding made in onCreateView and is nulled after unbinding, because the binding
     * throws if unbind is called twice.
     */
    private Unbinder unbinder;

    @BindView(R.id.category_recycler_view) RecyclerView mCategoryRecyclerView;
    @BindView(R.id.category_detail_recycler_view) RecyclerView mCategorySubRecyclerView;
    @BindView(2131428277) CartNumberView mCartNumberView;
    @BindView(R.id.message_img) CommonMsgView mMessageImg;
    @BindView(2131428117) TextView mSearchTxt;
    @BindView(2131427866) LinearLayout mNetErrorLinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mall_fragment_new_mall, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The host is cast to BaseMvpActivity, so a host of any other type makes this cast throw.
        categoryAdapter = new CategoryAdapter((BaseMvpActivity) getHostActivity(), mCategoryRecyclerView);
        mCategoryRecyclerView.setAdapter(categoryAdapter);
        subCategoryAdapter = new CategorySubAdapter((BaseMvpActivity) getHostActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 3);
        // the first item takes the whole row, the others one column each
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A span of 3 equals the column count, so item 0 fills its own row; items 1 to 3
                // then share the second row, 4 to 6 the third, and so on.
                return position == 0 ? 3 : 1;
            }
        });
        mCategorySubRecyclerView.setLayoutManager(layoutManager);
        mCategorySubRecyclerView.setAdapter(subCategoryAdapter);
        // Loading starts only after the adapters exist, since the presenter's callbacks write
        // straight into them.
        presenter.handleCategoryData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, categories and search keys are reloaded; the cart
        // count is left to onResume.
        if (!isHidden()) {
            presenter.handleCategoryData();
            presenter.requestSearchKeys();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another activity shows a current cart count
        // and search hint.
        presenter.requestCarCount();
        presenter.requestSearchKeys();
    }

    @Override
    protected Class<MallPresenter> getPresenterClass() {
        return MallPresenter.class;
    }

    @Override
    protected Class<MerchandiseCategoryView> getModelClass() {
        return MerchandiseCategoryView.class;
    }

    @Override
    public void showCategories(List<MerchandiseTypeBean> merchandiseTypeBeanList) {
        categoryAdapter.setLabels(merchandiseTypeBeanList);
        // A successful load hides the error panel that showNetworkError may have shown.
        mNetErrorLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void highlightPosition(int position) {
    }

    @Override
    public void onCategorySelected(MerchandiseTypeBean bean) {
        // The presenter keeps the selected bean so onFilterClick can read it back; the sub adapter
        // redraws the grid for the same bean.
        presenter.setMerchandiseTypeBean(bean);
        subCategoryAdapter.setCategory(bean);
    }

    @Override
    public void onFilterClick(int index) {
        MerchandiseTypeBean bean = presenter.getMerchandiseTypeBean();
        // index is used directly as a position in the stored bean's filter list, so an index
        // outside that list makes get throw.
        MerchandiseTypeBean.Filter filter = bean.getMerchandiseFilterList().get(index);
        String labelName = filter.getLabelName();
        String labelId = filter.getLabelId();
        DebugLogger.logDebug("onSecondItemClick labelName : " + labelName + " labelId : " + labelId);
        Intent intent = new Intent(getHostActivity(), TotalMerchandiseListActivity.class);
        // The list page gets the whole category bean together with the chosen filter's label id.
        intent.putExtra("extra_merchandise_type_bean", bean);
        intent.putExtra("extra_second_merchandise_type", labelId);
        startActivity(intent);
    }

    @Override
    public void onJumpUrlClick(String url) {
        startActivity(url);
    }

    @Override
    public void setSearchText(String text) {
        mSearchTxt.setText(text);
    }

    @Override
    public void setCartCount(int cartNumber) {
        mCartNumberView.setCartNumber(cartNumber);
    }

    @OnClick(R.id.toolbar_cart_view)
    public void onCartClick() {
        // Logged-in users go straight to the cart page. Other users get the login page sliding up
        // from the bottom, opened with request code 501 so onActivityResult can send them on to
        // the cart after a successful login.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            startActivity("mmd://open?page=shopCart");
        } else {
            Router.createRequestFromString("mmd://open?page=loginPage")
                .setAnimations(cn.caltelio.mmd.common.R.anim.common_slide_in_from_bottom, cn.caltelio.mmd.common.R.anim.common_slide_out_no_anim)
                .setRequestCode(501)
                .open(getContext());
        }
    }

    @OnClick(R.id.search_txt)
    public void onSearchClick() {
        // Skips the click once the fragment is no longer attached to its activity.
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("search_type", "search_type_merchandise");
            // The current hint text, trimmed, becomes the starting search key.
            bundle.putString("search_key", mSearchTxt.getText().toString().trim());
            startActivity("mmd://open?page=searchMerchandiseOrArticle", bundle);
        }
    }

    @OnClick(R.id.net_error_linearlayout)
    void onNetErrorClick() {
        // Retries the category load; if it succeeds, showCategories hides this panel again.
        presenter.handleCategoryData();
    }

    @Override
    public void showNetworkError() {
        // The error panel appears only while no categories are shown, so a failed reload over
        // existing data leaves the list in place.
        if (categoryAdapter.getItemCount() == 0) {
            mNetErrorLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the login started by the cart button: open the cart
        if (requestCode == 501) {
            if (resultCode == Activity.RESULT_OK) {
                onCartClick();
            }
        }
    }
}

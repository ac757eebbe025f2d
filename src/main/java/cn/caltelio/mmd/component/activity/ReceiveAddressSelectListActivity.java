/*
 * Lists saved addresses so the user can pick one, then returns the chosen AddressBean to the
 * caller as the activity result. Loading goes through AddressQueryPresenter and comes back via the
 * AddressListView callbacks. Data is loaded in onResume rather than onCreate, so the list reloads
 * whenever the screen returns to the foreground, for example after the user edits addresses in
 * ReceiveAddressManageActivity, opened from the right title button. Row taps, back, the title
 * button and the error layout all lead into this class through its binding.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.component.adapter.AddressAdapter;
import cn.caltelio.antifraud.AddressListView;
import cn.caltelio.antifraud.AddressQueryPresenter;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressSelectListActivity extends BaseMvpActivity<AddressQueryPresenter, AddressListView> implements AddressAdapter.OnAddressClickListener, AddressListView, OnRefreshListener {
    private AddressAdapter addressAdapter;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;
    @BindView(R.id.swipe_to_load_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    /**
     * Taken from the swipe container in initView rather than bound.
     */
    RecyclerView recyclerView;

    /**
     * This runs on every onResume. Offline it shows the error layout. Online it hides any error
     * left from an earlier visit and reloads, so a restored connection clears the error.
     */
    private void initData() {
        if (!isNetworkAvailable()) {
            showNetError();
        } else {
            this.mNetErrorLinearLayout.setVisibility(View.GONE);
            presenter.handleViewData(false);
        }
    }

    private void initView() {
        recyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mSwipeToLoadRecyclerView.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 selects vertical dividers for the vertical list.
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_address_manage_recycle_view_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter stays empty until showAddressList provides rows.
        addressAdapter = new AddressAdapter(this, new ArrayList());
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnAddressClickListener(this);
    }

    @OnClick({2131233038})
    void onBackClick() {
        // This leaves without setResult, so the caller gets RESULT_CANCELED and no address.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_select_list);
        ButterKnife.bind(this);
        // No load starts here; onResume runs after onCreate and calls initData.
        initView();
    }

    @OnClick({2131232066})
    void onNetErrorClick() {
        if (checkNetworkOrShowError()) {
            this.mNetErrorLinearLayout.setVisibility(View.GONE);
            this.presenter.handleViewData(false);
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetworkOrShowError()) {
            this.presenter.handleViewData(true);
        } else {
            // Offline no load starts, so the spinner is stopped here, or it would keep spinning.
            this.mSwipeToLoadRecyclerView.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @OnClick({2131233054})
    void onRightTitleClick() {
        // The manage screen is started without a result; any changes there show up because
        // onResume reloads the list on return.
        startActivity(new Intent(this, ReceiveAddressManageActivity.class));
    }

    @Override
    protected Class<AddressQueryPresenter> getPresenterClass() {
        return AddressQueryPresenter.class;
    }

    @Override
    protected Class<AddressListView> getModelClass() {
        return AddressListView.class;
    }

    @Override
    public void showAddressList(List<AddressBean> addressBeanList) {
        mSwipeToLoadRecyclerView.setRefreshing(false);
        // Stops the spinner for any load and replaces the rows. It does not hide the error layout;
        // initData or a successful retry does that.
        addressAdapter.setData(addressBeanList);
    }

    @Override
    public void showNetError() {
        this.mNetErrorLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddressSelected(AddressBean address) {
        // The bean goes back under EXTRA_ADD_ADDRESS_BEAN, the same key
        // ReceiverAddressActivity.returnAddress uses, so a caller reads either result the same
        // way.
        Intent intent = new Intent();
        intent.putExtra(AddressBean.EXTRA_ADD_ADDRESS_BEAN, address);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets the user add, edit,
 * delete or mark one as default. Row actions from AddressManageAdapter and refresh gestures are
 * forwarded to AddressListPresenter. Loaded data is shown through the AddressListView callbacks
 * showAddressList and showNetError. Adding and editing open ReceiverAddressActivity for a result,
 * and an OK return reloads the list. onCreate binds views, builds the list and only then loads, so
 * the adapter exists before any data arrives.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import cn.caltelio.mmd.component.adapter.AddressManageAdapter;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.AddressListView;
import cn.caltelio.antifraud.AddressListPresenter;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressManageActivity extends BaseMvpActivity<AddressListPresenter, AddressListView> implements AddressManageAdapter.AddressActionListener, AddressListView, OnRefreshListener {
    private AddressManageAdapter addressAdapter;
    /**
     * Holds the latest delete confirmation; each onDelete builds a new dialog and replaces this
     * reference.
     */
    private CommonDialog deleteDialog;
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLinearLayout;
    @BindView(R.id.swipe_to_load_recycler_view)
    SwipeToLoadRecyclerView mSwipeToLoadRecyclerView;
    /**
     * Not bound by ButterKnife: initView takes it from the swipe container, so it stays null until
     * then.
     */
    RecyclerView recyclerView;

    /**
     * Without a network this only reveals the error layout and sends no request. Otherwise it
     * starts a load with false, the flag also used for retries and post-edit reloads, while
     * onRefresh passes true.
     */
    private void initData() {
        if (!isNetworkAvailable()) {
            showNetError();
        } else {
            presenter.handleViewData(false);
        }
    }

    private void initView() {
        setCenterTitleById(R.string.address_manage_title);

        recyclerView = mSwipeToLoadRecyclerView.getRecyclerView();
        mSwipeToLoadRecyclerView.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is DividerItemDecoration's vertical mode, matching the vertical
        // LinearLayoutManager.
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_address_manage_recycle_view_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty, and rows appear only once showAddressList supplies data.
        addressAdapter = new AddressManageAdapter(this, new ArrayList());
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnAddressActionListener(this);
    }

    @Override
    public void showAddressList(List<AddressBean> addressList) {
        // This stops the spinner for both refresh and non-refresh loads, so a pull always ends
        // once data is shown.
        mSwipeToLoadRecyclerView.setRefreshing(false);
        addressAdapter.setAddresses(addressList);
    }

    @Override
    public void onSetDefault(AddressBean addressBean) {
        presenter.handleDefault(addressBean);
    }

    @Override
    public void onEdit(AddressBean addressBean) {
        Intent goToAddressIntent = new Intent(this, ReceiverAddressActivity.class);
        // Passing the bean with the edit marker lets the form open pre-filled, and the request
        // code pairs with the check in onActivityResult.
        goToAddressIntent.putExtra(AddressBean.EXTRA_ADDRESS_BEAN, addressBean);
        goToAddressIntent.putExtra(AddressBean.EXTRA_ADDRESS_WHERE_FROM, AddressBean.EXTRA_ADDRESS_WHERE_FROM_EDIT);
        startActivityForResult(goToAddressIntent, 65282);
    }

    @Override
    public void onAdd(boolean isList) {
        Intent goToAddressIntent = new Intent(this, ReceiverAddressActivity.class);
        goToAddressIntent.putExtra(AddressBean.EXTRA_ADDRESS_WHERE_FROM, AddressBean.EXTRA_ADDRESS_WHERE_FROM_LIST_ADD);
        // The form reads this flag in its onCreate, defaulting to false. No bean is sent, so the
        // form sees none for adds.
        goToAddressIntent.putExtra(AddressBean.EXTRA_IS_FIRST_ADDRESS, isList);
        startActivityForResult(goToAddressIntent, 65281);
    }

    @Override
    public void onDelete(AddressBean addressBean) {
        // The id is copied into a final local so the anonymous listener can use it later, and only
        // the id reaches the presenter.
        final long addressId = addressBean.getAddressId();
        this.deleteDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(getString(R.string.common_dialog_sure)).setGravity(Gravity.CENTER).setNegativeText(getString(R.string.common_dialog_cancel)).setContent(R.string.address_manage_dialog_delete).setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveClick(CommonDialog dialog) {
                ReceiveAddressManageActivity.this.presenter.handleDeleteAddress(addressId);
            }
        }).create();
        // Because the dialog is cancelable, the user can dismiss it without any delete request.
        this.deleteDialog.setCancelable(true);
        this.deleteDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 65281: address added, 65282: address edited
        if ((requestCode == 65281 && resultCode == RESULT_OK) || (requestCode == 65282 && resultCode == RESULT_OK)) {
            // Both the add and the edit result reload the whole list. Any other result code, such
            // as a cancelled form, leaves the list as it is.
            presenter.handleViewData(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_manage);
        // Binding must come before initView, which dereferences the bound SwipeToLoadRecyclerView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The binding class attaches this to the network-error layout, so tapping the error screen
     * retries the load.
     */
    @OnClick({2131232066})
    void onNetErrorClick() {
        // If the check fails, the layout stays visible and nothing is requested.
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
            // Offline no load starts, so nothing would reach showAddressList, and the spinner must
            // be stopped here instead.
            this.mSwipeToLoadRecyclerView.setRefreshing(false);
        }
    }

    @Override
    protected Class<AddressListPresenter> getPresenterClass() {
        return AddressListPresenter.class;
    }

    @Override
    protected Class<AddressListView> getModelClass() {
        return AddressListView.class;
    }

    @Override
    public void showNetError() {
        // This only shows the layout, and showAddressList does not hide it again; only a
        // successful retry in onNetErrorClick does.
        this.mNetErrorLinearLayout.setVisibility(View.VISIBLE);
    }
}

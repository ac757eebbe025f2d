/*
 * Shows the records of one prepaid card, whose id arrives as the "cardId" intent extra. Data is
 * fetched through the presenter and rendered through the view callbacks this activity implements.
 * onCreate and a tap on the error layout both request the card info. The presenter answers with
 * showSelectList to build the list, or with showNetError to swap in the error layout. Each
 * load-more gesture asks for more records, which arrive through showSelectItems, and
 * finishLoadView then stops the loading footer. Brand text is shown in a single dialog kept across
 * calls and dismissed in onDestroy.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.component.adapter.PinCardDetailAdapter;
import cn.caltelio.mmd.pincard.model.bean.CardTimeBean;
import cn.caltelio.antifraud.PrepaidCardDetailPresenter;
import cn.caltelio.antifraud.PinCardSelectView;
import cn.caltelio.swipetoloadlayout.OnLoadMoreListener;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import java.util.List;

public class PrepaidCardDetailActivity extends BaseMvpActivity<PrepaidCardDetailPresenter, PinCardSelectView>
        implements PinCardDetailAdapter.ShopActionListener, PinCardSelectView {

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrLayout;

    @BindView(R.id.tip_txt)
    TextView mNetErrTipTxt;

    @BindView(R.id.info_recyclerview)
    SwipeToLoadRecyclerView mContentRecyclerView;

    private PinCardDetailAdapter mCardAdapter;

    private CommonDialog mInfoDialog;

    @Override
    protected Class<PrepaidCardDetailPresenter> getPresenterClass() {
        return PrepaidCardDetailPresenter.class;
    }

    @Override
    protected Class<PinCardSelectView> getModelClass() {
        return PinCardSelectView.class;
    }

    @Override
    public void showSelectList(List selectList) {
        mNetErrLayout.setVisibility(View.GONE);
        mContentRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so a reload after an error replaces the earlier
        // rows instead of appending to them.
        mCardAdapter = new PinCardDetailAdapter(this, mContentRecyclerView.getRecyclerView(), selectList);
        mContentRecyclerView.getRecyclerView().setAdapter(mCardAdapter);
        // The load-more listener is installed here rather than in onCreate, so scrolling for more
        // only triggers requests once a first list has arrived.
        mContentRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The same "cardId" extra is read on every page request, so the card shown stays
                // the one this activity was opened with.
                presenter.requestRecordInfo(getIntent().getStringExtra("cardId"));
            }
        });
    }

    @Override
    public void showSelectItems(List<CardTimeBean> selectItemList) {
        // Expects showSelectList to have run first, since that is where mCardAdapter is created.
        mCardAdapter.addItems(selectItemList);
    }

    @Override
    public void finishLoadView() {
        super.finishLoadView();
        // Clears the load-more footer after the base class ends its own loading state; without
        // this the footer keeps spinning after a page arrives.
        mContentRecyclerView.setLoadingMore(false);
    }

    @Override
    public void showNetError() {
        mNetErrLayout.setVisibility(View.VISIBLE);
        mContentRecyclerView.setVisibility(View.GONE);
        mNetErrTipTxt.setText(R.string.net_error_tip);
    }

    @Override
    public void openBrand(String content) {
        // The dialog is built lazily on the first call and kept in mInfoDialog for reuse.
        if (null == mInfoDialog) {
            mInfoDialog = DefaultUiHelper.createDialogBuilder(this).setTitle(R.string.pincard_detail_brand_detail).setContent(content).setPositiveText(R.string.pincard_repaid_card_info_btn).setPositiveTextColor(ContextCompat.getColor(this, R.color.pincard_me_card_info_tip_btn)).create();
        }

        // Dismissing before show keeps a single visible instance when the brand is opened
        // repeatedly.
        if (mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
        mInfoDialog.show();
    }

    @Override
    public void handleShopList() {
        Intent intent = new Intent(this, PinCardStoreListActivity.class);
        // The store list receives the from-type 2 and the same card id, renamed to the
        // "extraCardId" key.
        intent.putExtra("extraFromType", 2);
        intent.putExtra("extraCardId", getIntent().getStringExtra("cardId"));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_card_detail);
        // Must follow setContentView so the @BindView fields can find their views in the inflated
        // layout.
        ButterKnife.bind(this);
        setCenterTitleById(R.string.pincard_detail_title);
        presenter.requestCardInfo(getIntent().getStringExtra("cardId"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (null != mInfoDialog && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
    }

    /**
     * Tapping the error layout retries the first card-info request.
     */
    @OnClick(R.id.net_error_linearlayout)
    public void reloadCardDetail() {
        presenter.requestCardInfo(getIntent().getStringExtra("cardId"));
    }
}

/*
 * Loads a brand's share-group list page by page and keeps every loaded item in mData for the view.
 * initData must set the brand id before requestJoinPinCardList runs. That method builds a signed
 * parameter map and hands it to BrandShareApi. On success it merges the page into mData, pushes
 * the whole list to the view and advances mPageNum. Item clicks read back from mData by position,
 * and clear cancels the outstanding list request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.pincard.model.bean.BrandShareGroupListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandPinCardListPresenter implements BasePresenter {

    private BrandShareApi mModel;

    /**
     * {@link BrandPinCardListPresenter} 需要维护的UI层
     */
    private BrandShareGroupView mView;

    /**
     * 请求品牌拼卡列表所需要的参数
     */
    private String mBrandId;

    /**
     * Fixed number of items asked for on each page and sent as pageSize.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Items from every page loaded since the last page-1 load; handlePinCardJoinPage indexes into
     * it by list position.
     */
    private ArrayList<BrandShareGroupListBean> mData = new ArrayList<>();

    /**
     * Next page to request, starting at 1; reset by a refreshing request and incremented after
     * each successful page.
     */
    private int mPageNum = 1;

    /**
     * 初始化 Presenter
     *
     * @param view
     *            {@link #mView} View
     */
    public BrandPinCardListPresenter(BrandShareGroupView view) {
        mView = view;
        mModel = new BrandShareApi();
    }

    /**
     * 清除所需要维护的数据
     */
    @Override
    public void clear() {
        if (mModel != null) {
            mModel.cancelBrandJoinCardListRequest();
        }
    }

    /**
     * position must be a valid index into mData, or ArrayList.get throws
     * IndexOutOfBoundsException; a null entry opens nothing.
     */
    public void handlePinCardJoinPage(int position) {
        BrandShareGroupListBean shareGroupListBean = mData.get(position);
        if (shareGroupListBean != null) {
            mView.openPinCardJoin(shareGroupListBean);
        }
    }

    /**
     * 初始化 Presenter 的数据
     *
     * @param brandId
     *            品牌 Id
     */
    public void initData(String brandId) {
        mBrandId = brandId;
    }

    /**
     * 向服务端请求拼卡列表 Model 层
     *
     * @param refreshing
     *            是否正在刷新
     */
    public void requestJoinPinCardList(final boolean refreshing) {
        // A refresh restarts from page 1 so that onSuccess replaces mData instead of appending to
        // it.
        if (refreshing) {
            mPageNum = 1;
        }

        Map<String, Object> map = new HashMap<>();
        // SignUtil.signParams receives the map as it stands at that call, so every request
        // parameter goes in before sign.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("brandId", mBrandId);
        map.put("pageNum", mPageNum);
        map.put("pageSize", PAGE_SIZE);
        map.put("sign", SignUtil.signParams(map));

        mModel.queryBrandJoinCards(map, new VtCallback<List<BrandShareGroupListBean>>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                if (!refreshing && mPageNum == 1) {
                    // Only a non-refreshing load of page 1 shows the full-page loader: on a fresh
                    // presenter requestJoinPinCardList(false) has mPageNum 1 and shows it, while
                    // the same call after one page has mPageNum 2 and does not.
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(List<BrandShareGroupListBean> shareGroupListBeen, String status) {
                // A null page is treated as empty so the merge and the end-of-list check below
                // still run.
                if (shareGroupListBeen == null) {
                    shareGroupListBeen = new ArrayList<>();
                }
                // Page 1 replaces earlier data and later pages append to it.
                if (mPageNum == 1) {
                    mData.clear();
                }
                mData.addAll(shareGroupListBeen);
                mView.showShareGroups(mData);

                // Only an empty page after the first marks the end; an empty first page leaves
                // noMoreData false. With 20 items on each of pages 1 and 2 and an empty page 3,
                // page 3 sets noMoreData true and mPageNum still moves on to 4.
                if (mPageNum > 1 && shareGroupListBeen.isEmpty()) {
                    mView.setNoMoreData(true);
                } else {
                    mView.setNoMoreData(false);
                }
                // Advanced only on success, so after an error or failure the next call asks for
                // the same page again.
                mPageNum++;
            }

            @Override
            public void onError(String message, String code) {
                mView.showToast(message);
            }

            @Override
            public void onFailure(String e) {
                mView.showErrorNetworkToast(e);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }

            @Override
            public void onFinish() {
                // 数据加载完成时的动画
                mView.finishLoadView();
            }
        });
    }

}

/*
 * Pages through the join-card list for the city that CityApi reports and keeps the loaded items in
 * mData. Each request sends the current page number together with the groupId of the last loaded
 * item. A successful page is merged, mPageNum advances and mGroupId moves to the new last item.
 * requestJoinPinCardList never resets paging itself, so resetPageNum must be called before a
 * request meant to start over.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.JoinPinCardListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼卡列表 {@link JoinPinCardListPresenter}
 */
public class JoinPinCardListPresenter implements BasePresenter {

    /**
     * 为拼卡列表提供服务的model {@link #mModel}
     */
    private JoinPinCardListRequest mModel;

    /**
     * 拼卡列表的 View 层
     */
    private JoinPinCardListView mView;

    private static final int PAGE_SIZE = 20;

    /**
     * 当前列表最后一项的 groupId，用于分页请求
     */
    private String mGroupId = null;

    /**
     * 拼卡项
     */
    private List<JoinPinCardListItemBean> mData = new ArrayList<>();

    /**
     * 拼卡页数
     */
    private int mPageNum = 1;

    /**
     * 城市model
     */
    private CityApi mCityModel;

    /**
     * 初始化{@link #mView}
     *
     * @param view
     *            {@link #mView} 的实例
     */
    public JoinPinCardListPresenter(JoinPinCardListView view) {
        mView = view;
        mModel = new JoinPinCardListRequest();
        mCityModel = new CityApi();
    }

    @Override
    public void clear() {
        mModel.cancel();
    }

    /**
     * 点击某一个拼卡条目
     *
     * @param position
     *            传入的position
     */
    public void onJoinPinCardItemClick(int position) {
        // Opens the join screen by the groupId of the item at position, which must be a valid
        // index into mData.
        mView.openPinCardJoin(mData.get(position).getGroupId());
    }

    /**
     * 请求数据
     *
     * @param refreshing
     *            是否是刷新页面 refreshing
     */
    public void requestJoinPinCardList(final boolean refreshing) {
        // getLastCity(null) supplies the city; mGroupId is null until a page has loaded or after
        // resetPageNum.
        mModel.loadJoinPinCardList(mCityModel.getLastCity(null), mGroupId, mPageNum, PAGE_SIZE, new VtCallback<List<JoinPinCardListItemBean>>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                if (!refreshing) {
                    // Refreshing loads skip the full-page loader, and their onFinish stops the
                    // refresh and load-more indicators instead of finishLoadView.
                    mView.showLoadView();
                }
            }

            @Override
            public void onSuccess(List<JoinPinCardListItemBean> shareCardListBeen, String message) {
                if (mPageNum == 1) {
                    mData.clear();
                }
                // The page is appended without a null check, so the callback must deliver a
                // non-null list.
                mData.addAll(shareCardListBeen);
                mView.showJoinPinCards(mData);
                // Only an empty page after the first ends the list. An empty second page sets
                // noMoreData true, while an empty first page sets it false and shows an empty
                // list.
                if (mPageNum > 1 && shareCardListBeen.isEmpty()) {
                    mView.setNoMoreData(true);
                } else {
                    mView.setNoMoreData(false);
                }
                mPageNum++;
                // The cursor moves only when data exists; an empty result keeps the previous
                // groupId.
                if (!mData.isEmpty()) {
                    mGroupId = mData.get(mData.size() - 1).getGroupId();
                }
            }

            @Override
            public void onError(String message, String code) {
                // Code "111" sends the user to login and on to the main activity instead of
                // showing a toast; code must be non-null for equals.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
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
                if (refreshing) {
                    // 下拉刷新结束时动画
                    mView.setRefreshing(false);
                    mView.setLoadingMore(false);
                } else {
                    // 数据加载完成时的动画
                    mView.finishLoadView();
                }
            }
        });
    }

    /**
     * The next request asks for page 1 with no groupId, and its success replaces mData.
     */
    public void resetPageNum() {
        mPageNum = 1;
        mGroupId = null;
    }
}

/*
 * Loads the start list in pages of PAGE_SIZE items and keeps every loaded item in mData, so taps
 * can be mapped back to items. mPageNum is the next page to fetch: it starts at 1, grows by one
 * after each successful load, and goes back to 1 through resetPageNum. resetPageNum must be called
 * before a load that should replace the list. isRefreshing only chooses which loading indicators
 * are used.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StartPinCardListItemBean;

import java.util.ArrayList;
import java.util.List;

public class StartPinCardListPresenter implements BasePresenter
{
    private static final int PAGE_SIZE = 20;

    private int mPageNum = 1;
    private List<StartPinCardListItemBean> mData = new ArrayList<>();

    private StartPinCardListView mView;

    private StartPinCardListApi mModel;

    private CityApi mCityModel;

    public StartPinCardListPresenter(StartPinCardListView view)
    {
        mView = view;
        mModel = new StartPinCardListApi();
        mCityModel = new CityApi();
    }

    @Override
    public void clear()
    {
        mModel.clearRequestCache();
    }

    public void onStartPinCardListItemClick(int position)
    {
        // position indexes mData, the whole list shown; the city passed on is a fixed string.
        mView.openBrandDetail(mData.get(position).getBrandId(), "上海");
    }

    public void requestStartPinCardList(final boolean isRefreshing)
    {
        VtCallback<List<StartPinCardListItemBean>> vtCallback = new VtCallback<List<StartPinCardListItemBean>>()
        {
            @Override
            public void onSuccess(List<StartPinCardListItemBean> result, String s)
            {
                handleStartPinCards(result, s);
            }

            @Override
            public void onFailure(String message)
            {
                mView.showErrorNetworkToast(message);
            }

            void handleStartPinCards(List<StartPinCardListItemBean> result, String s)
            {
                // Page 1 replaces the collected items, and later pages append to them.
                if (mPageNum == 1)
                {
                    mData.clear();
                }

                mData.addAll(result);
                mView.showStartPinCards(mData);

                // No-more-data is set only when a page after the first comes back empty. For
                // example, page 3 with 0 items sets it, while page 1 with 0 items does not.
                if (mPageNum > 1 && result.isEmpty())
                {
                    mView.setNoMoreData(true);
                }
                else
                {
                    mView.setNoMoreData(false);
                }

                // Grows even after an empty page, so the next load asks for the page after it; a
                // failure leaves it alone, so the same page is asked for again.
                mPageNum ++;
            }

            @Override
            public void onError(String message, String code)
            {
                if (code.equals("111"))
                {
                    mView.startToLoginTransToMainActivity();
                }
                else
                {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart()
            {
                if (!isRefreshing)
                {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish()
            {
                // A refresh or load-more clears both pull indicators; otherwise the full loading
                // view is closed.
                if (isRefreshing)
                {
                    mView.setRefreshing(false);
                    mView.setLoadingMore(false);
                }
                else
                {
                    mView.finishLoadView();
                }
            }

            @Override
            public void onCompleted()
            {
                mView.showErrorNoNetwork();
            }
        };

        mModel.loadStartPinCardList(mCityModel.getLastCity(null), mPageNum, PAGE_SIZE, vtCallback);
    }

    public void resetPageNum()
    {
        mPageNum = 1;
    }
}

/*
 * Loads one prepaid card's detail screen as a chain of three requests: card info, then its store
 * list, then pages of usage records. Each step starts only from the previous step's success
 * handler, so a failure stops the chain there. mPrepaidCardDetailBean carries the card info into
 * the store step, where the stores are attached and the bean is shown as a one-item list.
 * mCurrentPage tracks the last record page that returned data, and requestRecordInfo can also be
 * called on its own to fetch the next page.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.CardSummary;
import cn.caltelio.mmd.pincard.model.bean.CardTimeBean;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;

import java.util.ArrayList;
import java.util.List;

public class PrepaidCardDetailPresenter implements BasePresenter
{
    private PinCardSelectView mDetailView;
    private PinCardShareApi mDetailModel;

    private CardSummary mPrepaidCardDetailBean;

    /**
     * 0 means no record page has loaded yet; it moves only when a page comes back non-empty.
     */
    private int mCurrentPage = 0;

    public PrepaidCardDetailPresenter(PinCardSelectView view)
    {
        mDetailView = view;
        mDetailModel = new PinCardShareApi();
    }

    @Override
    public void clear()
    {
        mDetailModel.clear();
    }

    public void requestCardInfo(final String cardId)
    {
        mDetailModel.getCardInfo(cardId, new VtCallback<CardSummary>()
        {
            // Set by the success handler so onFinish can tell success from failure; each callback
            // object keeps its own flag.
            boolean isLoadSuccess = false;

            @Override
            public void onSuccess(CardSummary result, String s)
            {
                handleCardInfo(result, s);
            }

            @Override
            public void onFailure(String message)
            {
                mDetailView.showErrorNetworkToast(message);
            }

            void handleCardInfo(CardSummary result, String s)
            {
                isLoadSuccess = true;
                mPrepaidCardDetailBean = result;
                requestStoreInfo(cardId);
            }

            @Override
            public void onError(String message, String code)
            {
                // Code "111" calls startToLoginTransToMainActivity instead of showing a toast; all
                // three requests make the same check.
                if (code.equals("111"))
                {
                    mDetailView.startToLoginTransToMainActivity();
                }
                else
                {
                    mDetailView.showToast(message);
                }
            }

            @Override
            public void onStart()
            {
                mDetailView.showLoadView();
            }

            @Override
            public void onFinish()
            {
                // On failure this shows the network error and closes loading. On success loading
                // stays up for the next request in the chain.
                if (!isLoadSuccess)
                {
                    mDetailView.showNetError();
                    mDetailView.finishLoadView();
                }
            }

            @Override
            public void onCompleted()
            {
                mDetailView.showErrorNoNetwork();
            }
        });
    }

    private void requestStoreInfo(final String cardId)
    {
        mDetailModel.getStoreList(cardId, new VtCallback<List<StoreSimpleBean>>()
        {
            boolean isLoadSuccess = false;

            @Override
            public void onSuccess(List<StoreSimpleBean> result, String s)
            {
                handleStoreList(result, s);
            }

            @Override
            public void onFailure(String message)
            {
                mDetailView.showErrorNetworkToast(message);
            }

            void handleStoreList(List<StoreSimpleBean> result, String s)
            {
                isLoadSuccess = true;
                // Uses the bean stored by the card-info step; this method is called only from that
                // step's success handler, so the bean is already set.
                mPrepaidCardDetailBean.setCardItems(result);
                List<CardSummary> summaryList = new ArrayList<>();
                summaryList.add(mPrepaidCardDetailBean);
                mDetailView.showSelectList(summaryList);

                requestRecordInfo(cardId);
            }

            @Override
            public void onError(String message, String code)
            {
                if (code.equals("111"))
                {
                    mDetailView.startToLoginTransToMainActivity();
                }
                else
                {
                    mDetailView.showToast(message);
                }
            }

            @Override
            public void onStart()
            {
                mDetailView.showLoadView();
            }

            @Override
            public void onFinish()
            {
                if (!isLoadSuccess)
                {
                    mDetailView.showNetError();
                    mDetailView.finishLoadView();
                }
            }

            @Override
            public void onCompleted()
            {
                mDetailView.showErrorNoNetwork();
            }
        });
    }

    public void requestRecordInfo(String cardId)
    {
        // Asks for the page after the last non-empty one. The first call, with mCurrentPage 0,
        // requests page 1; if page 1 has items, mCurrentPage becomes 1 and the next call requests
        // page 2.
        final int nextPage = mCurrentPage + 1;
        mDetailModel.loadRecordHistory(cardId, nextPage, new VtCallback<List<CardTimeBean>>()
        {
            private boolean isLoadSuccess = false;

            @Override
            public void onSuccess(List<CardTimeBean> result, String s)
            {
                handleRecords(result, s);
            }

            @Override
            public void onFailure(String message)
            {
                mDetailView.showErrorNetworkToast(message);
            }

            void handleRecords(List<CardTimeBean> result, String s)
            {
                // A null or empty page leaves mCurrentPage unchanged, so the next call asks for
                // the same page again, yet it still counts as a successful load.
                if (null != result && result.size() > 0)
                {
                    mCurrentPage = nextPage;
                    mDetailView.showSelectItems(result);
                }
                isLoadSuccess = true;
            }

            @Override
            public void onError(String message, String code)
            {
                if (code.equals("111"))
                {
                    mDetailView.startToLoginTransToMainActivity();
                }
                else
                {
                    mDetailView.showToast(message);
                }
            }

            @Override
            public void onStart()
            {
                // The full loading view shows only while no page has loaded; later pages load
                // without it.
                if (mCurrentPage == 0)
                {
                    mDetailView.showLoadView();
                }
            }

            @Override
            public void onFinish()
            {
                // Closes loading every time, which also ends the loading view left open by the two
                // earlier steps. The network error shows only if no page was ever loaded.
                mDetailView.finishLoadView();
                if (mCurrentPage == 0 && !isLoadSuccess)
                {
                    mDetailView.showNetError();
                }
            }

            @Override
            public void onCompleted()
            {
                mDetailView.showErrorNoNetwork();
            }
        });
    }
}

/*
 * Drives a paged list of components for one channel page; the view is of the generic type T.
 * requestAppHomeInfo first shows cached page-1 components while the in-memory list is empty, then
 * requests mCurrentPage. Page 1 replaces mData and the cache; later pages are appended and sent
 * with appendComponents. isRequesting, set in onStart and cleared when a response ends, makes
 * further calls return early. mNoMoreData stops paging after an empty page, mCurrentPage advances
 * only on non-empty responses, and resetPageNo must precede a refresh for page 1 to load again.
 */
package cn.caltelio.antifraud;

import android.text.format.DateUtils;

import cn.caltelio.mmd.common.configcomponent.bean.BaseComponentBean;
import cn.caltelio.mmd.common.configcomponent.bean.BottomTipsContentBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeListPresenter<T extends BaseModel> implements BasePresenter{

    /**
     * mChannelPageType defaults to 0, the app home value. In this class only the insurance value
     * changes behaviour, by adding a bottom tips component.
     */
    public static final int CHANNEL_PAGE_APP_HOME = 0;
    public static final int CHANNEL_PAGE_MALL_HOME = 2000;
    public static final int CHANNEL_PAGE_CASH_LOAN_HOME = 2100;
    public static final int CHANNEL_PAGE_INSURANCE_HOME = 2200;
    public static final int CHANNEL_PAGE_COSMETIC_HOME = 2300;
    public static final int CHANNEL_PAGE_PIN_CARD_HOME = 2400;

    /**
     * Components the view currently holds. On the insurance page the tips component is kept as the
     * last element.
     */
    protected List<BaseComponentBean> mData;
    protected boolean mNoMoreData;
    protected int mChannelPageType = 0;
    /**
     * Next page to request; it moves forward only after a non-empty response.
     */
    protected int mCurrentPage = 1;

    protected HomeComponentRepository mHomeModel;
    protected T mView;
    /**
     * Set by silenceLoadMore before its request and cleared on the response or in onFinish; while
     * set, further silent loads are refused.
     */
    protected transient boolean isSilenceRequesting;
    private boolean isRequesting = false;

    public int getChannelPageType() {
        return mChannelPageType;
    }

    public void setChannelPageType(int channelPageType) {
        mChannelPageType = channelPageType;
    }

    public boolean isSilenceRequesting() {
        return isSilenceRequesting;
    }

    public HomeListPresenter(T view) {
        mView = view;
        mHomeModel = new HomeComponentRepository();
        mData = new ArrayList<>();
    }

    public void requestAppHomeInfo(final boolean isSilence, final String source) {

        if (isRequesting) {
            return;
        }
        // After an empty page, later pages are refused, but a page-1 request still goes out once
        // resetPageNo has run.
        if (mNoMoreData && mCurrentPage > 1)
            return;

        if (isSilenceRequesting) {
            // A silent request drops this channel's cached components before sending.
            mHomeModel.clearHomeInfoCache(mChannelPageType);
        }

        if (mCurrentPage == 1) {
            // The cache fills only an empty list on page 1. A refresh with components on screen
            // keeps them until the response arrives.
            if ((mData == null || mData.isEmpty())) {
                ArrayList<BaseComponentBean> data = mHomeModel.getCachedHomeInfo(mChannelPageType, source);
                if (data != null && !data.isEmpty()) {
                    mData = data;
                    // mData now refers to the cached list, so the tips component is appended to
                    // that list before it is shown.
                    if (mChannelPageType == CHANNEL_PAGE_INSURANCE_HOME) {
                        addBottomTipsComponent();
                    }
                    mView.setComponents(data);
                }
            }
        }

        mHomeModel.requestHomeInfo(source, mCurrentPage, mChannelPageType, new VtCallback<ArrayList<BaseComponentBean>>() {

            @Override
            public void onSuccess(ArrayList<BaseComponentBean> componentDataList, String msg) {
                onHomeInfoLoaded(componentDataList, msg);
            }

            public void onHomeInfoLoaded(ArrayList<BaseComponentBean> componentDataList, String msg) {

                isRequesting = false;

                // The header is hidden while a response is processed; onCompleted shows it again.
                mView.setHeaderVisible(false);

                if (isSilenceRequesting) {
                    isSilenceRequesting = false;
                }

                if (componentDataList != null && !componentDataList.isEmpty()) {
                    mNoMoreData = false;
                    mView.setNoMoreData(false);

                    if (mCurrentPage == 1) {
                        // The cache is written from the server list before the tips component is
                        // added to mData. The tips component is therefore never cached and is
                        // added again when the cache is read.
                        mHomeModel.cacheHomeInfo(mChannelPageType, source, componentDataList);
                        mData.clear();
                        mData.addAll(componentDataList);
                        if (mChannelPageType == CHANNEL_PAGE_INSURANCE_HOME) {
                            addBottomTipsComponent();
                        }
                        mView.setComponents(mData);
                    } else {
                        // the bottom tips component stays last on the insurance page
                        if (mChannelPageType == CHANNEL_PAGE_INSURANCE_HOME) {
                            // For example, mData holds 10 components with the tips component at
                            // index 10; a page of 5 is inserted at index 10, so the tips component
                            // ends at index 15.
                            mData.addAll(mData.size() - 1, componentDataList);
                        } else {
                            mData.addAll(componentDataList);
                        }
                        mView.appendComponents(componentDataList);
                    }

                    mCurrentPage++;

                } else {
                    // A null or empty response marks the end of paging.
                    mNoMoreData = true;
                    mView.setNoMoreData(true);
                }

                // The footer is shown only when no components are held at all.
                if (mData.isEmpty()) {
                    mView.setFooterVisible(true);
                } else {
                    mView.setFooterVisible(false);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                isRequesting = false;
                mView.setFooterVisible(mData == null || mData.isEmpty());
            }

            @Override
            public void onError(String error_msg, String error_code) {
                isRequesting = false;
                mView.showToast(error_msg);
                mView.setFooterVisible(mData == null || mData.isEmpty());
            }

            @Override
            public void onStart() {
                isRequesting = true;
                if (!isSilence) {
                    // The load view is given 2 * SECOND_IN_MILLIS, which is 2000 ms; silent
                    // requests skip it.
                    mView.showLoadView(2 * DateUtils.SECOND_IN_MILLIS);
                }
            }

            @Override
            public void onFinish() {
                isRequesting = false;
                if (isSilenceRequesting) {
                    isSilenceRequesting = false;
                }
                mView.finishLoadView();
                mView.setRefreshing(false);
                mView.setLoadingMore(false);
            }

            @Override
            public void onCompleted() {
                mView.setHeaderVisible(true);
                mView.setFooterVisible(mData == null || mData.isEmpty());
            }
        });
    }

    public void resetPageNo() {
        mCurrentPage = 1;
    }

    public void silenceLoadMore(int lastVisibleItem, String source) {
        if (isSilenceRequesting) return;
        // For example, with 30 components, last visible index 27 gives 3, which is below 4, so a
        // silent request starts; index 26 gives 4 and does nothing.
        if (mData.size() - lastVisibleItem < 4) {
            isSilenceRequesting = true;
            requestAppHomeInfo(true, source);
        }
    }

    private void addBottomTipsComponent() {
        BaseComponentBean tipsContent = new BaseComponentBean();
        // The tips component is a plain BaseComponentBean with type 999 and no divider, holding
        // the repository's declaration text.
        tipsContent.setType(999);
        tipsContent.setShowDivider(false);

        BottomTipsContentBean tipsContentBean = new BottomTipsContentBean();
        tipsContentBean.setTips(mHomeModel.getDeclaration());

        tipsContent.setContent(tipsContentBean);

        mData.add(tipsContent);
    }

    @Override
    public void clear() {
        // Clears this channel's cached components only; a request already in flight is left alone.
        mHomeModel.clearHomeInfoCache(mChannelPageType);
    }
}

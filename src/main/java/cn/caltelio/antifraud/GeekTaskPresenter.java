/*
 * Loads a paged activity list for the view and keeps the last shown page so load-more can
 * continue. requestTaskInfo computes the page and asks ActivityListLoader for PAGE_COUNT items.
 * handleActivities then shows an empty tip for an empty first page or passes the rows to
 * showTalents. Failures toast, and loads that showed the loader also switch to the net-error view.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.talent.model.bean.ActivityInfoBean;

import java.util.ArrayList;

public class GeekTaskPresenter implements PresenterContract {
    private TalentListView mTaskGeekView;
    private ActivityListLoader mGeekTaskModel;

    private static final int PAGE_DEFAULT_INDEX = 1;
    private static final int PAGE_COUNT = 10;
    private int mPageIndex = PAGE_DEFAULT_INDEX;

    public GeekTaskPresenter(TalentListView geekTaskView) {
        mTaskGeekView = geekTaskView;
        mGeekTaskModel = new ActivityListLoader();
    }

    @Override
    public void clear() {
        mGeekTaskModel.cancel();
    }

    /**
     * The parameter order is showLoadView then clear, the reverse of the other list presenters'
     * request methods.
     */
    public void requestTaskInfo(final boolean showLoadView, final boolean clear) {
        // Example: mPageIndex 2 with clear=false gives page 3, and clear=true gives page 1.
        final int pageIndex = clear ? PAGE_DEFAULT_INDEX : mPageIndex +1;
        mGeekTaskModel.loadActivities(pageIndex, PAGE_COUNT, new VtCallback() {
            @Override
            public void onFailure(String failureMsg) {
                mTaskGeekView.showErrorNetworkToast();
                if(showLoadView){
                    mTaskGeekView.showNetError();
                }
            }

            @Override
            public void onSuccess(Object data, String msg) {
                // data is cast to a raw ArrayList, and its elements are taken as ActivityInfoBean
                // without a check.
                handleActivities((ArrayList) data, msg);
            }

            public void handleActivities(ArrayList<ActivityInfoBean> listData, String msg) {
                if("000".equals(msg)){
                    if(clear && listData.size() == 0){
                        mTaskGeekView.showEmptyTip();
                        return;
                    }
                    mTaskGeekView.showTalents(clear, listData);
                    // Advanced only on a "000" reply after the rows are passed on, so a failed
                    // load-more asks for the same page next time.
                    mPageIndex = pageIndex;
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                mTaskGeekView.showToast(errorMsg);
                if(showLoadView){
                    mTaskGeekView.showNetError();
                }
            }

            @Override
            public void onStart() {
                if(showLoadView){
                    mTaskGeekView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                mTaskGeekView.finishLoadView();
                // finishLoading gets clear so the view can end either a refresh or a load-more.
                mTaskGeekView.finishLoading(clear);
            }

            @Override
            public void onCompleted() {
                mTaskGeekView.showErrorNoNetwork();
                if(showLoadView){
                    mTaskGeekView.showNetError();
                }
            }
        });
    }
}

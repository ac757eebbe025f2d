/*
 * Collects a refund reason for leaving a share card and submits it with the order number.
 * requestExitPinCardReason loads the reasons into mReasonList. The view's dialog shows that list
 * with the current selection, and onReasonSelected records an index. onCommitClick then sends the
 * chosen reason text and mOrderNo through PinCardExitApi and opens the exit result with the
 * returned status and description. setOrderNo must be called before committing.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StatusDescBean;

import java.util.List;

/**
 * 类描述:退款原因 {@link PinCardExitReasonPresenter}
 */
public class PinCardExitReasonPresenter implements BasePresenter {

    /**
     * {@link #mReasonList} 的 position {@link #mReasonSelection}
     *
     */
    private int mReasonSelection = -1;

    /**
     * {@link PinCardExitReasonPresenter} 需要维护的 UI
     */
    private PinCardView mView;

    /**
     * {@link PinCardExitReasonPresenter} 维护的 model {@link PinCardExitApi}
     */
    private PinCardExitApi mModel;

    /**
     * {@link PinCardExitReasonPresenter} 的 {@link #mReasonList}
     */
    private List<String> mReasonList;

    /**
     * Order number set through setOrderNo and sent along with the chosen reason.
     */
    private String mOrderNo;

    /**
     * 初始化 Presenter
     *
     * @param view
     *            {@link #mView} View
     */
    public PinCardExitReasonPresenter(PinCardView view) {
        mView = view;
        mModel = new PinCardExitApi();
    }

    /**
     * 取消 {@link PinCardExitApi} 的请求
     */
    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void onChooseReasonLayoutClick() {
        // The list is still null if the reasons have not loaded yet, and the selection stays -1
        // until a reason is picked.
        mView.showReasonDialog(mReasonList, mReasonSelection);
    }

    /**
     * 提交退出拼卡的原因
     */
    public void onCommitClick() {
        // -1 means no reason was chosen, so the click sends nothing.
        if (mReasonSelection == -1) {
            return;
        }
        mModel.commitExitPinCard(mReasonList.get(mReasonSelection), mOrderNo, new VtCallback<StatusDescBean>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onSuccess(StatusDescBean status, String message) {
                // The response bean is dereferenced directly; its status and desc go to the result
                // screen.
                mView.openExitResult(status.getStatus(), status.getDesc());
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

    /**
     * 拼卡选择reason
     *
     * @param position
     *            {@link #mReasonSelection}
     */
    public void onReasonSelected(int position) {
        // position indexes mReasonList, which must be loaded and hold that index.
        mReasonSelection = position;
        mView.showSelectedReason(mReasonList.get(mReasonSelection));
    }

    /**
     * 请求退出改拼卡的原因
     */
    public void requestExitPinCardReason() {
        mModel.queryRefundReasons(new VtCallback<List<String>>() {
            @Override
            public void onStart() {
                // 加载数据时的等待动画
                mView.showLoadView();
            }

            @Override
            public void onSuccess(List<String> s, String message) {
                // Replaces the list without touching mReasonSelection, so an earlier index now
                // points into the new list.
                mReasonList = s;
            }

            @Override
            public void onError(String message, String code) {
                // Code "111" routes to login instead of showing a toast; code must be non-null.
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
                // 数据加载完成时的动画
                mView.finishLoadView();
            }
        });
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }
}

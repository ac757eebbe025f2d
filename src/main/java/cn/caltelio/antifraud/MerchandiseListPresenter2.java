/*
 * Loads the merchandise list through the model and regroups it for display: a leading group
 * holding every item under the view's all-type name, then one group per type listed in the reply.
 * The network check runs before any request, and clear cancels whatever the model has in flight.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.model.bean.MerchandiseGroupBean;
import cn.caltelio.mmd.model.bean.MerchandiseListItemBean;
import cn.caltelio.mmd.model.bean.MerchandiseListResponseBean;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseListPresenter2 implements BasePresenter {
    private MerchandiseListModel mModel;
    private MerchandiseListView2 mView;

    /**
     * A reply missing its items or types is ignored and the view is left unchanged. Example: types
     * [A, B] with items a1(A), b1(B), a2(A) give [all: a1, b1, a2], [A: a1, a2], [B: b1]; an item
     * whose type is not listed appears only in the first group, and a listed type with no items
     * gets an empty group.
     */
    private void setupMerchandiseList(MerchandiseListResponseBean bean) {
        if (bean == null || bean.getTypes() == null || bean.getMerchandises() == null) {
            return;
        }
        List<MerchandiseGroupBean> groups = new ArrayList<>();
        // First group holds all merchandises, followed by one group per type
        groups.add(0, new MerchandiseGroupBean(mView.getAllTypeName(), bean.getMerchandises()));
        for (String type : bean.getTypes()) {
            List<MerchandiseListItemBean> groupItems = new ArrayList<>();
            for (MerchandiseListItemBean itemBean : bean.getMerchandises()) {
                if (itemBean.getType().equals(type)) {
                    groupItems.add(itemBean);
                }
            }
            groups.add(new MerchandiseGroupBean(type, groupItems));
        }
        mView.showMerchandiseList(groups);
    }

    public MerchandiseListPresenter2(MerchandiseListView2 listView) {
        mModel = new MerchandiseListModel();
        mView = listView;
    }

    @Override
    public void clear() {
        mModel.cancelHttp();
    }

    public void getMerchandiseList() {
        if (!mView.isNetworkAvailable()) {
            mView.showNetError();
            return;
        }
        mModel.getMerchandiseList(new RequestCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            public void onMerchandiseListLoaded(MerchandiseListResponseBean result, String code) {
                setupMerchandiseList(result);
            }

            @Override
            public void onSuccess(Object result, String code) {
                onMerchandiseListLoaded((MerchandiseListResponseBean) result, code);
            }

            @Override
            public void onFailure(String msg) {
                mView.showNetError();
            }

            @Override
            public void onError(String errorDes, String code) {
                // Code "111" opens the login flow; any other error shows the message and then the
                // net-error view.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                    mView.showNetError();
                }
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Replaces the model used by later loads and by clear.
     */
    public void setModel(MerchandiseListModel model) {
        mModel = model;
    }
}

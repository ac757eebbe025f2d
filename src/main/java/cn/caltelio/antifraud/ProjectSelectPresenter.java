/*
 * Handles choosing a two-level project for a merchandise: it loads the merchandise details for the
 * saved apply info, offers the spec list as first-level projects and each spec's options as
 * sub-projects. Picking a project stores its spec code and disables confirm; choosing a
 * sub-project enables it again. Confirm builds the AmountApplyBean for the amount screen and
 * clears the selection. saveApplyInfo must come before initMerchandiseData, and clicks do nothing
 * until the details have arrived.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.model.bean.AmountApplyBean;
import cn.caltelio.mmd.model.bean.MerchandiseDetailBean;
import cn.caltelio.utillib.StringUtils;

public class ProjectSelectPresenter implements BasePresenter {
    MerchantInfoModel mModel;
    ApplyInfoBean mApplyInfoBean;
    MerchandiseItemsView mView;
    MerchandiseDetailBean mMerchandiseDetailBean;
    /**
     * Codes of the current selection; confirm proceeds only when StringUtils.isNull rejects
     * neither.
     */
    private String project, subProject;

    public ProjectSelectPresenter(MerchandiseItemsView merchandiseItemsView) {
        mModel = new MerchantInfoModel();
        mView = merchandiseItemsView;
    }

    @Override
    public void clear() {
    }

    /**
     * dataIndex indexes the loaded spec list; confirm stays off until a sub-project is chosen.
     */
    public void handleFirstLevelProjectClick(int dataIndex) {
        if (mMerchandiseDetailBean == null) return;
        project = mMerchandiseDetailBean.getSpecList().get(dataIndex).getSpecCode();
        mView.selectFirstLevel(dataIndex);
        mView.showSubProjects(mMerchandiseDetailBean.getSpecList().get(dataIndex).getSpecOptions());
        mView.disableConfirm();
    }

    /**
     * Does the same as the first-level handler and also opens the sub-project layout.
     */
    public void handleProjectClicked(int dataIndex) {
        if (mMerchandiseDetailBean == null) return;
        project = mMerchandiseDetailBean.getSpecList().get(dataIndex).getSpecCode();
        mView.selectFirstLevel(dataIndex);
        mView.showSubProjects(mMerchandiseDetailBean.getSpecList().get(dataIndex).getSpecOptions());
        mView.disableConfirm();
        mView.showSubLayout();
    }

    /**
     * The product type joins both codes with a bar, so "A1" and "B2" give "A1|B2". Clearing both
     * afterwards makes a second confirm return early until a new selection is made.
     */
    public void handleProjectConfirm() {
        if (StringUtils.isNull(project) || StringUtils.isNull(subProject)) return;
        mView.hideSubLayout();
        AmountApplyBean bean = new AmountApplyBean();
        bean.setApplyId(mApplyInfoBean.getApplyNo());
        bean.setMerchantId(mApplyInfoBean.getMerchantId());
        bean.setStoreId(mApplyInfoBean.getStoreId());
        bean.setMerchandiseId(mMerchandiseDetailBean.getMerchandiseId());
        bean.setMerchandiseName(mMerchandiseDetailBean.getMerchandiseName());
        bean.setRepayMethodId(mMerchandiseDetailBean.getClDesc());
        bean.setProductType(project + "|" + subProject);
        bean.setMerchantClType(mMerchandiseDetailBean.getMerchantClType());
        mView.navigateToAmountApply(bean);
        project = null;
        subProject = null;
    }

    /**
     * The argument is the sub-project code; a value that StringUtils.isNull matches turns confirm
     * off.
     */
    public void handleSubProjectChoose(String project) {
        subProject = project;
        if (StringUtils.isNull(project)) {
            mView.disableConfirm();
        } else {
            mView.enableConfirm();
        }
    }

    public void initMerchandiseData() {
        if (mApplyInfoBean == null) return;
        mModel.queryMerchantInfo(mApplyInfoBean.getApplyNo(), mApplyInfoBean.getMerchantId(), new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // Stored even without a spec list, in which case no projects are shown but later
            // clicks still read this bean.
            public void onMerchandiseLoaded(MerchandiseDetailBean result, String code) {
                mMerchandiseDetailBean = result;
                if (result.getSpecList() != null) {
                    mView.showProjects(result.getSpecList());
                }
            }

            @Override
            public void onSuccess(Object result, String code) {
                onMerchandiseLoaded((MerchandiseDetailBean) result, code);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorDes, String code) {
                // Code "111" sends the user to the login flow instead of a toast.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorDes);
                }
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();

            }
        });
    }

    public void saveApplyInfo(ApplyInfoBean bean) {
        mApplyInfoBean = bean;
    }
}

/*
 * Handles a two-level selection of projects and merchandise types and passes the picked value back
 * through the view. getType must run first: it sets the title, stores mType and, in merchandise
 * mode, keeps the title as mProject. A missing title or type closes the screen instead. The
 * content methods forward non-empty lists tagged with mType, and the return methods send either a
 * lone title or "project-title".
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.MerchantInfoBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseTypePresenter implements BasePresenter {

    private ApplyMerchandiseTypeView mApplyMerchandiseTypeView;
    private EmptyModel mApplyMerchandiseTypeModel;
    private String mProject;
    private String mType;

    public MerchandiseTypePresenter(ApplyMerchandiseTypeView mApplyMerchandiseTypeView) {
        this.mApplyMerchandiseTypeView = mApplyMerchandiseTypeView;
        mApplyMerchandiseTypeModel = new EmptyModel();
    }

    @Override
    public void clear() {
    }

    public void getType(String mTitle, String mType) {
        if (!StringUtils.isNull(mTitle) && !StringUtils.isNull(mType)) {
            mApplyMerchandiseTypeView.setTitle(mTitle);
        } else {
            mApplyMerchandiseTypeView.finishActivity();
            return;
        }
        this.mType = mType;
        // A type matching neither value sets only the title and shows no content.
        if (this.mType.equals("value_type_project")) {
            mApplyMerchandiseTypeView.showProjectContent();
        } else if (this.mType.equals("value_type_merchandise")) {
            mProject = mTitle;
            mApplyMerchandiseTypeView.showTypeContent();
        }
    }

    public void getProjectContent(List<MerchantInfoBean.ProjectType> mListContent) {
        if (mListContent != null && mListContent.size() > 0) {
            // A null or empty list leaves the view unchanged.
            mApplyMerchandiseTypeView.showProjectTypes(mType, mListContent);
        }
    }

    public void getTypeContent(List<String> mListContent) {
        if (mListContent != null && mListContent.size() > 0) {
            mApplyMerchandiseTypeView.showTypeNames(mType, mListContent);
        }
    }

    public void skipFromTypeToProject(String mTitle) {
        if (!StringUtils.isNull(mProject) && !StringUtils.isNull(mTitle)) {
            // For example, project Beauty and title Nails return Beauty-Nails. Nothing is returned
            // until getType has stored a project in merchandise mode.
            mApplyMerchandiseTypeView.returnContent(mProject + "-" + mTitle);
        }
    }

    public void justSelectProjectAndGoBack(String mTitle) {
        if (!StringUtils.isNull(mTitle)) {
            mApplyMerchandiseTypeView.returnContent(mTitle);
        }
    }

    public void skipToType(String[] skuCategory, String title) {
        List<String> skuCategoryList = new ArrayList<>();
        // Copies each category into a new list in array order before opening the type selection.
        for (String s : skuCategory) {
            skuCategoryList.add(s);
        }
        mApplyMerchandiseTypeView.openTypeSelection(skuCategoryList, title);
    }
}

/*
 * Models a two-level merchandise category tree through MerchandiseTypeNode: a MerchandiseTypeBean
 * is a top node whose children are its Filter entries, and each Filter is a leaf. Code written
 * against the interface can walk the tree with getLabelId, getLabelName and getSubMerchandiseType
 * without knowing either concrete class. The top node also carries its own title, jump URL and
 * label image, which Filter lacks.
 */
package cn.caltelio.mmd.mall.model.bean;

import cn.caltelio.antifraud.MerchandiseTypeNode;

import java.io.Serializable;
import java.util.List;

public class MerchandiseTypeBean implements MerchandiseTypeNode, Serializable {

    private static final long serialVersionUID = -4399500656719146353L;

    /**
     * Public, mutable and not transient, so a selection flag set on an instance is written out
     * with it when the instance is serialized.
     */
    public boolean isSelected;

    private String mJumpUrl;

    private String mLabelId;

    private String mLabelImgUrl;

    private String mLabelName;

    private List<Filter> mMerchandiseFilterList;

    private String mTitle;

    public String getJumpUrl() {
        return mJumpUrl;
    }

    @Override
    public String getLabelId() {
        return mLabelId;
    }

    public String getLabelImgUrl() {
        return mLabelImgUrl;
    }

    @Override
    public String getLabelName() {
        return mLabelName;
    }

    public List<Filter> getMerchandiseFilterList() {
        return mMerchandiseFilterList;
    }

    /**
     * Returns the same list object as getMerchandiseFilterList, so a change made through either
     * getter is seen by both; it is null if no list was set.
     */
    @Override
    public List<? extends MerchandiseTypeNode> getSubMerchandiseType() {
        return mMerchandiseFilterList;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setJumpUrl(String jumpUrl) {
        this.mJumpUrl = jumpUrl;
    }

    public void setLabelId(String labelId) {
        this.mLabelId = labelId;
    }

    public void setLabelImgUrl(String labelImgUrl) {
        this.mLabelImgUrl = labelImgUrl;
    }

    public void setLabelName(String label) {
        this.mLabelName = label;
    }

    public void setMerchandiseFilterList(List<Filter> list) {
        this.mMerchandiseFilterList = list;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public static class Filter implements MerchandiseTypeNode, Serializable {

        private static final long serialVersionUID = -7762297130062807835L;

        private String mLabelId;

        private String mLabelLogo;

        private String mLabelName;

        @Override
        public String getLabelId() {
            return mLabelId;
        }

        public String getLabelLogo() {
            return mLabelLogo;
        }

        @Override
        public String getLabelName() {
            return mLabelName;
        }

        /**
         * Always null, which marks a Filter as a leaf, so code walking the tree must check for
         * null before iterating the children.
         */
        @Override
        public List<? extends MerchandiseTypeNode> getSubMerchandiseType() {
            return null;
        }

        public void setLabelId(String mLabelId) {
            this.mLabelId = mLabelId;
        }

        public void setLabelLogo(String mLabelLogo) {
            this.mLabelLogo = mLabelLogo;
        }

        public void setLabelName(String mLabelName) {
            this.mLabelName = mLabelName;
        }
    }
}

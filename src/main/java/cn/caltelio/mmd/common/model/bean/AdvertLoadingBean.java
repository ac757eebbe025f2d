/*
 * Serializable record pairing a download address and a link address with a local file name and
 * path. Each value is kept in an m-prefixed field behind accessors that drop the prefix.
 */
package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;

public class AdvertLoadingBean implements Serializable {
    /**
     * Fixed, so serialized copies stay readable after the class changes.
     */
    private static final long serialVersionUID = 7074178992698874968L;

    private String mDownloadUrl;
    private String mFileName;
    private String mFilePath;
    private String mLinkUrl;

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }
}

/*
 * Serializable description of an available app update: whether there is one, its version number,
 * download URL, file MD5 and a description text.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class VersionUpdateBean implements Serializable {
    private static final long serialVersionUID = -1255507142699636868L;
    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * without the accessors.
     */
    String fileMd5;
    /**
     * Defaults to false; the setter setUpdate and the getter isUpdate both drop the field's "is"
     * prefix.
     */
    boolean isUpdate;
    String updateDesc;
    String url;
    int version;

    public String getFileMd5() {
        return fileMd5;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

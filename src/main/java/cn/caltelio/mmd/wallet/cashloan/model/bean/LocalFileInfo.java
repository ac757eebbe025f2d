/*
 * Record tying a remote url to a local file path and a uri; all three strings are set once in the
 * constructor and have no setters.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class LocalFileInfo {
    private String url;
    private String localPath;
    private String uri;

    public LocalFileInfo(String url, String localPath, String uri) {
        this.url = url;
        this.localPath = localPath;
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }
}

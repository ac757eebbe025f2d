/*
 * Holds a code, label and content; the class shown has setters only, no getters.
 */
package cn.caltelio.antifraud;

public class SdkParams {
    private String code;
    private String label;
    private String content;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

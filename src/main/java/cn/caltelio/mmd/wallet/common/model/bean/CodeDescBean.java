/*
 * Immutable pair of an int status code and its description; both are fixed by the constructor and
 * exposed only through getters.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

/**
 * 状态码与描述实体类
 */
public class CodeDescBean {
    /**
     * 状态码
     */
    private int code;
    /**
     *  描述
     */
    private String desc;

    public CodeDescBean(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

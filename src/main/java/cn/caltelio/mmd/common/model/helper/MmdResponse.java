package cn.caltelio.mmd.common.model.helper;

import java.io.Serializable;

/**
 * The server's answer envelope: {"code":"000","desc":...,"data":...}. "000" is success.
 */
public class MmdResponse<T> implements Serializable {
    public String code;
    public String desc;
    public T data;
}

/*
 * Plain holder of three public strings, read and written directly without accessors.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * 图片链接
 */
public class ImageLink {
    public String url;
    public String iconUrl;
    public String name;
}

package cn.caltelio.antifraud;

import java.util.List;

/**
 * 商品多级分类接口
 */
public interface MerchandiseTypeNode {
    /**
     * 分类名称
     */
    String getLabelName();

    /**
     * 标签id
     */
    String getLabelId();

    /**
     * 下级
     */
    List<? extends MerchandiseTypeNode> getSubMerchandiseType();
}

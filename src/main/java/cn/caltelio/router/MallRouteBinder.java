/*
 * Adds the mall module's route names to RouteRegistry.pathToActivity. RouterInitializer runs this
 * right after the main app's routes and interceptors.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.mall.component.activity.CategoryActivity;
import cn.caltelio.mmd.mall.component.activity.GiftMerchandiseDetailActivity;
import cn.caltelio.mmd.mall.component.activity.MallOrderDetailActivity;
import cn.caltelio.mmd.mall.component.activity.MallOrderListActivity;
import cn.caltelio.mmd.mall.component.activity.MedicalBeautyStoreDetailActivity;
import cn.caltelio.mmd.mall.component.activity.MedicalBeautyStoreListActivity;
import cn.caltelio.mmd.mall.component.activity.MerchandiseDetailActivity;
import cn.caltelio.mmd.mall.component.activity.MerchandiseOrderSubmitActivity;
import cn.caltelio.mmd.mall.component.activity.ReturnGoodsDetailActivity;
import cn.caltelio.mmd.mall.component.activity.ReturnGoodsListActivity;
import cn.caltelio.mmd.mall.component.activity.TotalMerchandiseListActivity;

/**
 * Registers mall Activity routes.
 */
public class MallRouteBinder {
    /**
     * Twelve names go in. A name already stored by ActivityRouteBinder would be replaced, because
     * this binder runs later.
     */
    public static void registerRoutes() {
        RouteRegistry.pathToActivity.put(
            "categoryPage",
            CategoryActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "totalMerchandiseList",
            TotalMerchandiseListActivity.class
        );
        // guideMerchandiseList is a second name for TotalMerchandiseListActivity.
        RouteRegistry.pathToActivity.put(
            "guideMerchandiseList",
            TotalMerchandiseListActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "mallOrderDetail",
            MallOrderDetailActivity.class
        );
        // mallOrderList and returnGoodsDetail point at classes that MallInterceptorBinder ties to
        // LoginInterceptor; mallOrderDetail and returnGoodsList have no such entry.
        RouteRegistry.pathToActivity.put(
            "mallOrderList",
            MallOrderListActivity.class
        );
        // merchantList opens MedicalBeautyStoreListActivity, not the MerchantListActivity that
        // merchantOldList opens.
        RouteRegistry.pathToActivity.put(
            "merchantList",
            MedicalBeautyStoreListActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "returnGoodsDetail",
            ReturnGoodsDetailActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "returnGoodsList",
            ReturnGoodsListActivity.class
        );
        // giftMerchandiseDetail and MerchandiseDetail lead to separate detail Activities.
        RouteRegistry.pathToActivity.put(
            "giftMerchandiseDetail",
            GiftMerchandiseDetailActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "medicalBeautyStoreDetailPage",
            MedicalBeautyStoreDetailActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "merchandiseOrderSubmit",
            MerchandiseOrderSubmitActivity.class
        );
        // MerchandiseDetail starts with a capital M and must be requested in exactly that case.
        RouteRegistry.pathToActivity.put(
            "MerchandiseDetail",
            MerchandiseDetailActivity.class
        );
    }
}

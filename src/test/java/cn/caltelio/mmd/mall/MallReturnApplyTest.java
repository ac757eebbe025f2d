package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.open;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.model.bean.AmountApplyBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * A return asked on a bought merchandise, opened by its route; the project chosen for a store's
 * instalment (the page the wallet's apply hands on to) leading to its amount apply; the guide shown
 * before the first scan of a store's code.
 */
@RunWith(RobolectricTestRunner.class)
public class MallReturnApplyTest {
    @Before
    public void logIn() throws Exception {
        MallTestSupport.logIn();
    }

    @Test
    public void returnDetailShowsTheReturnAsked() throws Exception {
        String merchants = "[{\"merchantId\":\"m2\",\"merchandises\":[{\"quantity\":1,\"subMerchandiseId\":\"p3-1\"}]}]";
        post("/collections/v2/order/createOrderV2", "receiverName=Li&receiverPhone=" + MallTestSupport.PHONE
                + "&area=a,b,c&detailAddr=road&merchants=" + URLEncoder.encode(merchants, "UTF-8"));
        String orderNo = new JSONObject(post("/collections/v2/order/getYXOrderList", "type=0&currentPage=1&pageItemCount=10"))
                .getJSONObject("content").getJSONArray("yxOrderlist").getJSONObject(0).getString("orderNo");
        String lineNo = new JSONObject(post("/collections/v2/order/queryOrderDetail", "orderNo=" + orderNo))
                .getJSONObject("content").getJSONArray("merchandiseList").getJSONObject(0).getString("merchandiseOrderNo");
        String returnNo = new JSONObject(post("/wallet/productReturnApply/submitReturnApply", "productOrderNo=" + lineNo
                + "&reason=" + URLEncoder.encode("发错货", "UTF-8") + "&type=1&applyAmount=19900"))
                .getJSONObject("content").getString("returnOrderNo");

        Bundle extras = new Bundle();
        extras.putString("returnGoodsId", returnNo);
        Activity detail = open("mmd://open?page=returnGoodsDetail", extras);
        waitFor(() -> shows(detail, "发错货"));
        assertTrue(shows(detail, "水润面霜"));
    }

    @Test
    public void theFirstScanShowsItsGuideOnce() throws Exception {
        MallTestSupport.main("mmd://open?page=scanQrCode");
        MallTestSupport.tap(MallTestSupport.next("QRTakeGuideActivity"), "take_click_area");
        MallTestSupport.started("ChildCaptureActivity");
        MallTestSupport.main("mmd://open?page=scanQrCode");
        MallTestSupport.started("ChildCaptureActivity");
    }

    /** The project page of an instalment apply at the merchant's store. */
    private static Activity projects(String merchantId, String storeId) throws Exception {
        ApplyInfoBean info = new ApplyInfoBean();
        info.setApplyNo("A1");
        info.setMerchantId(merchantId);
        info.setStoreId(storeId);
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_APPLY_INFO", info);
        return open("mmd://open?page=applyMerchandisePage", extras);
    }

    @Test
    public void aProjectChosenAtTheStoreLeadsToItsAmountApply() throws Exception {
        Activity items = projects("m2", "s1");
        waitFor(() -> shows(items, "皮肤护理"));
        MallTestSupport.tapRow(items, "皮肤护理");
        MallTestSupport.tapText(items, "补水");
        MallTestSupport.tap(items, "action_confirm_txt");
        Activity apply = MallTestSupport.next("MerchandiseAmountApplyActivity");
        waitFor(() -> shows(apply, "3期"));
        assertTrue(shows(apply, "3期"));
    }

    @Test
    public void aStoreOffersItsOwnMerchantsProjectsAndMerchandise() throws Exception {
        Activity items = projects("m1", "s3");
        MallTestSupport.tapRow(items, "数码产品");
        assertFalse(shows(items, "皮肤护理"));
        MallTestSupport.tapText(items, "耳机");
        MallTestSupport.tap(items, "action_confirm_txt");
        AmountApplyBean apply = MallTestSupport.started("MerchandiseAmountApplyActivity").getParcelableExtra("extra_amount_apply_info");
        assertEquals("p1", apply.getMerchandiseId()); // the digital store's own phone, not the cream
    }
}

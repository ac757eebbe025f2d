package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.byName;
import static cn.caltelio.mmd.mall.MallTestSupport.main;
import static cn.caltelio.mmd.mall.MallTestSupport.next;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.result;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.tap;
import static cn.caltelio.mmd.mall.MallTestSupport.tapRow;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import backend.MallEndpoints;
import cn.caltelio.mmd.common.AppConfig;

/**
 * Returns of a delivered mall order, from the main screen on: asked from the order detail's
 * after-sale button (the kind, then the reason), the courier number of an approved return filled
 * in from its detail, and the list of the user's returns opened by its link.
 */
@RunWith(RobolectricTestRunner.class)
public class MallReturnFlowTest {
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    /** The return detail of the user's approved return of the delivered cream, opened from the order, its 填写物流 shown. */
    private static Activity approvedReturnDetail(String phone) throws Exception {
        String line = deliveredCream(phone);
        String returnNo = new JSONObject(post("/wallet/productReturnApply/submitReturnApply", "productOrderNo=" + line
                + "&reason=" + URLEncoder.encode("商品质量问题", "UTF-8") + "&type=2&applyAmount=19900&picFiles=%5B%22a%22%5D"))
                .getJSONObject("content").getString("returnOrderNo");
        MallEndpoints.approveReturn(returnNo);
        Activity detail = MallTestSupport.orderDetail("水润面霜");
        tap(detail, "customer_service_txt");
        MallTestSupport.settle();
        Activity returnDetail = next("ReturnGoodsDetailActivity");
        waitFor(() -> byName(returnDetail, "add_logistics_txt").isShown());
        return returnDetail;
    }

    /** A delivered order of the cream for a new user; its line number. */
    private static String deliveredCream(String phone) throws Exception {
        String orderNo = MallTestSupport.ordered(phone, "m2", "p3-1");
        MallEndpoints.markDelivered(orderNo, "顺丰", "SF0001");
        return new JSONObject(post("/collections/v2/order/queryOrderDetail", "orderNo=" + orderNo))
                .getJSONObject("content").getJSONArray("merchandiseList").getJSONObject(0).getString("merchandiseOrderNo");
    }

    /** The return of the kind (its control on the choice screen) asked from the order detail. */
    private static Activity applying(String kind) throws Exception {
        Activity detail = MallTestSupport.orderDetail("水润面霜");
        tap(detail, "customer_service_txt");
        MallTestSupport.settle();
        Activity choose = next("ReturnGoodsChooseActivity");
        waitFor(() -> shows(choose, "仅退款"));
        tap(choose, kind);
        return next("ApplyReturnGoodsActivity");
    }

    /** The reason chosen on its screen, the return submitted and its detail shown; the user's returns. */
    private static JSONArray submitted(Activity apply, String reason) throws Exception {
        tap(apply, "return_reason_layout");
        MallTestSupport.settle();
        Activity reasons = next("ChooseReturnReasonActivity");
        tapRow(reasons, reason);
        result(apply, reasons);
        assertEquals(reason, ((TextView) byName(apply, "return_reason_txt")).getText().toString());
        tap(apply, "submit_txt");
        MallTestSupport.settle();
        Activity shown = next("ReturnGoodsDetailActivity");
        waitFor(() -> shows(shown, reason));
        assertTrue(shows(shown, "水润面霜"));
        return new JSONObject(post("/productReturnApply/getReturnList", "currentPage=1")).getJSONObject("content").getJSONArray("result");
    }

    @Test
    public void aReturnAskedFromTheOrderDetailIsStoredAndShown() throws Exception {
        deliveredCream("13800000201");
        JSONArray returns = submitted(applying("return_money_layout"), "发错货");
        assertEquals(1, returns.length());
        assertEquals(1, returns.getJSONObject(0).getInt("returnType"));
    }

    @Test
    public void aReturnOfTheGoodsIsAskedWithItsPicture() throws Exception {
        deliveredCream("13800000204");
        Activity apply = applying("return_goods_layout");
        shot(apply, true);
        JSONArray returns = submitted(apply, "商品质量问题");
        assertEquals(2, returns.getJSONObject(0).getInt("returnType"));
    }

    /** The file of a picture the camera took. */
    private static File picture() throws Exception {
        File picture = File.createTempFile("return", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return picture;
    }

    /** A picture taken on the screen's camera and handed back; its file is gone before the submit unless kept. */
    private static void shot(Activity screen, boolean kept) throws Exception {
        tap(screen, "add_picture_img");
        Intent camera = MallTestSupport.started("WalletCommonCameraActivity");
        File picture = picture();
        assertTrue(kept || picture.delete());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("file_path", picture.getPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureWhoseFileIsGoneIsLeftOutOfTheReturn() throws Exception {
        deliveredCream("13800000205");
        Activity apply = applying("return_goods_layout");
        shot(apply, true);
        shot(apply, false);
        assertEquals(1, submitted(apply, "商品质量问题").length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureHandedBackByItsAddressAloneGoesWithTheReturn() throws Exception {
        deliveredCream("13800000207");
        Activity apply = applying("return_goods_layout");
        tap(apply, "add_picture_img");
        Intent camera = MallTestSupport.started("WalletCommonCameraActivity");
        File picture = picture();
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("bitmap_degree", Uri.fromFile(picture)));
        assertEquals(2, submitted(apply, "商品质量问题").getJSONObject(0).getInt("returnType"));
    }

    @Test
    public void theCourierNumberOfAnApprovedReturnIsStoredAndShown() throws Exception {
        Activity returnDetail = approvedReturnDetail("13800000202");
        assertTrue(shows(returnDetail, "请在6天23小时内寄回商品"));
        tap(returnDetail, "add_logistics_txt");
        Activity logistics = next("ReturnAddLogisticsActivity");
        ((TextView) byName(logistics, "company_name_edit")).setText("中通快递");
        ((TextView) byName(logistics, "delivery_no_edit")).setText("ZT2026121501");
        tap(logistics, "submit_txt");
        waitFor(logistics::isFinishing);
        result(returnDetail, logistics);
        waitFor(() -> shows(returnDetail, "ZT2026121501"));

        assertTrue(shows(returnDetail, "中通快递"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCourierNumberIsStoredWhenItsPicturesFileIsGone() throws Exception {
        Activity returnDetail = approvedReturnDetail("13800000206");
        tap(returnDetail, "add_logistics_txt");
        Activity logistics = next("ReturnAddLogisticsActivity");
        shot(logistics, false);
        ((TextView) byName(logistics, "company_name_edit")).setText("中通快递");
        ((TextView) byName(logistics, "delivery_no_edit")).setText("ZT2026121502");
        tap(logistics, "submit_txt");
        waitFor(logistics::isFinishing);
        assertTrue(post("/productReturnApply/queryRetOrderDetail", "returnOrderNo="
                + returnDetail.getIntent().getStringExtra("returnGoodsId")).contains("ZT2026121502"));
    }

    @Test
    public void theReturnListOpenedByItsLinkShowsTheUsersReturns() throws Exception {
        String line = deliveredCream("13800000203");
        post("/wallet/productReturnApply/submitReturnApply", "productOrderNo=" + line
                + "&reason=" + URLEncoder.encode("不想要了", "UTF-8") + "&type=1&applyAmount=19900");
        main("mmd://open?page=returnGoodsList");
        Activity list = next("ReturnGoodsListActivity");
        waitFor(() -> shows(list, "水润面霜"));
        tapRow(list, "水润面霜");
        Activity shown = next("ReturnGoodsDetailActivity");
        waitFor(() -> shows(shown, "不想要了"));
        assertTrue(shows(shown, "不想要了"));
    }
}

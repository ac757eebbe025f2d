package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.open;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.caltelio.mmd.AppStart;

/**
 * Stores: the medical beauty stores of a city and a store's detail, the stores where a coupon can
 * be used, and the online merchants and the search of the merchant list.
 */
@RunWith(RobolectricTestRunner.class)
public class MallStoresTest {
    @Before
    public void logIn() throws Exception {
        MallTestSupport.logIn();
    }

    @Test
    public void medicalBeautyStoresOfTheCity() throws Exception {
        Activity stores = open("mmd://open?page=merchantList&province=北京市&city=北京市", null);
        waitFor(() -> shows(stores, "数码优选体验店"));
        assertTrue(shows(stores, "数码优选体验店"));
        assertFalse(shows(stores, "美丽医美门诊部"));
    }

    @Test
    public void storesWhereTheCouponIsUsable() throws Exception {
        Activity stores = open("mmd://open?page=storeList&couponId=c2", null);
        waitFor(() -> shows(stores, "焕颜医疗美容"));
        assertTrue(shows(stores, "美丽医美门诊部"));
        assertTrue(shows(stores, "焕颜医疗美容"));
    }

    @Test
    public void aStoreTappedInTheListShowsItsDetail() throws Exception {
        Activity stores = open("mmd://open?page=merchantList&province=上海市&city=上海市", null);
        waitFor(() -> shows(stores, "焕颜医疗美容"));
        MallTestSupport.tapRow(stores, "焕颜医疗美容");
        Activity detail = MallTestSupport.next("MedicalBeautyStoreDetailActivity");
        waitFor(() -> shows(detail, "王医生"));
        assertTrue(shows(detail, "焕颜医疗美容"));
    }

    @Test
    public void theListWithoutALocationAsksForACityAndOpensTheCityChoice() throws Exception {
        open("mmd://open?page=merchantOldList", null);
        AppStart.settle();
        Dialog asked = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked = dialog.isShowing() && MallTestSupport.find(dialog.getWindow().getDecorView(), "未能定位，请选择城市") != null ? dialog : asked;
        }
        assertNotNull(asked);
        MallTestSupport.press(MallTestSupport.find(asked.getWindow().getDecorView(), "切换"));
        assertNotNull(MallTestSupport.started("CommonSelectActivity"));
    }

    @Test
    public void theOnlineMerchantsOfTheListShowTheirNames() throws Exception {
        Activity merchants = open("mmd://open?page=merchantOldList", null);
        waitFor(() -> shows(merchants, "美妆小铺"));
        assertTrue(((TextView) MallTestSupport.find(merchants.getWindow().getDecorView(), "美妆小铺")).getTextSize() > 0);
    }

    @Test
    public void theMerchantSearchOfTheListFindsTheStoresByName() throws Exception {
        Activity merchants = open("mmd://open?page=merchantOldList", null);
        MallTestSupport.tap(merchants, "merchant_list_search_layout");
        Activity search = MallTestSupport.next("MerchantSearchActivity");
        TextView input = (TextView) MallTestSupport.byName(search, "input_edit");
        input.setText("焕颜");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(search, "天钥桥路200号"));
        assertTrue(shows(search, "天钥桥路200号"));
        assertFalse(shows(search, "南京西路100号"));
    }
}

package cn.caltelio.mmd.mall;

import static cn.caltelio.mmd.mall.MallTestSupport.find;
import static cn.caltelio.mmd.mall.MallTestSupport.main;
import static cn.caltelio.mmd.mall.MallTestSupport.next;
import static cn.caltelio.mmd.mall.MallTestSupport.post;
import static cn.caltelio.mmd.mall.MallTestSupport.shows;
import static cn.caltelio.mmd.mall.MallTestSupport.tap;
import static cn.caltelio.mmd.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.caltelio.mmd.common.AppConfig;

/**
 * A merchandise opened by its link from the main screen: its spec dialog puts the chosen spec in
 * the cart, or buys it at once through the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMerchandiseTest {
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    /** The cream's detail, its spec dialog opened by the control and the 100ml spec chosen there. */
    private static Dialog specChosen(String phone, String control) throws Exception {
        MallTestSupport.logIn(phone);
        main("mmd://open?page=MerchandiseDetail&merchandiseId=p3");
        Activity detail = next("MerchandiseDetailActivity");
        waitFor(() -> shows(detail, "水润面霜"));
        tap(detail, control);
        Dialog specs = ShadowDialog.getLatestDialog();
        find(specs.getWindow().getDecorView(), "100ml").performClick();
        waitFor(() -> false);
        return specs;
    }

    private static void tapIn(Dialog dialog, String id) throws Exception {
        View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
        view.performClick();
        waitFor(() -> false);
    }

    @Test
    public void theChosenSpecIsAddedToTheCart() throws Exception {
        tapIn(specChosen("13800000301", "add_car_txt"), "add_car_txt");
        String cart = post("/collections/v2/shoppingCart/queryCartList", "");
        assertTrue(cart, cart.contains("p3-2"));
        assertEquals(1, cart.split("\"subMerchandiseId\"").length - 1);
    }

    @Test
    public void buyingNowConfirmsTheChosenSpec() throws Exception {
        tapIn(specChosen("13800000302", "direct_buy_txt"), "direct_buy_txt");
        Activity submit = next("MerchandiseOrderSubmitActivity");
        waitFor(() -> shows(submit, "水润面霜"));
        assertTrue(shows(submit, "100ml"));
    }
}

/*
 * Tests buying VIP and diamonds from the Me tab through the Google Play channel of the pay sheet.
 * A purchase goes through only after AppDriver.buyerPays; without it the purchase ends cancelled
 * and nothing is granted. Once paid, the results are read both from the app (VIP status, loading
 * title, shop balance) and from the server's wallet.
 */
package com.norvira.tika.mall;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.imitationdiamond.activiy.ImitationDiamondActivity;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.mall.vip.activity.VipActivity;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norvira.tika.mall.Mall.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The VIP and diamond shops from the Me tab, paid through Google Play: the store here is not paid,
 * so nothing is granted unless a test's buyer pays; a paid purchase is verified by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void vipBoughtOnPlayIsVerifiedByTheServerAndClosesTheShop() throws Exception {
        Activity vip = Mall.fromMe(AppDriver.signUp(), R.id.me_vip);
        assertTrue(vip instanceof VipActivity);
        RecyclerView products = vip.findViewById(com.norvira.mall.R.id.vip_recycler);
        // The VIP shop lists three products; the second is "VIP 3 months".
        assertTrue(AppDriver.waitFor(() -> products.getChildCount() == 3, 3000));

        // buyerPays is set before the product is picked, so the first Purchase already goes
        // through.
        AppDriver.buyerPays();
        products.getChildAt(1).performClick();
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayDialogActivity);
        assertEquals("VIP 3 months", text(pay, com.norvira.mall.R.id.pay_pay_time_tv));
        RecyclerView channels = pay.findViewById(com.norvira.mall.R.id.pay_recycler);
        assertTrue(AppDriver.waitFor(() -> channels.getChildCount() == 2, 3000));
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);

        // The VIP flag in SpUtils turns true only after the server has verified the purchase; this
        // wait allows more time than the others.
        assertTrue("VIP after the server verified the purchase", AppDriver.waitFor(SpUtils::getVipStatus, 8000));
        assertEquals(pay.getString(com.norvira.mall.R.string.payment_success), text(pay, com.norvira.mall.R.id.pay_loading_title));
        // The VIP product also puts 100 diamonds on the server wallet.
        assertEquals("the product's 100 diamonds", 100, Mall.wallet().get("balance").getAsInt());
        AppDriver.click(pay, com.norvira.mall.R.id.pay_loading_btn);
        assertTrue(pay.isFinishing());
        // Closing the success sheet closes the VIP shop as well.
        assertTrue("PayVipSuccessEvent closes the shop", vip.isFinishing());
    }

    @Test
    public void unpaidDiamondsGrantNothingAndPaidOnesReloadTheBalance() throws Exception {
        Activity wallet = Mall.fromMe(AppDriver.signUp(), R.id.me_wallet);
        AppDriver.click(wallet, R.id.jin_balance_btn);
        Activity shop = AppDriver.next();
        assertTrue(shop instanceof ImitationDiamondActivity);
        RecyclerView products = shop.findViewById(com.norvira.mall.R.id.imitation_diamond_recycler);
        assertTrue(AppDriver.waitFor(() -> products.getChildCount() == 3, 3000));
        // A new user's diamond shop shows a balance of 0.
        assertEquals("0", text(shop, com.norvira.mall.R.id.balance_tv));

        // The second product is 550 diamonds: selecting its row and tapping tv_pay opens a pay
        // sheet for "550".
        products.getChildAt(1).performClick();
        AppDriver.click(shop, com.norvira.mall.R.id.tv_pay);
        Activity pay = AppDriver.next();
        assertEquals("550", text(pay, com.norvira.mall.R.id.pay_pay_time_tv));
        RecyclerView channels = pay.findViewById(com.norvira.mall.R.id.pay_recycler);
        assertTrue(AppDriver.waitFor(() -> channels.getChildCount() == 2, 3000));
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);
        String cancelled = pay.getString(com.norvira.mall.R.string.payment_cancel);
        // Without buyerPays the store does not pay, so the sheet shows the payment_cancel toast.
        assertTrue(AppDriver.waitFor(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("nothing granted", 0, Mall.wallet().get("balance").getAsInt());
        // The cancelled sheet stays open, so the paid attempt below reuses the same sheet.
        assertFalse(pay.isFinishing());

        AppDriver.buyerPays();
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);
        String paid = pay.getString(com.norvira.mall.R.string.payment_success);
        assertTrue(AppDriver.waitFor(() -> paid.equals(text(pay, com.norvira.mall.R.id.pay_loading_title)), 8000));
        AppDriver.click(pay, com.norvira.mall.R.id.pay_loading_btn);
        // After the paid attempt the shop reloads and shows 550, the diamonds of the second
        // product.
        assertTrue("the shop reloads its balance", AppDriver.waitFor(() -> "550".equals(text(shop, com.norvira.mall.R.id.balance_tv)), 3000));
        // Buying diamonds does not set the VIP flag.
        assertFalse("a bought VIP is not", SpUtils.getVipStatus());

        // The reload highlights the first product again, so paying now buys that one.
        AppDriver.click(shop, com.norvira.mall.R.id.tv_pay);
        // The new pay sheet shows "100", the first product, not the 550 bought before.
        assertEquals("100", text(AppDriver.next(), com.norvira.mall.R.id.pay_pay_time_tv));
    }
}

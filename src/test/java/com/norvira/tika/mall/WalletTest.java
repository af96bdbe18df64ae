/*
 * Tests the Me tab's wallet and levels screens against a freshly signed-up user. The first test
 * buys diamonds through the shop and the Play channel, then changes some of them for silver in the
 * exchange popup. It checks the wallet screen and the server's balance and balanceFree afterwards.
 * Other tests cover an exchange with no diamonds, one the server refuses because the session token
 * is replaced, and one made when the popup's amounts never loaded. The last test checks that the
 * levels screen opens on its experience page and switches between pages with its two buttons.
 */
package com.norvira.tika.mall;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.imitationdiamond.activiy.ImitationDiamondActivity;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.norvira.tika.mall.Mall.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet (diamonds and silver, the exchange of one for the other) and the levels screen, from
 * the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletBuysDiamondsAndExchangesThemForSilver() throws Exception {
        Activity wallet = Mall.fromMe(AppDriver.signUp(), R.id.me_wallet);
        // Both balances of a new user start at "0"; the wait is on jin_balance, which loads from
        // the server.
        assertTrue(AppDriver.waitFor(() -> "0".equals(text(wallet, R.id.jin_balance)), 3000));
        assertEquals("0", text(wallet, R.id.yin_balance));

        // buyerPays comes before the shop is opened, so the first Purchase is paid.
        AppDriver.buyerPays();
        AppDriver.click(wallet, R.id.jin_balance_btn);
        Activity shop = AppDriver.next();
        RecyclerView products = shop.findViewById(com.norvira.mall.R.id.imitation_diamond_recycler);
        assertTrue(AppDriver.waitFor(() -> products.getChildCount() == 3, 3000));
        products.getChildAt(1).performClick();
        AppDriver.click(shop, com.norvira.mall.R.id.tv_pay);
        Activity pay = AppDriver.next();
        RecyclerView channels = pay.findViewById(com.norvira.mall.R.id.pay_recycler);
        assertTrue(AppDriver.waitFor(() -> channels.getChildCount() == 2, 3000));
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);
        String paid = pay.getString(com.norvira.mall.R.string.payment_success);
        assertTrue(AppDriver.waitFor(() -> paid.equals(text(pay, com.norvira.mall.R.id.pay_loading_title)), 8000));
        AppDriver.click(pay, com.norvira.mall.R.id.pay_loading_btn);
        // return_btn leaves the shop and brings the wallet back before the exchange.
        AppDriver.click(shop, com.norvira.mall.R.id.return_btn);

        // yin_balance_btn opens the exchange as a popup window, not a new screen, so it is read
        // from the latest popup instead of through next.
        AppDriver.click(wallet, R.id.yin_balance_btn);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView amounts = popup.findViewById(R.id.recycler_gold);
        // Idling the main looper lets the amount rows be laid out before getChildAt is called on
        // them.
        ShadowLooper.idleMainLooper();
        amounts.getChildAt(1).findViewById(R.id.cb_gold_value).performClick();
        // The second idle lets the tick change reach every row, so the single-choice check below
        // sees the final state.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < amounts.getChildCount(); i++) {
            assertEquals("only 500 is ticked", i == 1, ((CheckBox) amounts.getChildAt(i).findViewById(R.id.cb_gold_value)).isChecked());
        }
        // The cost line is the change_yin_content string filled with "50".
        assertEquals(wallet.getString(R.string.change_yin_content, "50"), ((TextView) popup.findViewById(R.id.cost_tv)).getText().toString());
        popup.findViewById(R.id.change_btn).performClick();
        // After the exchange both balances on screen read 50, and the server's balance and
        // balanceFree are both 50 as well.
        assertTrue(AppDriver.waitFor(() -> "50".equals(text(wallet, R.id.yin_balance)), 3000));
        assertEquals("50", text(wallet, R.id.jin_balance));
        JsonObject server = Mall.wallet();
        assertEquals(50, server.get("balance").getAsInt());
        assertEquals(50, server.get("balanceFree").getAsInt());
    }

    @Test
    public void exchangeWithoutDiamondsOffersTheDiamondShop() throws Exception {
        Activity wallet = Mall.fromMe(AppDriver.signUp(), R.id.me_wallet);
        // settle lets the wallet finish loading before the popup is opened, so the refusal below
        // comes from a zero balance.
        AppDriver.settle();
        AppDriver.click(wallet, R.id.yin_balance_btn);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.change_btn).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.dialog_title_tv) != null, 3000));
        Dialog low = ShadowDialog.getLatestDialog();
        assertEquals(wallet.getString(R.string.balance_title),
                ((TextView) low.findViewById(com.norvira.baselib.R.id.dialog_title_tv)).getText().toString());
        // The refused exchange leaves the silver balance at "0".
        assertEquals("0", text(wallet, R.id.yin_balance));
        // The right button of the low-balance dialog opens the diamond shop.
        low.findViewById(com.norvira.baselib.R.id.dialog_right_btn).performClick();
        assertTrue(AppDriver.next() instanceof ImitationDiamondActivity);
    }

    @Test
    public void anExchangeTheServerRefusesSaysWhy() throws Exception {
        Activity wallet = Mall.fromMe(AppDriver.signUp(), R.id.me_wallet);
        AppDriver.settle();
        // The token is replaced after the wallet has loaded, so only the exchange request itself
        // is refused.
        SpUtils.getInstance().put("token", "ended"); // the server no longer knows the session
        AppDriver.click(wallet, R.id.yin_balance_btn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.change_btn).performClick();
        // The toast must show the server's refusal text, "not logged in".
        assertTrue(AppDriver.waitFor(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void exchangeWhenTheAmountsDidNotLoadSendsNothing() throws Exception {
        Activity main = AppDriver.signUp();
        // Here the token is replaced before the wallet opens, so its balance and amount list fail
        // to load.
        SpUtils.getInstance().put("token", "ended"); // the wallet's balance and amounts fail to load
        Activity wallet = Mall.fromMe(main, R.id.me_wallet);
        AppDriver.settle();
        AppDriver.click(wallet, R.id.yin_balance_btn);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.change_btn).performClick();
        AppDriver.settle();
        // With no amounts loaded, tapping change sends nothing and the popup stays open.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void levelsShowCharmAndExperienceFromTheWallet() throws Exception {
        Activity levels = Mall.fromMe(AppDriver.signUp(), R.id.me_privilege);
        ViewPager pages = levels.findViewById(R.id.view_pager);
        // The levels screen opens on page 1, which the test names experience; page 0 is charm.
        assertEquals("opens on experience", 1, pages.getCurrentItem());
        // Both pages of a new user must show "0/100" in distance_tv; the wait also needs both
        // pages to exist.
        assertTrue(AppDriver.waitFor(() -> pages.getChildCount() == 2
                && "0/100".equals(((TextView) pages.getChildAt(0).findViewById(R.id.distance_tv)).getText().toString())
                && "0/100".equals(((TextView) pages.getChildAt(1).findViewById(R.id.distance_tv)).getText().toString()), 3000));

        AppDriver.click(levels, R.id.charm_btn);
        // charm_btn moves the pager to page 0 and consume_btn moves it back to page 1.
        assertEquals(0, pages.getCurrentItem());
        AppDriver.click(levels, R.id.consume_btn);
        assertEquals(1, pages.getCurrentItem());
    }
}

/*
 * Tests the pay sheet reached from the VIP shop for a freshly signed-up user. It covers the
 * channel list, the agreement tick and link, and the second channel, which opens a pay page in a
 * web view. It also covers that page's success callback and the confirmation shown on leaving.
 * openPaySheet clears the record of started activities once the sheet is ready, so each later
 * AppDriver.next sees only screens started by the step under test. The order behind the pay page
 * is read back from the server through the page's own URL.
 */
package com.norvira.tika.mall;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.pay.activity.AgreementActivity;
import com.norvira.mall.pay.activity.PayCallBackActivity;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvira.tika.mall.Mall.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay sheet: its channels, the agreement tick and link, the web channel's pay page (which has
 * no payment service behind it) and the confirmation on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySheetTest {

    @Test
    public void paySheetChecksTheAgreementAndSendsTheWebChannelToItsPayPage() throws Exception {
        Activity pay = openPaySheet();
        RecyclerView channels = pay.findViewById(com.norvira.mall.R.id.pay_recycler);
        // The first channel row is Google Play; the second, used for the pay page, is the web
        // channel.
        assertEquals("Google Play", ((TextView) channels.getChildAt(0).findViewById(com.norvira.mall.R.id.pay_item_pay_type_tv)).getText().toString());

        // The agreement starts ticked: one tap unticks it and the purchase is refused, and a
        // second tap ticks it again.
        AppDriver.click(pay, com.norvira.mall.R.id.pay_agreement_img);
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);
        assertEquals(pay.getString(com.norvira.mall.R.string.agree_agreement), ShadowToast.getTextOfLatestToast());
        // Null from next means no screen was started, so no order was opened.
        assertNull("no order without the agreement", AppDriver.next());
        AppDriver.click(pay, com.norvira.mall.R.id.pay_agreement_img);
        AppDriver.click(pay, com.norvira.mall.R.id.pay_agreement_content_tv);
        assertTrue(AppDriver.next() instanceof AgreementActivity);

        channels.getChildAt(1).performClick();
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);
        // peekNextStartedActivity only looks and leaves the started screen in place, so the next
        // call below can still take it.
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000));
        Activity web = AppDriver.next();
        assertTrue(web instanceof PayCallBackActivity);
        String page = shadowOf((WebView) web.findViewById(com.norvira.mall.R.id.pay_callback_web_view)).getLastLoadedUrl();
        // Dropping the tika.host prefix leaves the server path of the page's URL; it is requested
        // with an empty token.
        JsonObject order = AppDriver.server("GET", page.substring(System.getProperty("tika.host").length()), "", null).getAsJsonObject();
        // A state of 1 is what the test treats as unpaid.
        assertEquals("the pay page shows the order unpaid", 1, order.get("state").getAsInt());

        pay.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(com.norvira.mall.R.string.can_you_exit),
                ((TextView) confirm.findViewById(com.norvira.baselib.R.id.dialog_content_tv)).getText().toString());
        assertFalse(pay.isFinishing());
        // The cancel button of this dialog is the one that leaves: after it the sheet is
        // finishing.
        confirm.findViewById(com.norvira.baselib.R.id.dialog_cancel_btn).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payPageReportingSuccessForAnUnpaidOrderGrantsNoVip() throws Exception {
        Activity pay = openPaySheet();
        PayCallBackActivity web = (PayCallBackActivity) openPayPage(pay);
        String page = shadowOf((WebView) web.findViewById(com.norvira.mall.R.id.pay_callback_web_view)).getLastLoadedUrl();
        // The regex keeps only the segment between /order/ and /pay; for example, host +
        // "/order/abc/pay" gives "abc".
        String orderNum = page.replaceAll(".*/order/([^/]+)/pay$", "$1");

        // The page's script tells the app the payment went through; the server knows better.
        web.payCallBack(true, orderNum);
        assertTrue(AppDriver.waitFor(web::isFinishing, 3000));
        // The page reports success but the server does not confirm the order, so the activity ends
        // with result code 500.
        assertEquals(500, shadowOf(web).getResultCode());
        // Hands the pay sheet the page's result as it would receive it on return, so the sheet's
        // handling of that result runs.
        shadowOf(pay).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), null);
        assertFalse(SpUtils.getVipStatus());
        // The sheet stays open after the refused result.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payPageUncoversThePageOnceItHasLoaded() throws Exception {
        Activity web = openPayPage(openPaySheet());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is the latest dialog once the pay page opens.
        assertTrue("the page loads under the loading dialog", loading.isShowing());

        // The web view here loads nothing, so it reports the page loaded as a device's does.
        WebView page = web.findViewById(com.norvira.mall.R.id.pay_callback_web_view);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse("the loaded page is not covered", loading.isShowing());
    }

    /** Me tab -> VIP -> the first product: its pay sheet with the channels loaded. */
    private static Activity openPaySheet() throws Exception {
        // Each call signs up a new user, so every test starts with no VIP and no diamonds.
        Activity vip = Mall.fromMe(AppDriver.signUp(), R.id.me_vip);
        RecyclerView products = vip.findViewById(com.norvira.mall.R.id.vip_recycler);
        assertTrue(AppDriver.waitFor(() -> products.getChildCount() == 3, 3000));
        products.getChildAt(0).performClick();
        Activity pay = AppDriver.next();
        // The first of the three VIP products is "VIP 1 month".
        assertEquals("VIP 1 month", text(pay, com.norvira.mall.R.id.pay_pay_time_tv));
        RecyclerView channels = pay.findViewById(com.norvira.mall.R.id.pay_recycler);
        assertTrue(AppDriver.waitFor(() -> channels.getChildCount() == 2, 3000));
        // Clearing here means screens started while reaching the sheet, such as the VIP shop, are
        // never returned by a later next call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return pay;
    }

    /** The pay sheet's second channel, then Purchase: the pay page it opens. */
    private static Activity openPayPage(Activity pay) throws Exception {
        RecyclerView channels = pay.findViewById(com.norvira.mall.R.id.pay_recycler);
        channels.getChildAt(1).performClick();
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);
        // The pay page starts only after a delay, so the test waits until a started screen is
        // recorded before taking it.
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000));
        return AppDriver.next();
    }
}

/*
 * Drives the gift flow through the running app under Robolectric and checks the outcome on both
 * the screens and the server. Each test signs up a fresh user with AppDriver.signUp, seeds the
 * server through Users and Mall, then taps through the chat, the gift sheet and the VIP or diamond
 * pickers. Afterwards it reads wallets and pulled messages straight from the server. Started
 * screens are taken in order with AppDriver.next, so every tap that opens a screen is followed by
 * exactly one next call. The helpers at the end find the Chat tab's list, open the gift sheet,
 * find the last picker dialog and search view trees for a text.
 */
package com.norvira.tika.mall;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.gift.activity.GiftListActivity;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvira.tika.mall.Mall.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gifts from a chat: the price moves from the sender's diamonds to the receiver's and the gift
 * message shows in both chats; VIP and the balance are checked by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Test
    public void giftFromAChatMovesDiamondsAndShowsInBothChats() throws Exception {
        Activity main = AppDriver.signUp();
        // Both users buy with 102 before any gift; the gift sheet below must then show a balance
        // of 100, which is the starting point for the 100 to 90 and 100 to 110 arithmetic checked
        // later.
        Users.buy(SpUtils.getToken(), 102);
        JsonObject her = Users.register(0, 22);
        Users.buy(her.get("token").getAsString(), 102);
        // The other user writes first so a conversation with her exists; openChat waits for it to
        // appear in the Chat tab with "hi" as its last message.
        Mall.write(her, SpUtils.getUid(), "hi");
        Activity chat = openChat(main, "hi");

        AppDriver.click(chat, R.id.send_gift_btn);
        Activity gifts = AppDriver.next();
        assertTrue(gifts instanceof GiftListActivity);
        // Every wait is wrapped in assertTrue, so a balance that never loads fails here rather
        // than at a later, less clear step.
        assertTrue(AppDriver.waitFor(() -> "100".equals(text(gifts, com.norvira.mall.R.id.balance_tv)), 3000));
        AppDriver.click(gifts, com.norvira.mall.R.id.tv_gift_seed);
        // A successful send finishes the gift sheet; its toast is read only after that.
        assertTrue(AppDriver.waitFor(gifts::isFinishing, 3000));
        assertEquals(gifts.getString(com.norvira.mall.R.string.gift_success), ShadowToast.getTextOfLatestToast());
        assertTrue("my chat shows the gift", AppDriver.waitFor(() -> shows(chat, "[Rose]"), 3000));

        // The gift costs 10: the sender goes from 100 to 90, the receiver from 100 to 110, and her
        // charm value rises by the same 10.
        assertEquals(90, Mall.wallet().get("balance").getAsInt());
        String hers = her.get("token").getAsString();
        // Mall.wallet always uses the session token, so her wallet is fetched with her own token
        // instead.
        JsonObject herWallet = AppDriver.server("GET", "/api/trade/wallet", hers, null).getAsJsonObject();
        assertEquals(110, herWallet.get("balance").getAsInt());
        assertEquals(10, herWallet.get("charmValue").getAsInt());
        boolean received = false;
        for (JsonElement m : AppDriver.server("GET", "/im/pull", hers, null).getAsJsonObject().getAsJsonArray("messages")) {
            // Each pulled message is itself a JSON string, so it is parsed a second time with
            // Gson.
            JsonObject message = new Gson().fromJson(m.getAsString(), JsonObject.class);
            // The |= means any one message with msgType 14 whose extra names Rose is enough; other
            // messages and their order do not matter.
            received |= message.get("msgType").getAsInt() == 14 && message.get("extra").getAsString().contains("Rose");
        }
        assertTrue("her chat receives the gift", received);
    }

    @Test
    public void giftToSomeoneWithoutAConversationStartsOne() throws Exception {
        Activity main = AppDriver.signUp();
        Users.buy(SpUtils.getToken(), 102);
        AppDriver.click(main, R.id.main_tab_chat);
        AppDriver.settle();
        // The customer service chat is reached without any prior message, so no conversation
        // exists before the gift.
        AppDriver.click(main, R.id.customer_service_btn);
        Activity chat = AppDriver.next();
        AppDriver.click(chat, R.id.send_gift_btn);
        Activity gifts = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> "100".equals(text(gifts, com.norvira.mall.R.id.balance_tv)), 3000));
        AppDriver.click(gifts, com.norvira.mall.R.id.tv_gift_seed);
        assertTrue(AppDriver.waitFor(gifts::isFinishing, 3000));

        RecyclerView conversations = contacts(main);
        // The gift alone creates the conversation: the Chat tab's adapter goes from empty to
        // exactly one row.
        assertTrue("the conversation is in the Chat tab", AppDriver.waitFor(() -> conversations.getAdapter().getItemCount() == 1, 3000));
        assertTrue("and the chat shows the gift", AppDriver.waitFor(() -> shows(chat, "[Rose]"), 3000));
    }

    @Test
    public void sendTappedBeforeTheGiftsArriveAsksForAGift() throws Exception {
        Activity main = AppDriver.signUp();
        AppDriver.click(main, R.id.main_tab_chat);
        AppDriver.settle();
        AppDriver.click(main, R.id.customer_service_btn);
        Activity chat = AppDriver.next();
        AppDriver.click(chat, R.id.send_gift_btn);
        // Send is tapped on the sheet's first frame, before the gift list has come from the server.
        Activity gifts = Robolectric.buildActivity(GiftListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().get();
        // The click goes straight to the just-created sheet, so no gift is selected yet and the
        // please_choose_gift toast is shown instead of a send.
        gifts.findViewById(com.norvira.mall.R.id.tv_gift_seed).performClick();
        assertEquals(gifts.getString(com.norvira.mall.R.string.please_choose_gift), ShadowToast.getTextOfLatestToast());
        // The balance still loads after the refused send; with nothing bought in this test it
        // reads 0.
        assertTrue(AppDriver.waitFor(() -> "0".equals(text(gifts, com.norvira.mall.R.id.balance_tv)), 3000));
    }

    @Test
    public void giftWithoutVipOrDiamondsOffersThePickersAndTheirPaySheets() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject her = Users.register(0, 22);
        // Only the receiver buys, with 101; the sender has neither VIP nor diamonds, so the first
        // send is refused.
        Users.buy(her.get("token").getAsString(), 101);
        Mall.write(her, SpUtils.getUid(), "hi");
        Activity chat = openChat(main, "hi");

        Activity gifts = openGifts(chat);
        AppDriver.click(gifts, com.norvira.mall.R.id.tv_gift_seed);
        RecyclerView vips = pickerRows();
        // The VIP picker shows three products; the first opens a pay sheet of the VIP type.
        assertTrue(AppDriver.waitFor(() -> vips.getChildCount() == 3, 3000));
        vips.getChildAt(0).performClick();
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayDialogActivity);
        assertEquals(pay.getString(com.norvira.mall.R.string.vip_type), text(pay, com.norvira.mall.R.id.pay_pay_type_tv));
        // Opening the pay sheet charges and grants nothing, so the sender's balance stays 0.
        assertEquals("no VIP bought", 0, Mall.wallet().get("balance").getAsInt());

        // After the sender's own purchase with 101, the same send no longer brings up the VIP
        // picker; it brings up the low-balance dialog instead.
        Users.buy(SpUtils.getToken(), 101);
        gifts = openGifts(chat);
        AppDriver.click(gifts, com.norvira.mall.R.id.tv_gift_seed);
        // The check on dialog_title_tv makes the wait ignore any earlier dialog that lacks this
        // title view.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.dialog_title_tv) != null, 3000));
        Dialog low = ShadowDialog.getLatestDialog();
        assertEquals(gifts.getString(com.norvira.mall.R.string.balance_title),
                ((TextView) low.findViewById(com.norvira.baselib.R.id.dialog_title_tv)).getText().toString());
        // The right button leads to the diamond picker, which reuses the vip_recycler id, so
        // pickerRows finds it too.
        low.findViewById(com.norvira.baselib.R.id.dialog_right_btn).performClick();
        RecyclerView diamonds = pickerRows();
        assertTrue(AppDriver.waitFor(() -> diamonds.getChildCount() == 3, 3000));
        diamonds.getChildAt(1).performClick();
        pay = AppDriver.next();
        // The second diamond row opens a pay sheet for 550, and since nothing is paid the balance
        // is still 0.
        assertEquals("550", text(pay, com.norvira.mall.R.id.pay_pay_time_tv));
        assertEquals(0, Mall.wallet().get("balance").getAsInt());
    }

    /** Chat tab -> the conversation whose last message is text -> its chat screen. */
    private static Activity openChat(Activity main, String text) throws Exception {
        AppDriver.click(main, R.id.main_tab_chat);
        RecyclerView conversations = contacts(main);
        // This wait is longer than the others because the message written through the server must
        // first reach the conversation list.
        assertTrue(AppDriver.waitFor(() -> shows(conversations, text), 5000));
        // The first row is taken, which assumes the new conversation is the only or topmost one.
        conversations.getChildAt(0).performClick();
        return AppDriver.next();
    }

    private static Activity openGifts(Activity chat) throws Exception {
        AppDriver.click(chat, R.id.send_gift_btn);
        Activity gifts = AppDriver.next();
        // Any non-empty balance counts as loaded, including "0", so this also works for users with
        // no diamonds.
        assertTrue(AppDriver.waitFor(() -> !text(gifts, com.norvira.mall.R.id.balance_tv).isEmpty(), 3000));
        return gifts;
    }

    private static RecyclerView contacts(Activity main) {
        // The list is found through the fragment tagged "ContactFragment"; if no fragment has that
        // tag, the lookup returns null and the chained getView call throws.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ContactFragment")
                .getView().findViewById(R.id.recycler);
    }

    /** The product rows of the VIP or diamond picker shown last. */
    private static RecyclerView pickerRows() throws InterruptedException {
        assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(com.norvira.baselib.R.id.vip_recycler) != null, 3000));
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(com.norvira.baselib.R.id.vip_recycler);
    }

    /** Whether a text view of the screen shows the text. */
    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** Whether a text view under the view shows the text. */

    private static boolean shows(android.view.View view, String text) {
        // contentEquals compares the whole text, so "[Rose]" must be the full text of one view,
        // not part of a longer one; views are not checked for visibility.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The depth-first search stops at the first match.
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

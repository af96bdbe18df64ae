/*
 * Exercises the chat screen against a second account that acts only through the server, each test
 * opening the chat from the chat tab after the other account writes first. Sending text requires
 * VIP, bought through the VIP offer and the pay screen, and the text then reaches the other inbox
 * only. A message arriving in an open chat appends one bubble. A question card replaces the input
 * with an answer panel whose chosen answer is sent as the reply. A text ending in an image word is
 * still sent as text.
 */
package com.norvira.tika.chat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.norvira.tika.chat.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /** Waits until the user's inbox holds one message and returns its text. */
    private static String onlyMessageIn(JsonObject user, long millis) throws Exception {
        // The lambda wraps IOException in AssertionError because the condition given to waitFor
        // cannot throw a checked exception, so a server failure ends the test at once.
        assertTrue(AppDriver.waitFor(() -> {
            try {
                return Chats.inbox(Users.token(user)).size() == 1;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }, millis));
        // The inbox is read again after the wait; index 0 exists because the wait asserted exactly
        // one entry.
        return Chats.inbox(Users.token(user)).get(0).getAsJsonObject().get("msg").getAsString();
    }

    /** Opens the chat with the user who sent text, from the Chat tab. */
    private static Activity chatFromList(Activity main, String text) throws Exception {
        View tab = Chats.chatTab(main);
        assertTrue(AppDriver.waitFor(() -> find(tab, text) != null, 5000));
        ((RecyclerView) tab.findViewById(R.id.recycler)).getChildAt(0).performClick();
        return AppDriver.next();
    }

    @Test
    public void textNeedsVipAndThenReachesTheOtherUserOnly() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject other = Chats.vipUser();
        Chats.send(other, SpUtils.getUid(), 10, "Hi", null);
        Activity chat = chatFromList(main, "Hi");
        EditText input = chat.findViewById(R.id.message_et);

        input.setText("Hello you");
        AppDriver.click(chat, R.id.send_message_btn);
        // Without VIP the send button opens the VIP offer dialog instead of sending, which is why
        // the other inbox stays empty.
        RecyclerView vipList = ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.vip_recycler);
        assertNotNull("the VIP offer opens", vipList);
        assertEquals("nothing sent", 0, Chats.inbox(Users.token(other)).size());

        AppDriver.buyerPays();
        assertTrue(AppDriver.waitFor(() -> vipList.getChildCount() > 0, 3000));
        // The first plan in the offer is chosen; its pay screen must list channels before the
        // purchase button is pressed.
        vipList.getChildAt(0).performClick();
        Activity pay = AppDriver.next();
        RecyclerView channels = pay.findViewById(com.norvira.mall.R.id.pay_recycler);
        assertTrue(AppDriver.waitFor(() -> channels.getChildCount() > 0, 3000));
        AppDriver.click(pay, com.norvira.mall.R.id.pay_purchase_btn);
        // Up to 8000 ms for the purchase to set the saved VIP flag.
        assertTrue("VIP bought", AppDriver.waitFor(SpUtils::getVipStatus, 8000));

        AppDriver.click(chat, R.id.send_message_btn);
        assertTrue("the bubble shows", AppDriver.waitFor(() -> find(chat.getWindow().getDecorView(), "Hello you") != null, 3000));
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        JsonArray inbox = Chats.inbox(Users.token(other));
        assertEquals(1, inbox.size());
        assertEquals("Hello you", inbox.get(0).getAsJsonObject().get("msg").getAsString());
        assertEquals(SpUtils.getUid(), inbox.get(0).getAsJsonObject().get("from").getAsLong());
        // The sender's own inbox still holds only the Hi it received, so the sent text was not
        // copied back to it.
        assertEquals("not echoed to the sender", 1, Chats.inbox(SpUtils.getToken()).size());
    }

    @Test
    public void aMessageArrivingInTheOpenChatAddsOnlyItself() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject other = Chats.vipUser();
        Chats.send(other, SpUtils.getUid(), 10, "First", null);
        Activity chat = chatFromList(main, "First");
        View screen = chat.getWindow().getDecorView();
        assertTrue(AppDriver.waitFor(() -> find(screen, "First") != null, 3000));

        Chats.send(other, SpUtils.getUid(), 10, "Second", null);
        // Second is sent only after First is on screen, so the counts below catch a reload that
        // adds First twice.
        assertTrue(AppDriver.waitFor(() -> find(screen, "Second") != null, 5000));
        AppDriver.settle();
        assertEquals(1, Chats.count(screen, "First"));
        assertEquals(1, Chats.count(screen, "Second"));
    }

    @Test
    public void aQaCardIsAnsweredFromItsPanel() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject other = Chats.vipUser();
        // Type 16 with an extra carries a question q and answers a, and the two answers become two
        // rows in the answer panel.
        Chats.send(other, SpUtils.getUid(), 16, "A question", "{\"q\":\"Cats or dogs?\",\"a\":[\"Cats\",\"Dogs\"],\"type\":1}");
        Activity chat = chatFromList(main, "A question");

        assertEquals(View.VISIBLE, chat.findViewById(R.id.qa_answer_layout).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.input_layout).getVisibility());
        assertNotNull(find(chat.findViewById(R.id.qa_answer_layout), "Cats or dogs?"));
        RecyclerView answers = chat.findViewById(R.id.qa_answer_recycler);
        assertTrue(AppDriver.waitFor(() -> answers.getChildCount() == 2, 2000));
        // Child 1 is Dogs, the second answer, which is the text that must reach the other inbox.
        answers.getChildAt(1).performClick();

        assertEquals(View.VISIBLE, chat.findViewById(R.id.input_layout).getVisibility());
        assertEquals("Dogs", onlyMessageIn(other, 3000));
    }

    @Test
    public void textEndingInAnImageWordIsSentAsText() throws Exception {
        Activity main = AppDriver.signUp();
        // Product 102 is the three-month VIP, so this account can send text without meeting the
        // VIP offer.
        Users.appUserBuys(102);
        JsonObject other = Chats.vipUser();
        Chats.send(other, SpUtils.getUid(), 10, "Hi", null);
        Activity chat = chatFromList(main, "Hi");

        ((EditText) chat.findViewById(R.id.message_et)).setText("Send me a png");
        AppDriver.click(chat, R.id.send_message_btn);

        assertEquals("Send me a png", onlyMessageIn(other, 5000));
    }
}

/*
 * Checks the chat tab against messages that another account sends through the server. One text
 * must show as a single row with the sender's name and an unread count, and tapping the row opens
 * the chat. A second test covers pull-to-refresh and the two clearing choices in the more menu. It
 * also checks that clearing touches only this account's stored contacts, and that the customer
 * service shortcut opens its chat.
 */
package com.norvira.tika.chat;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wp.wpim.data.ContactManager;
import com.wp.wpim.entity.Contact;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.norvira.tika.chat.Chats.count;
import static com.norvira.tika.chat.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @Test
    public void aMessageFromAnotherUserShowsOnceInTheChatTabAndOpensTheChat() throws Exception {
        Activity main = AppDriver.signUp();
        View tab = Chats.chatTab(main);
        JsonObject other = Chats.vipUser();

        // Type 10 is a plain text message; a null extra leaves the extra part out of the request.
        Chats.send(other, SpUtils.getUid(), 10, "Hi there", null);

        assertTrue("the chat list updates", AppDriver.waitFor(() -> find(tab, "Hi there") != null, 5000));
        AppDriver.waitFor(() -> false, 1000); // the push copy arrives too, and is dropped
        // A count of two here would mean the second delivery of the same message made its own row.
        assertEquals(1, count(tab, "Hi there"));
        assertNotNull(find(tab, other.get("nickname").getAsString()));
        assertNotNull("one unread", find(tab, "1"));

        RecyclerView list = tab.findViewById(R.id.recycler);
        // Row 0 is the only conversation this new account has, so it belongs to the sender.
        list.getChildAt(0).performClick();
        Activity chat = AppDriver.next();
        assertTrue(chat instanceof MessageChatActivity);
        assertTrue(AppDriver.waitFor(() -> find(chat.getWindow().getDecorView(), "Hi there") != null, 3000));
    }

    @Test
    public void pullToRefreshClearingAndCustomerService() throws Exception {
        Activity main = AppDriver.signUp();
        View tab = Chats.chatTab(main);
        Chats.send(Chats.vipUser(), SpUtils.getUid(), 10, "Recent", null);
        assertTrue(AppDriver.waitFor(() -> find(tab, "Recent") != null, 5000));
        long otherAccount = SpUtils.getUid() + 1; // another account on this phone, its chat a day old
        // The stored contact is keyed to the other account id, so neither clearing below may
        // remove it.
        ContactManager.insert(new Contact(null, 7L, otherAccount, "", "Theirs", "Old", 0L, 0, 1, 0, 10, ""));

        SmartRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        // autoRefresh starts the refresh without a gesture; RefreshState.None means it has
        // finished and the layout is back at rest.
        refresh.autoRefresh();
        assertTrue("the refresh ends", AppDriver.waitFor(() -> refresh.getState() == RefreshState.None, 3000));

        tab.findViewById(R.id.more_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_clean_hour_ago).performClick();
        // settle lets the clearing and the list rebuild run before the row is looked up.
        AppDriver.settle();
        assertNotNull("a conversation of a minute ago stays", find(tab, "Recent"));

        tab.findViewById(R.id.more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clean_up_all).performClick();
        // find returns null once no shown TextView reads Recent, which is when clear-all has
        // removed the row.
        assertTrue(AppDriver.waitFor(() -> find(tab, "Recent") == null, 3000));
        assertNotNull("the list is empty", find(tab, main.getString(R.string.message_empty_text)));
        assertEquals("another account's conversations stay", 1, ContactManager.queryAll(otherAccount).size());

        tab.findViewById(R.id.customer_service_btn).performClick();
        Activity chat = AppDriver.next();
        // The customer service button opens a chat screen whose title is the custom_service
        // string.
        assertEquals(main.getString(R.string.custom_service), ((android.widget.TextView) chat.findViewById(R.id.title_tv)).getText().toString());
    }
}

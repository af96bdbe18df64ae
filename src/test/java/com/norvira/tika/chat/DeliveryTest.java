/*
 * With the IM connection dropped right after sign-up, a text from another account must still show
 * in the chat tab within five seconds, so delivery there comes through the push path.
 */
package com.norvira.tika.chat;

import android.app.Activity;
import android.view.View;

import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;

import static com.norvira.tika.chat.Chats.find;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @Test
    public void withTheImConnectionDownThePushStillDelivers() throws Exception {
        Activity main = AppDriver.signUp();
        View tab = Chats.chatTab(main);
        // settle lets the tab finish loading before the connection is cut.
        AppDriver.settle();
        RongIMClient.getInstance().disconnect(); // the IM connection drops

        Chats.send(Chats.vipUser(), SpUtils.getUid(), 10, "By push", null);

        assertTrue(AppDriver.waitFor(() -> find(tab, "By push") != null, 5000));
    }
}

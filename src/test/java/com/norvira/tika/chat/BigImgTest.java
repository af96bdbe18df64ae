/*
 * Drives a private photo from another account through the chat row, the chat screen and the
 * full-screen viewer. The viewer is built by hand from the recorded intent, since Robolectric
 * records started activities instead of launching them. Opening the photo first fails for lack of
 * diamonds and offers a recharge. After a purchase on the server it starts a countdown, and after
 * six seconds of main-looper time the viewer has finished and the chat shows the photo as
 * withdrawn.
 */
package com.norvira.tika.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;
import com.norvira.tika.ui.message.activity.BigImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static com.norvira.tika.chat.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigImgTest {

    @Test
    public void aPrivatePhotoIsBoughtWithDiamondsShownForFiveSecondsThenWithdrawn() throws Exception {
        Activity main = AppDriver.signUp();
        JsonObject other = Chats.vipUser();
        // Type 13 is the private photo kind, so the chat row is found by the image message string
        // rather than by any caption.
        Chats.sendPhoto(other, SpUtils.getUid(), 13);
        View tab = Chats.chatTab(main);
        assertTrue(AppDriver.waitFor(() -> find(tab, main.getString(R.string.end_msg_img)) != null, 5000));
        ((RecyclerView) tab.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Activity chat = AppDriver.next();
        assertTrue(AppDriver.waitFor(() -> chat.findViewById(R.id.content_img) != null
                && chat.findViewById(R.id.content_img).isShown(), 3000));

        chat.findViewById(R.id.content_img).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create, start and resume, so the viewer is live before its image is tapped.
        ActivityController<BigImgActivity> viewer = Robolectric.buildActivity(BigImgActivity.class, opened).setup();
        BigImgActivity big = viewer.get();

        big.findViewById(R.id.big_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.dialog_right_btn).performClick();
        assertTrue("no diamonds: the recharge offer", AppDriver.waitFor(() ->
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), big.getString(R.string.balance_title)) != null, 3000));
        // The countdown label stays hidden while the photo is still locked.
        assertEquals(View.GONE, big.findViewById(R.id.time_tv).getVisibility());

        // Once product 201 is bought on the server for this account, the same tap and confirm must
        // start the countdown instead of offering a recharge.
        Users.buy(SpUtils.getToken(), 201);
        big.findViewById(R.id.big_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.dialog_right_btn).performClick();
        assertTrue("bought: the countdown runs", AppDriver.waitFor(() -> big.findViewById(R.id.time_tv).isShown(), 3000));

        // Six seconds passes the five-second viewing time, so the viewer must already be
        // finishing. The controller is then driven through pause, stop and destroy so the viewer's
        // teardown runs before the chat is opened again.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(big.isFinishing());
        viewer.pause().stop().destroy();
        ((RecyclerView) tab.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Activity again = AppDriver.next();
        assertTrue("the picture is withdrawn", AppDriver.waitFor(() ->
                find(again.getWindow().getDecorView(), again.getString(R.string.pic_withdrawn)) != null, 3000));
    }
}

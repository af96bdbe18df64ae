/*
 * Drives Settings and the screens reached from it: blocking and reporting the customer service
 * account, logout, password change and the hidden developer panel. openSettings signs up a new
 * account, stores its MainActivity in main and opens Settings from the Me tab. moreFromProfile
 * uses the developer panel to open user 1's profile and then its "more" screen. Block state is
 * read from the drawable a view shows, through icon. Some steps call the server directly through
 * AppDriver.server, to set or read state without the app.
 */
package com.norvira.tika.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvira.baselib.utils.FileUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.TestActivity;
import com.norvira.tika.ui.guidance.activity.GuidanceActivity;
import com.norvira.tika.ui.login.activity.LoginActivity;
import com.norvira.tika.ui.main.MainActivity;
import com.norvira.tika.ui.more.activity.MoreActivity;
import com.norvira.tika.ui.setting.activity.ChangePwdActivity;
import com.norvira.tika.ui.setting.activity.SettingActivity;
import com.norvira.tika.view.edittext.MyEditTextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The customer service account, which always exists: the other user of these tests. */
    private static final String OTHER = "1";

    /** The MainActivity the test signed up into. */
    private Activity main;

    @Test
    public void blockAndReportFromAProfileThenTheBlockIsSeenFromProfileAndChat() throws Exception {
        Activity settings = openSettings();
        Activity more = moreFromProfile(settings);
        // un_shield means not blocked and shield means blocked.
        assertEquals(R.drawable.un_shield, icon(more));

        AppDriver.click(more, R.id.shield_report_shield_btn);
        // Blocking needs a confirmation, given with the latest dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.dialog_right_btn).performClick();
        // The block goes to the server, so the icon changes only after the answer.
        assertTrue(AppDriver.waitFor(() -> icon(more) == R.drawable.shield, 5000));

        View popup = openReport(more);
        // Two reasons are turned on and the third is left off; each tap flips one reason's image.
        popup.findViewById(R.id.more_popup_fraud_btn).performClick();
        popup.findViewById(R.id.more_popup_harassment_btn).performClick();
        assertEquals(R.drawable.click_agreement, icon(popup, R.id.more_popup_fraud_img));
        assertEquals(R.drawable.click_agreement, icon(popup, R.id.more_popup_harassment_img));
        assertEquals(R.drawable.un_click_agreement, icon(popup, R.id.more_popup_else_img));
        ((EditText) popup.findViewById(R.id.more_popup_et)).setText("asks for money");
        // A report with at least one reason and some text is accepted and confirmed by a toast.
        popup.findViewById(R.id.more_popup_submit_btn).performClick();
        String sent = more.getString(R.string.report_notification);
        assertTrue(AppDriver.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 5000));
        more.finish();

        // A new "more" screen opened from the profile must already show the block.
        assertEquals("the profile knows the block", R.drawable.shield, icon(moreFromProfile(settings)));
        settings.findViewById(R.id.dev_chat_btn).performClick();
        Activity chat = AppDriver.next();
        // The chat opens "more" too, and there the state comes from the server.
        AppDriver.click(chat, R.id.more_btn);
        Activity fromChat = AppDriver.next();
        assertTrue(fromChat instanceof MoreActivity);
        assertTrue("the server knows the block", AppDriver.waitFor(() -> icon(fromChat) == R.drawable.shield, 5000));
    }

    @Test
    public void aBlockedUserIsUnblockedWithOneTapWhereTheStateCameFromTheServer() throws Exception {
        openSettings();
        // Blocks user 1 on the server directly with the account's token, so the app never saw the
        // block.
        AppDriver.server("POST", "/api/user/shield/" + OTHER + "/1", SpUtils.getToken(), AppDriver.json("{}"));
        // as the chat opens it: no state given
        Activity more = AppDriver.start(new Intent(main, MoreActivity.class).putExtra("id", Long.parseLong(OTHER)));
        assertTrue(AppDriver.waitFor(() -> icon(more) == R.drawable.shield, 5000));

        AppDriver.click(more, R.id.shield_report_shield_btn);
        // One tap unblocks, with no confirmation dialog, unlike blocking.
        assertTrue(AppDriver.waitFor(() -> icon(more) == R.drawable.un_shield, 5000));
        // The server's answer for the block is a JSON boolean, false once the block is lifted.
        assertFalse("the server lifted the block",
                AppDriver.server("GET", "/api/user/shield/" + OTHER, SpUtils.getToken(), null).getAsBoolean());
    }

    @Test
    public void reasonTappedTwiceIsOffAndAReopenedPopupStartsClear() throws Exception {
        Activity more = moreFromProfile(openSettings());
        View popup = openReport(more);
        // Two taps on the same reason leave it off, so the submit is refused for lacking a reason.
        popup.findViewById(R.id.more_popup_fraud_btn).performClick();
        popup.findViewById(R.id.more_popup_fraud_btn).performClick();
        ((EditText) popup.findViewById(R.id.more_popup_et)).setText("spam");
        popup.findViewById(R.id.more_popup_submit_btn).performClick();
        assertEquals(more.getString(R.string.please_select_label), ShadowToast.getTextOfLatestToast());
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup stays open after a refused report.
        assertTrue("a refused report keeps the popup", window.isShowing());

        // Fraud is left on before dismissing. A new popup that kept this state would have fraud
        // turned off by the next single tap and the report refused, so the accepted report proves
        // the popup starts clear.
        popup.findViewById(R.id.more_popup_fraud_btn).performClick();
        window.dismiss();
        popup = openReport(more);
        popup.findViewById(R.id.more_popup_fraud_btn).performClick();
        ((EditText) popup.findViewById(R.id.more_popup_et)).setText("spam");
        popup.findViewById(R.id.more_popup_submit_btn).performClick();
        String sent = more.getString(R.string.report_notification);
        assertTrue(AppDriver.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void logoutClearsTheAccountAndShowsTheLoginChoices() throws Exception {
        Activity settings = openSettings();
        // The account file exists after sign-up, so its removal below is caused by logout.
        assertTrue(FileUtils.isUserFileExist());

        AppDriver.click(settings, R.id.logout_btn);

        assertFalse("account file deleted", FileUtils.isUserFileExist());
        // Uid 0 and an empty saved password mean the stored login is gone.
        assertEquals(0, SpUtils.getUid());
        assertEquals("", TikaApplication.spUtils.get("psw", ""));
        // A false result from deliverMessage is taken as the IM client being logged out.
        assertFalse("IM logged out", RongIMClient.getInstance().deliverMessage(Message.obtain(OTHER, OTHER, null), 0));
        // Both Settings and the main screen must be finishing.
        assertTrue("all screens closed", settings.isFinishing() && main.isFinishing());
        Activity guidance = AppDriver.next();
        assertTrue(guidance instanceof GuidanceActivity);
        assertTrue(AppDriver.waitFor(() -> guidance.findViewById(R.id.ll_login).isShown(), 3000));
    }

    @Test
    public void newPasswordIsUsedAtTheNextStartAndTheOldOneIsRefused() throws Exception {
        Activity settings = openSettings();
        String id = String.valueOf(SpUtils.getUid());
        // The old password is read before the change, to try it later.
        String old = (String) TikaApplication.spUtils.get("psw", "");
        AppDriver.click(settings, R.id.setting_pwd_btn);
        Activity change = AppDriver.next();
        assertTrue(change instanceof ChangePwdActivity);
        type(change, "abc123", "abc123");
        // tap sends real touch events, so the button must be clickable for the change to be sent.
        tap(change.findViewById(R.id.change_pwd_send_btn));
        // The change screen closes once the server has accepted the new password.
        assertTrue(AppDriver.waitFor(change::isFinishing, 5000));

        // A fresh launch starts Guidance, which logs in on its own with the saved new password and
        // then starts the main screen.
        assertTrue(AppDriver.launch() instanceof GuidanceActivity);
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertTrue("logged in with the new password", AppDriver.next() instanceof MainActivity);
        // Drains the queue of screens the main page started, so the null check below sees only
        // what the login does.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the main page opened on its own
        }
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((MyEditTextView) login.findViewById(R.id.id_et)).setText(id);
        ((MyEditTextView) login.findViewById(R.id.pwd_et)).setText(old);
        AppDriver.click(login, R.id.login_btn);
        AppDriver.settle();
        // No screen started means the login with the old password was refused.
        assertNull("the old password is refused", AppDriver.next());
    }

    @Test
    public void shortOrMismatchedOrOneKindPasswordsAreNotSent() throws Exception {
        Activity settings = openSettings();
        String saved = (String) TikaApplication.spUtils.get("psw", "");
        AppDriver.click(settings, R.id.setting_pwd_btn);
        Activity change = AppDriver.next();
        View send = change.findViewById(R.id.change_pwd_send_btn);

        // Four characters are below the six needed: the button is not clickable and the tap is
        // ignored.
        type(change, "ab12", "ab12");
        assertFalse("disabled below 6 characters", send.isClickable());
        tap(send);
        // Six characters that differ between the two fields bring the mismatch toast.
        type(change, "abc123", "abc124");
        tap(send);
        assertEquals(change.getString(R.string.two_password_atypism), ShadowToast.getTextOfLatestToast());
        // Seven letters and no digit are not sent either.
        type(change, "abcdefg", "abcdefg");
        tap(send);
        AppDriver.settle();

        // None of the three tries changed anything: the screen stays open and the saved password
        // is the same.
        assertFalse(change.isFinishing());
        assertEquals(saved, TikaApplication.spUtils.get("psw", ""));
    }

    @Test
    public void developerPanelOpensAfterSevenTapsAndItsTestScreenLoads() throws Exception {
        Activity settings = openSettings();
        // Six taps keep the panel hidden; the seventh shows it.
        for (int i = 0; i < 6; i++) {
            AppDriver.click(settings, R.id.show_dev_layout);
        }
        assertEquals(View.GONE, settings.findViewById(R.id.dev_layout).getVisibility());
        AppDriver.click(settings, R.id.show_dev_layout);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.dev_layout).getVisibility());
        // With no id entered, the panel asks for one by toast and starts no screen.
        settings.findViewById(R.id.dev_space_btn).performClick();
        assertEquals("an id is asked for", "请输入对方id", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.next());

        settings.findViewById(R.id.dev_test_btn).performClick();
        Activity test = AppDriver.next();
        assertTrue(test instanceof TestActivity);

        // The image loads asynchronously; test5 is read once test1 has loaded.
        assertTrue(AppDriver.waitFor(() -> ((ImageView) test.findViewById(R.id.test1)).getDrawable() != null, 5000));
        assertNotNull(((ImageView) test.findViewById(R.id.test5)).getDrawable());
        AppDriver.click(test, R.id.login_button);
        assertTrue("the Facebook sign-in answered with a token",
                AppDriver.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("[0-9a-f-]{36}"), 3000));
    }

    /** Signs up a new account and opens Settings from the Me tab. */
    private Activity openSettings() throws Exception {
        main = AppDriver.signUp();
        AppDriver.click(main, R.id.main_tab_me);
        AppDriver.click(main, R.id.me_setting);
        Activity settings = AppDriver.next();
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /** Opens the other user's profile through the developer panel, then its "more" screen. */
    private static Activity moreFromProfile(Activity settings) throws Exception {
        // The panel is opened and the id typed only when the panel is hidden, so a second call on
        // the same Settings reuses them.
        if (settings.findViewById(R.id.dev_layout).getVisibility() != View.VISIBLE) {
            for (int i = 0; i < 7; i++) {
                AppDriver.click(settings, R.id.show_dev_layout);
            }
            ((EditText) settings.findViewById(R.id.et)).setText(OTHER);
        }
        // The button opens the profile of the id typed into the panel.
        settings.findViewById(R.id.dev_space_btn).performClick();
        Activity profile = AppDriver.next();
        // A tap on more before the profile has loaded starts nothing, so the lambda taps again on
        // each poll until a screen is queued.
        assertTrue("more opens once the profile has loaded", AppDriver.waitFor(() -> {
            profile.findViewById(R.id.home_iv_more).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 5000));
        Activity more = AppDriver.next();
        assertTrue(more instanceof MoreActivity);
        return more;
    }

    private static View openReport(Activity more) {
        AppDriver.click(more, R.id.shield_report_report_btn);
        // The popup's content view holds the reason buttons and their images.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int icon(Activity more) {
        // The block icon is the shielding view in the screen's window.
        return icon(more.getWindow().getDecorView(), R.id.shielding);
    }

    /** The drawable resource an ImageView shows. */
    private static int icon(View root, int id) {
        // The shadow drawable reports the resource it was loaded from, so icons are compared as
        // resource ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Fills both password fields; the tests call it again to retype them.
     */
    private static void type(Activity change, String pwd, String again) {
        ((MyEditTextView) change.findViewById(R.id.change_pwd_et)).setText(pwd);
        ((MyEditTextView) change.findViewById(R.id.change_affirm_pwd_et)).setText(again);
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private static void tap(View view) {
        // Uses touch events instead of performClick, because performClick runs the listener even
        // on a view that is not clickable.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click on ACTION_UP rather than running it at once, so the looper is
        // idled to run it.
        ShadowLooper.idleMainLooper();
    }
}

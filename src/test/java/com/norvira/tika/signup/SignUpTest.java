/*
 * Robolectric tests that drive the app's sign-up, login, Google sign-in and splash screens through
 * AppDriver helpers and check the results. They check which activity starts next, which toasts and
 * dialogs appear, and what is stored in SpUtils and TikaApplication.spUtils. Server answers arrive
 * asynchronously, so the tests poll with AppDriver.waitFor under a time limit, or call
 * AppDriver.settle, before reading stored values or the next started activity. Several tests begin
 * by calling AppDriver.signUp or AppDriver.launch so that an account or the splash screen exists
 * before the steps under test.
 */
package com.norvira.tika.signup;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.norvira.baselib.utils.FinalUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.pay.activity.AgreementActivity;
import com.norvira.tika.AppDriver;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.guidance.activity.GuidanceActivity;
import com.norvira.tika.ui.login.activity.LoginActivity;
import com.norvira.tika.ui.main.MainActivity;
import com.norvira.tika.ui.register.activity.ConstellationActivity;
import com.norvira.tika.ui.register.activity.RegisterActivity;
import com.norvira.tika.view.edittext.MyEditTextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Sign-up must end in MainActivity with a nonzero uid and a non-empty stored password. A later
     * launch must then go straight to MainActivity and keep the same uid, so the stored account is
     * reused rather than a new one made.
     */
    @Test
    public void newAccountIsCreatedLandsInMainAndLogsInAtTheNextStart() throws Exception {
        Activity main = AppDriver.signUp();

        assertTrue(main instanceof MainActivity);
        long id = SpUtils.getUid();
        assertNotEquals(0, id);
        assertFalse(((String) TikaApplication.spUtils.get("psw", "")).isEmpty());
        // Prices and the VIP list arrive from later requests, so they are polled until present
        // rather than read once.
        assertTrue("prices cached", AppDriver.waitFor(() -> (int) TikaApplication.spUtils.get("price_video", 0) > 0, 3000));
        assertTrue("VIP list cached", AppDriver.waitFor(() -> FinalUtils.VIP_LIST != null, 3000));

        Activity guidance = AppDriver.launch();
        // The guidance screen forwards only after some work completes, so the test waits until an
        // activity has been started before calling next().
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertTrue(guidance.isFinishing());
        assertEquals(id, SpUtils.getUid());
    }

    /**
     * Launching the splash must store appId 110000 and a non-empty deviceId at once, and the
     * activation flag must become true within the wait.
     */
    @Test
    public void splashStoresTheCommonParametersAndSendsTheActivation() throws Exception {
        AppDriver.launch();

        assertEquals(110000, TikaApplication.spUtils.get("appId", 0));
        assertFalse(((String) TikaApplication.spUtils.get("deviceId", "")).isEmpty());
        assertTrue("activation logged on the server", AppDriver.waitFor(SpUtils::getActivate, 3000));
    }

    @Test
    public void womanAsksToConfirmAndUntickedAgreementIsRefused() throws Exception {
        Activity register = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        AppDriver.click(register, R.id.woman_btn);
        AppDriver.click(register, R.id.next_btn);
        // Choosing woman opens a confirmation dialog first; only its right button leads on to
        // ConstellationActivity.
        assertNull("nothing opens before the confirmation", AppDriver.next());
        ShadowDialog.getLatestDialog().findViewById(com.norvira.baselib.R.id.dialog_right_btn).performClick();
        Activity constellation = AppDriver.next();
        assertTrue(constellation instanceof ConstellationActivity);

        AppDriver.click(constellation, R.id.agreement_img);
        // The second sign in the list is picked, and agreement_img has been clicked once, before
        // register_btn is pressed.
        AppDriver.<androidx.recyclerview.widget.RecyclerView>view(constellation, R.id.constellation_recycler).getChildAt(1).performClick();
        AppDriver.click(constellation, R.id.register_btn);
        assertEquals(constellation.getString(R.string.agreement_toast), ShadowToast.getTextOfLatestToast());
        // Pending work is run first so that an activity started late would still be seen by the
        // null check.
        AppDriver.settle();
        assertNull("no account is created", AppDriver.next());
    }

    @Test
    public void googleSignInRegistersOnceThenLogsIn() throws Exception {
        // Both rounds use the same Google id "g-42". The first round must pass through
        // RegisterActivity and ConstellationActivity, while the second must reach MainActivity
        // directly because the account now exists.
        for (int round = 0; round < 2; round++) {
            Activity guidance = AppDriver.launch();
            AppDriver.click(guidance, R.id.rel_login_google);
            // getNextStartedActivity removes the sign-in intent from the queue, so receiveResult
            // can answer it and the later peek sees only the activity that follows.
            Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            shadowOf(guidance).receiveResult(signIn, Activity.RESULT_OK,
                    new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-42").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Ann"));
            assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
            Activity next = AppDriver.next();
            if (round == 0) {
                assertTrue("a new third-party account registers first", next instanceof RegisterActivity);
                AppDriver.click(next, R.id.next_btn);
                Activity constellation = AppDriver.next();
                AppDriver.<androidx.recyclerview.widget.RecyclerView>view(constellation, R.id.constellation_recycler).getChildAt(0).performClick();
                AppDriver.click(constellation, R.id.register_btn);
                assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
                next = AppDriver.next();
                assertEquals("Ann", TikaApplication.spUtils.get("nick_name", ""));
                // Only next_btn was clicked on RegisterActivity, so the stored sex must be 1
                // rather than the position 0 of the tapped sign; the nickname comes from the
                // display name "Ann".
                assertEquals("the sex chosen, not the sign", 1, SpUtils.getSex());
            }
            assertTrue(next instanceof MainActivity);
        }
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        // The privacy link must start AgreementActivity with the privacy title and an https url in
        // its extras.
        Activity guidance = AppDriver.launch();
        AppDriver.click(guidance, R.id.agreement_tv_private);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(guidance.getString(R.string.privacy_agreement), page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void loginChecksItsFieldsThenLogsIn() throws Exception {
        AppDriver.signUp();
        String id = String.valueOf(SpUtils.getUid());
        String psw = (String) TikaApplication.spUtils.get("psw", "");
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        MyEditTextView idField = login.findViewById(R.id.id_et);
        MyEditTextView pwdField = login.findViewById(R.id.pwd_et);

        // The checks run in order: "12ab" fails the id check, a valid id with an empty password
        // fails the password check, and a wrong password passes both local checks but opens
        // nothing.
        idField.setText("12ab");
        AppDriver.click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.id_error), ShadowToast.getTextOfLatestToast());
        idField.setText(id);
        AppDriver.click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.psw_error), ShadowToast.getTextOfLatestToast());
        pwdField.setText(psw + "x");
        AppDriver.click(login, R.id.login_btn);
        // The wrong password is refused only after the server answers, so pending work is run
        // before asserting that nothing started.
        AppDriver.settle();
        assertNull("a wrong password is refused", AppDriver.next());
        pwdField.setText(psw);
        AppDriver.click(login, R.id.login_btn);
        assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    @Test
    public void backTwiceLeavesTheSplash() throws Exception {
        Activity guidance = AppDriver.launch();
        // The main looper runs the tasks due within three seconds of launch before the first back
        // press.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The first back press must only show the exit toast and leave the activity running; the
        // second press finishes it.
        guidance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(guidance.isFinishing());
        assertEquals(guidance.getString(com.norvira.baselib.R.string.exit_procedure_again), ShadowToast.getTextOfLatestToast());
        guidance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(guidance.isFinishing());
    }
}

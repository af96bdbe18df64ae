/*
 * Launches the app the way its manifest starts it, then checks that the application's start-up ran
 * and that the first screen is the guidance screen with all three login choices visible.
 */
package com.norvira.tika;

import android.app.Activity;
import android.view.View;

import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.guidance.activity.GuidanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromItsManifestAndShowsTheLoginChoices() throws Exception {
        Activity screen = AppDriver.launch();

        assertNotNull("TikaApplication ran its start", TikaApplication.spUtils);
        assertTrue(screen instanceof GuidanceActivity);
        // The login area can appear some time after launch, so this polls for up to 3000 ms; the
        // visibility checks below are only meaningful once it is shown.
        assertTrue(AppDriver.waitFor(() -> screen.findViewById(R.id.ll_login).isShown(), 3000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_login_facebook).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_login_google).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_login_quick).getVisibility());
    }
}

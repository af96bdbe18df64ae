/*
 * Covers both grids of the For U tab, each found by searching the home fragment's child fragments.
 * The For U grid shows two columns, and scrolling to the end adds the next page after the first
 * 20. A pull to refresh puts the most liked account first, and tapping a cell opens that profile.
 * The nearby grid lists distances in kilometres in rising order. A refresh with a broken session
 * token shows an error view, and tapping that view reloads the grid.
 */
package com.norvira.tika.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.AppDriver;
import com.norvira.tika.Users;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.home.fragment.HomeFragment;
import com.norvira.tika.ui.home.fragment.HomeRecommendFragment;
import com.norvira.tika.ui.home.fragment.LocalNearFragment;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The For U tab (HomeFragment): the For U grid and the nearby grid. */
@RunWith(RobolectricTestRunner.class)
public class ForUTest {

    @Test
    public void forYouGridLoadsMoreRefreshesAndOpensProfiles() throws Exception {
        List<JsonObject> users = new ArrayList<>();
        // 21 other accounts plus the new one make more than a first page of 20, so scrolling down
        // has a second page to load.
        for (int i = 0; i < 21; i++) {
            users.add(Users.register(0, 25));
        }
        Activity main = AppDriver.signUp();
        AppDriver.click(main, R.id.main_tab_foru);
        View page = page(main, HomeRecommendFragment.class);
        RecyclerView grid = page.findViewById(R.id.home_recycler);
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 20, 3000));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Scrolling far past the end reaches the bottom of the grid, which must add the next page.
        grid.scrollBy(0, 100000);
        assertTrue("the next page is added", AppDriver.waitFor(() -> grid.getAdapter().getItemCount() > 20, 3000));

        JsonObject star = Users.register(0, 25);
        // Five likes from the first five accounts make star the most liked, so it must lead the
        // refreshed first page.
        for (int i = 0; i < 5; i++) {
            Users.like(Users.token(users.get(i)), Users.id(star), 1);
        }
        // Back at the top first, so the pull starts from the top of the list.
        grid.scrollBy(0, -100000);
        pullDown(page.findViewById(R.id.refresh_layout));
        assertTrue("the first page again, the most liked first", AppDriver.waitFor(() -> grid.getAdapter().getItemCount() == 20
                && grid.getChildCount() > 0 && name(grid.getChildAt(0)).equals(star.get("nickname").getAsString()), 3000));

        grid.getChildAt(0).findViewById(R.id.item_bg).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePagerActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the account id as a string extra named id.
        assertEquals(star.get("id").getAsString(), profile.getStringExtra("id"));
    }

    @Test
    public void nearbyGridShowsDistancesNearestFirstAndTheErrorViewRetries() throws Exception {
        Users.register(0, 25);
        Users.register(0, 25);
        Activity main = AppDriver.signUp();
        AppDriver.click(main, R.id.main_tab_foru);
        AppDriver.click(main, R.id.title_near);
        View page = page(main, LocalNearFragment.class);
        RecyclerView grid = page.findViewById(R.id.home_recycler);
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() > 1, 3000));
        float last = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            String distance = ((TextView) grid.getChildAt(i).findViewById(R.id.item_tv_location)).getText().toString();
            assertTrue(distance, distance.endsWith("km"));
            // For example 3.2km parses to 3.2; each value must be at least the one before it,
            // starting from 0.
            float km = Float.parseFloat(distance.replace("km", ""));
            assertTrue("nearest first", km >= last);
            last = km;
        }

        // the session has run out: the refresh fails and the error view covers the grid
        String token = SpUtils.getToken();
        // A bad stored token makes the refresh fail; the real one is held in token to be put back.
        TikaApplication.spUtils.put("token", "expired");
        ViewGroup container = page.findViewById(R.id.frame_container);
        // The error view is taken as the last child of the container, read before the pull so the
        // same view is checked afterwards.
        View error = container.getChildAt(container.getChildCount() - 1);
        pullDown(page.findViewById(R.id.refresh_layout));
        assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE, 3000));

        TikaApplication.spUtils.put("token", token);
        // Tapping the error view retries with the restored token, which must hide it and refill
        // the grid.
        error.performClick();
        assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.GONE && grid.getAdapter().getItemCount() > 1, 3000));
    }

    /** The view of the For U tab's page of that class. */
    private static View page(Activity main, Class<? extends Fragment> type) throws Exception {
        // HomeFragment is tagged with its simple class name, and its pages live in its child
        // fragment manager.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.item_tv_name)).getText().toString();
    }

    /** Pulls the list down a long way and lets go, as a finger does. */
    private static void pullDown(View refresh) {
        // Presses at the horizontal centre at y 20, moves down in ten 40-pixel steps 16 ms apart
        // to y 420, and lifts at 176 ms. Idling the main looper then lets the refresh act on the
        // release.
        float x = refresh.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 20 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, 420, 0));
        ShadowLooper.idleMainLooper();
    }
}

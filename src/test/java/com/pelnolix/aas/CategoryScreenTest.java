/*
 * Tests FullActivity, the screen for one category, against the test backend, which is restarted
 * before each test. It covers opening from a home tile, the upper-case title, showing only that
 * category's apps, counting an icon tap and closing by the toolbar's back arrow. It also checks
 * that the loading dialog closes whatever the answer, and that the banner unit set turns on each
 * visit. visit builds the screen from the ID and NAME extras alone.
 */
package com.pelnolix.aas;

import static com.pelnolix.aas.Screen.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    @Before
    public void startBackend() throws Exception {
        Screen.startBackend();
    }

    static FullActivity visit(String id, String name) {
        return Robolectric.buildActivity(FullActivity.class, new Intent().putExtra("ID", id).putExtra("NAME", name)).setup().get();
    }

    @Test
    public void aTileOpensItsCategoryWithOnlyItsAppsAndTheBackArrowCloses() throws Exception {
        MainActivity home = Screen.home();
        // The second tile is Tools, so the started intent carries id 2 and that name.
        home.recyclerView_category.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FullActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("ID"));
        assertEquals("Tools", open.getStringExtra("NAME"));

        FullActivity tools = Robolectric.buildActivity(FullActivity.class, open).setup().get();
        // The title is the NAME extra in upper case.
        assertEquals("TOOLS", tools.getSupportActionBar().getTitle());
        assertShows(Arrays.asList("Calculator", "Flashlight"), tools.recyclerView, R.id.app_name1);
        assertEquals(Arrays.asList(), Screen.dialogs());

        assertEquals("https://play.google.com/store/apps/details?id=com.example.app5", HomeTest.tapIcon(tools, tools.recyclerView, 0));
        // The tap is counted by a request that names the app id. It is sent asynchronously, so the
        // test waits until the backend has logged it.
        Screen.waitFor(() -> Backend.asked.contains("/index.php?application_id=5"));
        assertTrue(Backend.asked.contains("/index.php?application_id=5"));

        Toolbar toolbar = (Toolbar) tools.findViewById(R.id.toolbar);
        // The back arrow is the toolbar's ImageButton child, so clicking every such child presses
        // it. The screen then finishes with right_in as its pending enter animation.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(tools.isFinishing());
        assertEquals(R.anim.right_in, shadowOf(tools).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void anEmptyCategoryAnErrorOrNoAnswerStillDismissesTheLoadingDialog() throws Exception {
        String backend = System.getProperty("aas.backend");
        // Category 9 is asked from three addresses: the working backend, a path prefix it does not
        // serve, and a port where nothing is expected to answer. The property is read when the
        // screen creates its service, so each visit uses the new address, and the address labels
        // any failing assertion.
        for (String address : new String[]{backend, backend + "missing/", "http://localhost:1/"}) {
            System.setProperty("aas.backend", address);
            visit("9", "Music");
            Screen.waitFor(() -> Screen.dialogs().isEmpty());
            assertEquals(address, Arrays.asList(), Screen.dialogs());
        }
    }

    @Test
    public void eachVisitTurnsTheAdUnitSet() {
        String set1 = "ca-app-pub-3940256099942544/6300978111", set2 = "ca-app-pub-3940256099942544/9214589741";
        // From a fresh count of 0: count 0 shows set1 and stores 2, count 2 shows set2 and stores
        // 3, count 3 shows set2 and stores 1, and count 1 shows set1 and stores 2.
        String[] banners = {set1, set2, set2, set1};
        int[] next = {2, 3, 1, 2};
        for (int i = 0; i < 4; i++) {
            FullActivity visit = visit("1", "Games");
            LinearLayout adBanner = (LinearLayout) visit.findViewById(R.id.AdBanner);
            assertSame(visit.strip1, adBanner.getChildAt(0));
            assertEquals(banners[i], ((AdView) visit.strip1.getChildAt(0)).getAdUnitId());
            assertEquals(next[i], visit.sharedPreferences.getInt("adcount", 0));
        }

        // A count outside that cycle, here 7, shows set1 and resets the stored count to 1. commit
        // writes it before the next visit reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("adcount", 7).commit();
        FullActivity visit = visit("1", "Games");
        assertEquals(set1, ((AdView) visit.strip1.getChildAt(0)).getAdUnitId());
        assertEquals(1, visit.sharedPreferences.getInt("adcount", 0));
    }
}

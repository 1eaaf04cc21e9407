/*
 * Tests MainActivity, the home screen, against the test backend started before each test. The home
 * loads the category tiles and all apps, then dismisses its loading dialog, and it shows the
 * no-internet dialog when offline. The tests also cover asking for storage permissions, searching,
 * the back key, surviving error answers, counting icon taps, the rate, more, send and share
 * intents, and tile colours by position. Backend answers arrive through the main looper, so each
 * check polls it with Screen.waitFor or answered before reading views. tapIcon is shared with
 * CategoryScreenTest.
 */
package com.pelnolix.aas;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.pelnolix.aas.Screen.NO_INTERNET;
import static com.pelnolix.aas.Screen.assertShows;
import static com.pelnolix.aas.Screen.dialogs;
import static com.pelnolix.aas.Screen.home;
import static com.pelnolix.aas.Screen.press;
import static com.pelnolix.aas.Screen.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnolix.aas.adapters.CategoryRandAdapter;
import com.pelnolix.aas.model.Category;
import com.pelnolix.aas.rest.ApiClient;
import com.pelnolix.aas.rest.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Names of the six app rows laid out on the home screen. texts reads only laid-out children,
     * so the seventh app, Math Tutor, is checked through the search field's adapter instead.
     */
    static final List<String> ON_SCREEN = Arrays.asList("Chess Master", "Puzzle Land", "Space Race", "Word Chess", "Calculator", "Flashlight");

    @Before
    public void startBackend() throws Exception {
        Screen.startBackend();
    }

    @Test
    public void homeLoadsCategoriesAndAllAppsThenDismissesTheLoadingDialog() throws Exception {
        MainActivity home = home();

        assertEquals(Arrays.asList("Games", "Tools", "Education"), texts(home.recyclerView_category, R.id.c1));
        // The adapter holds all seven apps even though only the six in ON_SCREEN have rows laid
        // out.
        assertEquals(7, home.recyclerView.getAdapter().getItemCount());
        assertEquals(ON_SCREEN, texts(home.recyclerView, R.id.app_name1));
        assertEquals("4.5", texts(home.recyclerView, R.id.app_rating1).get(0));
        // The search field offers every app name in the order the backend sent them, so Math Tutor
        // comes last.
        assertEquals(7, home.autoCompleteTextView.getAdapter().getCount());
        assertEquals("Math Tutor", home.autoCompleteTextView.getAdapter().getItem(6));
        // The first dialog ever shown was the progress dialog and none is open now, so loading
        // showed it and then closed it.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
        assertEquals(Arrays.asList(), dialogs());
    }

    @Test
    public void offlineShowsTheNoInternetDialogOnTileTapHomeAndCategoryScreen() throws Exception {
        MainActivity online = home();
        // Going offline after a normal load makes the tile tap check connectivity at the moment of
        // the tap, not only at start.
        Screen.goOffline();
        online.recyclerView_category.getChildAt(0).performClick();
        assertEquals(Arrays.asList(NO_INTERNET), dialogs());
        assertNull(shadowOf(online).getNextStartedActivity());
        // Closing each dialog leaves the next check with only the one dialog the following step
        // opens.
        press(DialogInterface.BUTTON_POSITIVE);

        // A home created while offline shows the dialog at start, and so does the category screen
        // created next.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(Arrays.asList(NO_INTERNET), dialogs());
        press(DialogInterface.BUTTON_POSITIVE);

        Robolectric.buildActivity(FullActivity.class, new Intent().putExtra("ID", "1").putExtra("NAME", "Games")).setup();
        assertEquals(Arrays.asList(NO_INTERNET), dialogs());
    }

    @Test
    public void storagePermissionsAreAskedAtStartAndAgainAfterARefusal() {
        String[] both = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        // Without granted permissions, starting the home asks for both storage permissions in one
        // request.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(both, asked.requestedPermissions);

        // With the rationale flag set, refusing both leads to the explanation dialog. Pressing its
        // positive button makes a new request for both.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(asked.requestCode, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(" / You need to allow access to both the permissions", Screen.describe(ShadowAlertDialog.getLatestAlertDialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
        assertArrayEquals(both, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // Once both are granted, a new home makes no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void searchShowsTheBackendsMatchesAndCancelBringsBackTheTilesAndAllApps() throws Exception {
        MainActivity home = home();
        // Tapping the title text opens the search field and hides the tiles.
        home.appname_text.performClick();
        assertEquals(View.VISIBLE, home.autoCompleteTextView.getVisibility());
        assertEquals(View.GONE, home.recyclerView_category.getVisibility());

        // Each text change queries the backend's search. "chess" matches two names and "zzz" none,
        // and an empty result still opens no dialog.
        home.autoCompleteTextView.setText("chess");
        assertShows(Arrays.asList("Chess Master", "Word Chess"), home.recyclerView, R.id.app_name1);
        home.autoCompleteTextView.setText("zzz");
        assertShows(Arrays.asList(), home.recyclerView, R.id.app_name1);
        assertEquals(Arrays.asList(), dialogs());
        // Clearing the text brings back all apps, and the suggestion list still holds all seven
        // names.
        home.autoCompleteTextView.setText("");
        assertShows(ON_SCREEN, home.recyclerView, R.id.app_name1);
        assertEquals(7, home.autoCompleteTextView.getAdapter().getCount());

        home.autoCompleteTextView.setText("flash");
        assertShows(Arrays.asList("Flashlight"), home.recyclerView, R.id.app_name1);
        // Cancel closes the field, brings the tiles back and restores all apps, even while a
        // search result is showing.
        home.cancel.performClick();
        assertEquals(View.GONE, home.autoCompleteTextView.getVisibility());
        assertEquals(View.VISIBLE, home.recyclerView_category.getVisibility());
        assertShows(ON_SCREEN, home.recyclerView, R.id.app_name1);

        // The search button opens the field the same way the title text does.
        home.search.performClick();
        assertEquals(View.VISIBLE, home.autoCompleteTextView.getVisibility());
        assertEquals(View.GONE, home.recyclerView_category.getVisibility());
    }

    @Test
    public void backClosesTheSearchFieldElseAsksBeforeClosing() throws Exception {
        MainActivity home = home();
        // Keys other than back are not consumed, so dispatchKeyEvent returns false for volume up.
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.appname_text.performClick();
        // Back first closes an open search field without any dialog. Only with the field closed
        // does it ask before closing the app.
        home.dispatchKeyEvent(back);
        assertEquals(View.GONE, home.autoCompleteTextView.getVisibility());
        assertEquals(View.VISIBLE, home.recyclerView_category.getVisibility());
        assertEquals(Arrays.asList(), dialogs());

        home.dispatchKeyEvent(back);
        assertEquals(Arrays.asList("Closing App... / Are you sure you want Close this App?"), dialogs());
        // The negative button keeps the home open. Back again followed by the positive button
        // finishes it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    /** Waits until the backend was asked for these, then a little longer for its answers. */
    static void answered(String... paths) throws InterruptedException {
        Screen.waitFor(() -> Backend.asked.containsAll(Arrays.asList(paths)));
        Thread.sleep(300);
        // A condition that is already true skips the polling loop, so this only runs the main
        // looper once to deliver answers that came in during the sleep.
        Screen.waitFor(() -> true);
    }

    @Test
    public void errorAnswersNeitherCrashTheHomeNorLeaveTheLoadingDialog() throws Exception {
        // Putting missing/ after the backend address places every request under a path the backend
        // does not serve, so each answer is an error.
        System.setProperty("aas.backend", System.getProperty("aas.backend") + "missing/");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The home must still close its loading dialog after both error answers.
        answered("/missing/index.php/", "/missing/AllApps.php/");
        assertEquals(Arrays.asList(), dialogs());
        home.autoCompleteTextView.setText("chess");
        answered("/missing/index.php/?search=chess");
        // Neither the failed first load nor the failed search sets an adapter on the app list.
        assertNull(home.recyclerView.getAdapter());
    }

    /** Taps the icon in that row and returns the address that was opened. */
    static String tapIcon(Activity screen, RecyclerView list, int row) {
        // The icon, not the whole row, opens the app. The started intent must be a view whose data
        // is the store link.
        list.getChildAt(row).findViewById(R.id.icon1).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void tappingAnIconCountsTheClickAndOpensTheApp() throws Exception {
        MainActivity home = home();
        // Row 3 is Word Chess, which is app 4.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app4", tapIcon(home, home.recyclerView, 3));
        Screen.waitFor(() -> Backend.asked.contains("/index.php?application_id=4"));
        // After that counted click Word Chess heads category 1's top three, which
        // CategoryAdapterTest expects to be Chess Master, Puzzle Land and Space Race without it.
        assertEquals("Word Chess", ApiClient.createService(ApiInterface.class).GetTop3Apps("1").execute().body().getApps().get(0).getApplication_name());

        home.autoCompleteTextView.setText("flash");
        assertShows(Arrays.asList("Flashlight"), home.recyclerView, R.id.app_name1);
        // A search result row opens and counts its app the same way.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app6", tapIcon(home, home.recyclerView, 0));
        Screen.waitFor(() -> Backend.asked.contains("/index.php?application_id=6"));
        assertTrue(Backend.asked.contains("/index.php?application_id=6"));
    }

    @Test
    public void rateMoreWhatsAppAndShareStartTheirIntents() throws Exception {
        MainActivity home = home();
        // Rate and send both carry the details link built from this app's package.
        String link = "https://play.google.com/store/apps/details?id=com.pelnolix.aas";
        home.findViewById(R.id.t1_rate).performClick();
        assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.t1_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Pelnolix", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.t1_whatsapp).performClick();
        Intent whatsApp = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(link, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, which sends the com.whatsapp tap down its toast branch. The checks are
        // turned off afterwards so that the share below is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.t1_whatsapp).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        home.findViewById(R.id.t1_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share starts a chooser whose EXTRA_INTENT is the plain-text send carrying the same link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tileColoursFollowThePosition() {
        // Expected tile colour for each position from 0 to 12, one entry per tile.
        int[] colours = {R.color.colorCategory3, R.color.colorCategory2, R.color.colorCategory1, R.color.colorCategory4,
                R.color.colorCategory4, R.color.colorCategory2, R.color.colorCategory1, R.color.colorCategory3,
                R.color.colorCategory2, R.color.colorCategory3, R.color.colorCategory1, R.color.colorCategory4, R.color.colorCategory4};
        List<Category> categories = new ArrayList<>();
        for (int colour : colours) {
            // Empty categories leave every name and id null, so the colour can depend only on the
            // position.
            categories.add(new Category());
        }
        RecyclerView.Adapter tiles = new CategoryRandAdapter(RuntimeEnvironment.getApplication(), categories);
        for (int position = 0; position < colours.length; position++) {
            // A fresh holder is bound at each position, and its background is read as a
            // ColorDrawable and compared with the resolved colour.
            RecyclerView.ViewHolder tile = tiles.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            tiles.bindViewHolder(tile, position);
            assertEquals("position " + position, RuntimeEnvironment.getApplication().getColor(colours[position]),
                    ((ColorDrawable) tile.itemView.getBackground()).getColor());
        }
    }
}

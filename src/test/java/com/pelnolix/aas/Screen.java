package com.pelnolix.aas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the tests and the start share: the backend stand-in, waiting for answers, and reading the screen. */
public class Screen {

    /**
     * In the format of describe(): title, " / ", then message.
     */
    static final String NO_INTERNET = "Internet Connection / Please Connect to internet!!!";

    /** Starts the backend stand-in and points the app at it. */
    public static void startBackend() throws Exception {
        // Must run before ApiClient.createService, which reads the property at that moment.
        System.setProperty("aas.backend", Backend.start());
    }

    /** The home screen once its categories and apps have arrived, past the permission request. */
    static MainActivity home() throws InterruptedException {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Drops intents started during setup, so tests see only those from their own taps.
        shadowOf(home).clearNextStartedActivities();
        waitFor(() -> home.recyclerView.getAdapter() != null && home.recyclerView_category.getAdapter() != null);
        return home;
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms make the five seconds. Replies come from other threads and are
        // posted to the main looper, so it must be idled for them to run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle even when done held at once, so posted work has always run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the view with this id in each row that the list shows. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows that are laid out count, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Waits until the list shows these texts, then checks it. */
    static void assertShows(List<String> expected, RecyclerView list, int id) throws InterruptedException {
        waitFor(() -> expected.equals(texts(list, id)));
        // Fails with the last texts seen if they never matched in time.
        assertEquals(expected, texts(list, id));
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppStatus.isOnline return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    static String describe(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage();
    }

    /** Title and message of each dialog that is open. */
    public static List<String> dialogs() {
        List<String> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Shown dialogs stay in the list after they are dismissed, hence the isShowing check.
            if (dialog.isShowing()) {
                open.add(describe(dialog));
            }
        }
        return open;
    }

    /** Presses a button of the newest dialog. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles so that the button's effects have run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

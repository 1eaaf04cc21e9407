/*
 * Finds the home activity from the package's launch intent instead of naming it, builds it, and
 * waits until its app list has an adapter. It then prints the title, the tile texts, the names and
 * ratings of the laid-out app rows against the adapter's total, and the open dialogs. It makes no
 * assertions; its result is the printed lines.
 */
package com.pelnolix.aas;

import static com.pelnolix.aas.Screen.texts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Starts the app under Robolectric against the backend stand-in and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Screen.startBackend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pelnolix.aas");
        Activity home = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        RecyclerView apps = home.findViewById(R.id.recycleView);
        Screen.waitFor(() -> apps.getAdapter() != null);
        System.out.println("== " + home.getTitle());
        System.out.println("Categories: " + texts(home.findViewById(R.id.recycleView_grid), R.id.c1));
        List<String> names = texts(apps, R.id.app_name1), ratings = texts(apps, R.id.app_rating1);
        // Only laid-out rows are read, so the count on screen can be below the adapter's total, as
        // with six of seven on the home screen.
        System.out.println("Apps (" + names.size() + " of " + apps.getAdapter().getItemCount() + " on screen):");
        for (int i = 0; i < names.size(); i++) {
            System.out.println("  " + names.get(i) + "  " + ratings.get(i));
        }
        System.out.println("Dialogs open: " + Screen.dialogs());
    }
}

/*
 * Checks CategoryAdapter with categories fetched from the test backend. Each row shows its name,
 * asks the backend for its category's top apps and shows them in a nested list. A row's more
 * button opens FullActivity with the category's id and name, or shows the no-internet dialog when
 * offline.
 */
package com.pelnolix.aas;

import static com.pelnolix.aas.Screen.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnolix.aas.adapters.CategoryAdapter;
import com.pelnolix.aas.rest.ApiClient;
import com.pelnolix.aas.rest.ApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CategoryAdapterTest {

    @Test
    public void rowsShowTheCategoriesAskForTheirTopThreeAndMoreOpensTheCategory() throws Exception {
        Screen.startBackend();
        Activity screen = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // execute runs the call on the test thread and returns the answer, so the adapter gets the
        // full category list before the list is shown.
        list.setAdapter(new CategoryAdapter(screen, ApiClient.createService(ApiInterface.class).GetCategories().execute().body().getCategory()));
        screen.setContentView(list);

        assertShows(Arrays.asList("Games", "Tools", "Education"), list, R.id.category_name);
        List<String> topThree = Arrays.asList("/index.php/?category_id=1", "/index.php/?category_id=2", "/index.php/?category_id=3");
        // The per-row answers arrive through the main looper, so the test polls until the backend
        // has logged all three requests before it reads the nested lists.
        Screen.waitFor(() -> Backend.asked.containsAll(topThree));
        assertTrue(Backend.asked.containsAll(topThree));
        assertShows(Arrays.asList("Chess Master", "Puzzle Land", "Space Race"), (RecyclerView) list.getChildAt(0).findViewById(R.id.recycleView), R.id.app_name1);
        // The third row, Education, has a single app, so its nested list shows only one name.
        assertShows(Arrays.asList("Math Tutor"), (RecyclerView) list.getChildAt(2).findViewById(R.id.recycleView), R.id.app_name1);

        list.getChildAt(2).findViewById(R.id.more).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("ID"));
        assertEquals("Education", open.getStringExtra("NAME"));

        // With no active network, tapping more must start nothing and open exactly one dialog, the
        // no-internet one.
        Screen.goOffline();
        list.getChildAt(0).findViewById(R.id.more).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(Arrays.asList(Screen.NO_INTERNET), Screen.dialogs());
    }
}

package com.pelnolix.aas;

import static com.pelnolix.aas.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeLoadsCategoriesAndAllAppsThenDismissesTheLoadingDialog() throws Exception {
        Screen.startBackend();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView apps = home.recyclerView;
        Screen.waitFor(() -> apps.getAdapter() != null);

        assertEquals(Arrays.asList("Games", "Tools", "Education"), texts(home.recyclerView_category, R.id.c1));
        assertEquals(7, apps.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Chess Master", "Puzzle Land", "Space Race", "Word Chess", "Calculator", "Flashlight"),
                texts(apps, R.id.app_name1));
        assertEquals("4.5", texts(apps, R.id.app_rating1).get(0));
        assertEquals(7, home.autoCompleteTextView.getAdapter().getCount());
        assertEquals("Math Tutor", home.autoCompleteTextView.getAdapter().getItem(6));
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
        assertEquals(Arrays.asList(), Screen.dialogs());
    }
}

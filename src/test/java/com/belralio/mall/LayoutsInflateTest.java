/*
 * Checks the resources: each layout file in the app's own res/layout folder inflates under
 * AppTheme, two drawable ids keep fixed numbers, and the title bar's left button finishes a
 * screen.
 */
package com.belralio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belralio.mall.activity.AaboutActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** Every app layout (R.layout also holds the support libraries' own) inflates under the app theme. */
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int count = 0;
        // Each R.layout field counts only when an XML of the same name exists in
        // src/main/res/layout. This keeps library layouts out of both the count and the failures.
        for (Field f : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) continue;
            count++;
            try {
                inflater.inflate(f.getInt(null), new FrameLayout(context), false);
            } catch (Exception | Error e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        // The fixed count breaks when a layout file is added or removed, so it has to change with
        // the folder.
        assertEquals(83, count);
        // The message joins the failures one per line, naming each layout with its exception.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** HomeFragment and PersonalFragment load these two drawables by their numbers. */
    @Test
    public void drawablesNamedByNumberKeepTheirIds() {
        assertEquals(2130837600, R.drawable.home_banner_default);
        assertEquals(2130837629, R.drawable.li_default_head);
    }

    /** The title bar's back button closes the screen through onLeftBtnClick. */
    @Test
    public void titleBarBackButtonFinishes() {
        AaboutActivity activity = Robolectric.buildActivity(AaboutActivity.class).setup().get();
        activity.findViewById(R.id.title_button_left).performClick();
        assertTrue(activity.isFinishing());
    }
}

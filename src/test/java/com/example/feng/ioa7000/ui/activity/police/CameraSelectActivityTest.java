/*
 * Checks that the camera multi-select filters its list by the search text, that select all covers
 * only the cameras still shown, and that confirming returns those cameras as the result.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.feng.ioa7000.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.settle;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tap;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera multi-select: filter by name, select all, return the choice. */
@RunWith(RobolectricTestRunner.class)
public class CameraSelectActivityTest {

    @SuppressWarnings("unchecked")
    @Test
    public void selectAllOfTheFilteredCamerasAndReturnThem() {
        // Three cameras; the first two names begin with the text typed into the search box below,
        // the third does not.
        PoliceBean[] beans = new Gson().fromJson("[{\"id\":1,\"deviceName\":\"东湖路口球机\"},"
                + "{\"id\":2,\"deviceName\":\"东湖路口枪机\"},{\"id\":3,\"deviceName\":\"城东广场全景\"}]", PoliceBean[].class);
        // Passed as an ArrayList, which is Serializable, so it can travel as an intent extra.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CameraSelectActivity.class)
                .putExtra("cameraList", new ArrayList<>(Arrays.asList(beans)));
        CameraSelectActivity a = Robolectric.buildActivity(CameraSelectActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.edt_search)).setText("东湖");
        // Lets the filter update the list before it is read.
        settle();
        // The camera that does not match the search is no longer shown.
        assertNull(withText(a.getWindow().getDecorView(), "城东广场全景"));

        tap(a, R.id.all);
        // "all" toggles: the confirm button is enabled only while something is selected.
        assertTrue(a.findViewById(R.id.ensure).isEnabled());
        tap(a, R.id.all);
        assertFalse(a.findViewById(R.id.ensure).isEnabled());
        tap(a, R.id.all);
        // Selects all again and confirms, which sets the result.
        tap(a, R.id.ensure);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<PoliceBean> chosen = (List<PoliceBean>) shadowOf(a).getResultIntent().getSerializableExtra("selectList");
        // Only the two filtered cameras come back, so select all acted on the filtered list alone.
        assertEquals(2, chosen.size());
        for (PoliceBean b : chosen) {
            assertTrue(b.getDeviceName().startsWith("东湖"));
        }
    }
}

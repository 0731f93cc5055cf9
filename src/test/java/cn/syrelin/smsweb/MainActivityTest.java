package cn.syrelin.smsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static ViewGroup root(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    static String help(MainActivity activity) {
        ViewGroup body = (ViewGroup) root(activity).getChildAt(2);
        return ((TextView) body.getChildAt(0)).getText().toString();
    }

    @Test
    public void showsTitleAndThisDevicesHelp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("cn.syrelin.smsweb", activity.getPackageName());
        ViewGroup toolbar = (ViewGroup) root(activity).getChildAt(1);
        assertEquals("后台运行", ((TextView) toolbar.getChildAt(1)).getText().toString());
        assertEquals(VendorSettings.help("android"), help(activity));

        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals(VendorSettings.help("xiaomi"),
            help(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void backFinishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup toolbar = (ViewGroup) root(activity).getChildAt(1);
        toolbar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void insetsSizeTheStrips() {
        ViewGroup root = root(Robolectric.setupActivity(MainActivity.class));
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
            .setSystemWindowInsets(Insets.of(0, 63, 0, 42)).build());
        View top = root.getChildAt(0);
        View bottom = root.getChildAt(3);
        assertEquals(63, top.getLayoutParams().height);
        assertEquals(42, bottom.getLayoutParams().height);
    }
}

/*
 * Robolectric tests of MainActivity that find views by child position rather than by id. The
 * static helpers walk from android.R.id.content to the page root and then to the body and its
 * children. The @Before step makes unknown components throw and installs a settings activity that
 * matches the app-details intent, so openAutostart's fallback always has a target. Tests vary the
 * manufacturer through ShadowBuild and reuse VendorSmsPermissionTest's helpers to fake the
 * security center and the app-op mode.
 */
package cn.syrelin.smsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The root's children, as the tests below rely on, are the top inset strip, the toolbar, the
     * body and the bottom inset strip; a change to that layout breaks every index used here.
     */
    static ViewGroup root(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    static ViewGroup body(MainActivity activity) {
        // The body's children are 0 for the help banner, 1 for the autostart button and 2 for the
        // permission row.
        return (ViewGroup) root(activity).getChildAt(2);
    }

    static String help(MainActivity activity) {
        return ((TextView) body(activity).getChildAt(0)).getText().toString();
    }

    /** Clicks "打开自启动设置" and returns the component that started. */
    static ComponentName openAutostart() {
        // A fresh activity on each call, so its onCreate reads whatever manufacturer the caller
        // set just before.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        body(activity).getChildAt(1).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent();
    }

    /**
     * Varargs lets a {package, class} array from VendorSettings.autostart be passed unchanged.
     */
    static ComponentName install(String... pair) {
        ComponentName component = new ComponentName(pair[0], pair[1]);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .addActivityIfNotPresent(component);
        return component;
    }

    /** An unknown component throws as on a phone, and the settings app is installed. */
    @Before
    public void settingsApp() {
        // Without this, Robolectric records any intent as started, so openAutostart's catch and
        // fallback would never run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName settings = install("com.android.settings", "com.android.settings.AppDetails");
        // Matches the action, the default category and the package scheme of openAppSettings'
        // intent, so that intent resolves to the settings activity installed above.
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .addIntentFilterForActivity(settings, filter);
    }

    @Test
    public void showsTitleAndThisDevicesHelp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("cn.syrelin.smsweb", activity.getPackageName());
        ViewGroup toolbar = (ViewGroup) root(activity).getChildAt(1);
        assertEquals("后台运行", ((TextView) toolbar.getChildAt(1)).getText().toString());
        // The default shadow manufacturer falls into the generic family.
        assertEquals(VendorSettings.help("android"), help(activity));

        // Only affects activities created afterwards, since the family is read in onCreate.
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
        // 63 and 42 are distinct pixel values, so swapping the top and bottom strips would fail
        // the check.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
            .setSystemWindowInsets(Insets.of(0, 63, 0, 42)).build());
        View top = root.getChildAt(0);
        View bottom = root.getChildAt(3);
        assertEquals(63, top.getLayoutParams().height);
        assertEquals(42, bottom.getLayoutParams().height);
    }

    @Test
    public void defaultDeviceOpensAppSettingsAndHidesTheMiuiRow() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // On the default device the state is NOT_APPLICABLE, so the row is GONE; the generic
        // family has no targets, so the click falls back to app details.
        assertEquals(View.GONE, body(activity).getChildAt(2).getVisibility());
        body(activity).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:cn.syrelin.smsweb", started.getDataString());
    }

    @Test
    public void autostartStartsTheFirstInstalledManager() {
        ShadowBuild.setManufacturer("Xiaomi");
        // Installs only the first target, which the click must then start.
        ComponentName xiaomi = install(VendorSettings.autostart("xiaomi")[0]);
        assertEquals(xiaomi, openAutostart());

        ShadowBuild.setManufacturer("OnePlus");
        // Installs only the second target, so the first throws ActivityNotFoundException and the
        // loop goes on to the second.
        ComponentName second = install(VendorSettings.autostart("oplus")[1]);
        assertEquals(second, openAutostart());
    }

    @Test
    public void miuiRowShowsTheSmsPermissionFreshOnResume() {
        VendorSmsPermissionTest.securityCenter("Xiaomi", true, ApplicationInfo.FLAG_SYSTEM);
        VendorSmsPermissionTest.smsMode(AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup row = (ViewGroup) body(controller.get()).getChildAt(2);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("未允许 · 授权", ((TextView) row.getChildAt(1)).getText().toString());

        VendorSmsPermissionTest.smsMode(AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming re-runs onResume on the same views, so the row's label follows the
        // new mode without recreating the activity.
        controller.pause().resume();
        assertEquals("已允许 · 管理", ((TextView) row.getChildAt(1)).getText().toString());
    }
}

/*
 * Robolectric tests of VendorSmsPermission.read. Helpers fake a security-center package with
 * chosen enabled and flag values and set this app's mode for the notification-SMS app op.
 * MainActivityTest also uses them. The state is NOT_APPLICABLE unless the manufacturer matches and
 * the security center is enabled and flagged as a system app; the app-op mode then decides which
 * of the other states is returned.
 */
package cn.syrelin.smsweb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class VendorSmsPermissionTest {
    /** Installs the security center with the given flags and sets the device's manufacturer. */
    static void securityCenter(String manufacturer, boolean enabled, int flags) {
        // Sets the manufacturer too, so one call sets up both conditions that read checks.
        ShadowBuild.setManufacturer(manufacturer);
        PackageInfo info = new PackageInfo();
        info.packageName = VendorSmsPermission.SECURITY_CENTER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        info.applicationInfo.flags = flags;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static void smsMode(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the mode for this app's own uid and package, the pair read is expected to look up.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
            VendorSmsPermission.READ_NOTIFICATION_SMS, app.getApplicationInfo().uid,
            app.getPackageName(), mode);
    }

    static VendorSmsPermission.State read() {
        return VendorSmsPermission.read(RuntimeEnvironment.getApplication());
    }

    @Test
    public void notApplicableWithoutAnEnabledSystemSecurityCenterOnXiaomi() {
        ShadowBuild.setManufacturer("Xiaomi");
        // No security-center package is installed yet.
        assertEquals(VendorSmsPermission.State.NOT_APPLICABLE, read());
        securityCenter("Xiaomi", false, ApplicationInfo.FLAG_SYSTEM);
        // Installed but disabled.
        assertEquals(VendorSmsPermission.State.NOT_APPLICABLE, read());
        securityCenter("Xiaomi", true, 0);
        // Enabled, but with no system flag.
        assertEquals(VendorSmsPermission.State.NOT_APPLICABLE, read());
        securityCenter("OPPO", true, ApplicationInfo.FLAG_SYSTEM);
        // Enabled system app on a manufacturer that does not match.
        assertEquals(VendorSmsPermission.State.NOT_APPLICABLE, read());
    }

    @Test
    public void erroredIsDeniedAndDefaultIsSystemDefault() {
        // FLAG_UPDATED_SYSTEM_APP on its own counts as a system app here, since the states below
        // are not NOT_APPLICABLE.
        securityCenter("Xiaomi", true, ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        smsMode(AppOpsManager.MODE_ERRORED);
        // MODE_ERRORED is reported as DENIED, the same state MainActivityTest gets from
        // MODE_IGNORED.
        assertEquals(VendorSmsPermission.State.DENIED, read());
        smsMode(AppOpsManager.MODE_DEFAULT);
        assertEquals(VendorSmsPermission.State.SYSTEM_DEFAULT, read());
    }
}

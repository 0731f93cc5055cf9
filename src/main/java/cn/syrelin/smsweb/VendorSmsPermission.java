/*
 * Reports whether one vendor's extra SMS permission applies on this device, reads its current
 * app-op mode and turns that into a status label. available() gates read(), and label() turns
 * read()'s State into text. Any failure in the checks ends as false or UNKNOWN rather than an
 * exception.
 */
package cn.syrelin.smsweb;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

final class VendorSmsPermission {
    /**
     * App-op code passed to checkOpNoThrow in read().
     */
    static final int READ_NOTIFICATION_SMS = 10018;
    static final String SECURITY_CENTER =
        "com.miui.securitycenter";

    enum State {
        ALLOWED, DENIED, SYSTEM_DEFAULT, UNKNOWN, NOT_APPLICABLE
    }

    /**
     * True only when family() maps this device to the family checked here and that vendor's
     * security center package is installed, enabled and flagged as a system or updated system app.
     */
    static boolean available(Context context) {
        if (!VendorSettings.family(
            Build.MANUFACTURER, Build.BRAND).equals("xiaomi")) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(SECURITY_CENTER, 0);
            int installedSystem =
                ApplicationInfo.FLAG_SYSTEM
                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            return info.enabled
                && (info.flags & installedSystem) != 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    static State read(Context context) {
        if (!available(context)) {
            return State.NOT_APPLICABLE;
        }
        try {
            AppOpsManager appOps = context.getSystemService(
                AppOpsManager.class);
            if (appOps == null) {
                return State.UNKNOWN;
            }
            // The overload that takes an int op code is looked up by reflection rather than called
            // directly. A missing method or a failed call falls through to the catch and gives
            // UNKNOWN.
            Object result = AppOpsManager.class
                .getMethod("checkOpNoThrow", int.class, int.class,
                    String.class)
                .invoke(appOps, READ_NOTIFICATION_SMS,
                    context.getApplicationInfo().uid,
                    context.getPackageName());
            if (!(result instanceof Integer)) {
                return State.UNKNOWN;
            }
            // IGNORED and ERRORED both count as denied. Any other mode, such as foreground-only,
            // is reported as UNKNOWN.
            switch ((Integer) result) {
                case AppOpsManager.MODE_ALLOWED:
                    return State.ALLOWED;
                case AppOpsManager.MODE_IGNORED:
                case AppOpsManager.MODE_ERRORED:
                    return State.DENIED;
                case AppOpsManager.MODE_DEFAULT:
                    return State.SYSTEM_DEFAULT;
                default:
                    return State.UNKNOWN;
            }
        } catch (Exception | LinkageError ignored) {
            return State.UNKNOWN;
        }
    }

    /**
     * Pairs each state with an action word for the settings entry. UNKNOWN and NOT_APPLICABLE
     * share the default "pending check" label.
     */
    static String label(State state) {
        switch (state) {
            case ALLOWED:
                return "已允许 · 管理";
            case DENIED:
                return "未允许 · 授权";
            case SYSTEM_DEFAULT:
                return "系统默认 · 设置";
            default:
                return "待核对 · 设置";
        }
    }
}

/*
 * Groups a device by its manufacturer and brand strings into one of three vendor families or
 * "android". For that family it supplies candidate autostart-settings screens and a guidance text.
 * family() always returns one of the four keys that autostart() and help() switch on.
 */
package cn.syrelin.smsweb;

import java.util.Locale;

final class VendorSettings {
    static String family(String manufacturer, String brand) {
        // Both fields are joined and lower-cased with Locale.ROOT, so matching does not depend on
        // the device language. A match in either string counts.
        String value = (manufacturer + " " + brand).toLowerCase(Locale.ROOT);
        // Families are tested in order and the first match wins, so a string holding keywords of
        // two families gets the earlier one.
        if (value.contains("xiaomi") || value.contains("redmi")
            || value.contains("poco")) {
            return "xiaomi";
        }
        if (value.contains("oneplus") || value.contains("oppo")
            || value.contains("realme") || value.contains("oplus")) {
            return "oplus";
        }
        if (value.contains("vivo") || value.contains("iqoo")) {
            return "vivo";
        }
        return "android";
    }

    /**
     * Each row is a {package, activity class} pair naming a settings screen. Rows are listed in
     * the order a caller would try them, since any one may be missing on a given OS build.
     */
    static String[][] autostart(String family) {
        switch (family) {
            case "xiaomi":
                return new String[][]{{
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart."
                        + "AutoStartManagementActivity"
                }};
            case "oplus":
                return new String[][]{{
                    "com.oplus.safecenter",
                    "com.oplus.safecenter.startupapp."
                        + "StartupAppListActivity"
                }, {
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.startupapp."
                        + "StartupAppListActivity"
                }, {
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.permission."
                        + "startup.StartupAppListActivity"
                }, {
                    "com.oplus.battery",
                    "com.oplus.powermanager.fuelgaue."
                        + "StartupAppListActivity"
                }, {
                    "com.oneplus.security",
                    "com.oneplus.security.chainlaunch.view."
                        + "ChainLaunchAppListActivity"
                }};
            case "vivo":
                return new String[][]{{
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity."
                        + "BgStartUpManagerActivity"
                }, {
                    "com.iqoo.secure",
                    "com.iqoo.secure.ui.phoneoptimize."
                        + "BgStartUpManager"
                }, {
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity."
                        + "PurviewTabActivity"
                }};
            // Unknown families, including "android", get an empty array, meaning there is no
            // screen to try.
            default:
                return new String[0][];
        }
    }

    /**
     * Returns user-facing Chinese guidance on where to allow autostart and background running for
     * the given family.
     */
    static String help(String family) {
        switch (family) {
            case "xiaomi":
                return "小米 / Redmi / POCO：在 MIUI 或澎湃系统中"
                    + "核对后台自启动，并在应用省电设置中允许后台运行"
                    + "（如“无限制”）。";
            case "oplus":
                return "OPPO / 一加 / realme：在 ColorOS、"
                    + "OxygenOS 或 realme UI 的应用管理中核对自启动、"
                    + "关联启动及允许后台活动。部分版本入口在手机管家"
                    + "或电池设置中。";
            case "vivo":
                return "vivo / iQOO：在 OriginOS 或 Funtouch OS "
                    + "的权限管理中核对自启动，在电池的后台耗电管理中"
                    + "允许本应用后台运行。";
            // The fallback is generic advice, noting that menu names differ between systems.
            default:
                return "在系统应用设置中核对自启动和后台运行限制；"
                    + "不同系统的菜单名称可能不同。";
        }
    }
}

/*
 * Builds the start screen entirely in code. onCreate works out the device family once from the
 * build's manufacturer and brand. It then stacks a help banner, an autostart button and a
 * permission row into a vertical body, which UiTheme.page turns into a titled page. onResume runs
 * after onCreate and again on every return: it re-reads VendorSmsPermission and shows or hides the
 * row and relabels its button, which is why the row and the button are kept in fields. Both
 * buttons can end on this app's system details page.
 */
package cn.syrelin.smsweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The start page: this device's guidance for keeping the app running in the background, a button
 * to the maker's autostart manager and, on MIUI, the state of the notification-SMS permission.
 */
public class MainActivity extends Activity {
    /**
     * Set once in onCreate and read by openAutostart, so every click sees the family detected at
     * creation.
     */
    private String family;
    /**
     * Kept so that onResume can hide the whole row; it is the body's third child, after the banner
     * and the autostart button.
     */
    private LinearLayout smsRow;
    private Button smsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        family = VendorSettings.family(Build.MANUFACTURER, Build.BRAND);
        // One 16dp step in pixels, reused for the body, the banner and, halved, for the row.
        int pad = UiTheme.dp(this, 16);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);

        TextView help = new TextView(this);
        help.setText(VendorSettings.help(family));
        help.setTextSize(15);
        help.setTextColor(Color.WHITE);
        help.setBackground(UiTheme.banner(this));
        help.setPadding(pad, pad, pad, pad);
        body.addView(help);

        Button autostart = new Button(this);
        autostart.setText("打开自启动设置");
        UiTheme.button(autostart, true);
        autostart.setOnClickListener(view -> openAutostart());
        body.addView(autostart, spaced());

        smsRow = new LinearLayout(this);
        smsRow.setGravity(Gravity.CENTER_VERTICAL);
        // The full left inset lines the caption up with the banner, while half insets elsewhere
        // keep the row short around its button (16dp becomes 8dp).
        smsRow.setPadding(pad, pad / 2, pad / 2, pad / 2);
        smsRow.setBackground(UiTheme.surface(this, Color.WHITE, 12, true));
        TextView caption = new TextView(this);
        caption.setText("通知类短信");
        caption.setTextSize(15);
        caption.setTextColor(UiTheme.INK);
        // Width 0 with weight 1 gives the caption all the space the button leaves, so the button
        // sits at the right edge.
        smsRow.addView(caption, new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        smsButton = new Button(this);
        UiTheme.button(smsButton, false);
        // Unlike the autostart button, this one goes straight to the app details page with no
        // vendor lookup.
        smsButton.setOnClickListener(view -> openAppSettings());
        smsRow.addView(smsButton);
        body.addView(smsRow, spaced());

        UiTheme.page(this, "后台运行", body);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the row is fresh when the user comes back from the settings.
        VendorSmsPermission.State state = VendorSmsPermission.read(this);
        // GONE rather than INVISIBLE, so on devices without the permission the row takes no space;
        // any other state shows the row and labels it with that state's text.
        smsRow.setVisibility(state == VendorSmsPermission.State.NOT_APPLICABLE
            ? View.GONE : View.VISIBLE);
        smsButton.setText(VendorSmsPermission.label(state));
    }

    /**
     * Returns a new instance on each call, because one LayoutParams object should not be shared by
     * two children; the params give full width and a 12dp top gap.
     */
    private LinearLayout.LayoutParams spaced() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = UiTheme.dp(this, 12);
        return params;
    }

    /**
     * Tries the family's autostart managers in order; the first that starts wins. When none
     * starts, this app's page in the system settings opens instead.
     */
    private void openAutostart() {
        for (String[] target : VendorSettings.autostart(family)) {
            try {
                // target is a {package, class} pair. An explicit component either starts that
                // exact activity or throws, which moves the loop on to the next pair.
                startActivity(new Intent().setClassName(target[0], target[1]));
                return;
            } catch (ActivityNotFoundException | SecurityException ignored) {
                // Not on this phone or not open to this app: try the next.
            }
        }
        // Also reached straight away when the family has no targets, as with the generic family
        // whose list is empty.
        openAppSettings();
    }

    private void openAppSettings() {
        // Builds the URI from this app's own package name, for example package:cn.syrelin.smsweb,
        // which tells the details action which app to show.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + getPackageName())));
    }
}

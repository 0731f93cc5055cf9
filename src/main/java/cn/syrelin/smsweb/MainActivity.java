package cn.syrelin.smsweb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The start page: this device's guidance for keeping the app running in the background.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String family = VendorSettings.family(Build.MANUFACTURER, Build.BRAND);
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

        UiTheme.page(this, "后台运行", body);
    }
}

/*
 * Builds the app's look in code: shared colour constants, a dp-to-pixel helper, rounded and
 * gradient backgrounds, and styling for switches and buttons. page() builds a whole screen. It
 * calls apply() for the window colours, then sets as the content view a vertical root holding a
 * top spacer, a blue toolbar with a back arrow and title, the caller's body and a bottom spacer.
 * insets() keeps those spacers sized to the system bars, so the blue and white fills sit behind
 * them. switchStyle() and button() build their rounded shapes through surface().
 */
package cn.syrelin.smsweb;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

final class UiTheme {
    static final int BLUE = Color.rgb(33, 118, 255);
    static final int GREEN = Color.rgb(23, 182, 106);
    static final int GREEN_BG = Color.rgb(236, 253, 245);
    static final int INK = Color.rgb(12, 36, 84);
    static final int MUTED = Color.rgb(91, 109, 135);
    static final int BG = Color.rgb(241, 247, 254);
    /**
     * Colour of the 1 dp outline that surface() draws when outline is true.
     */
    static final int LINE = Color.rgb(227, 235, 246);

    /**
     * Scales dp to pixels by the display density and rounds to the nearest pixel; at density 2.75,
     * 52 dp gives 143 px and 1 dp gives 3 px.
     */
    static int dp(Context context, int value) {
        return Math.round(
            value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a new solid rounded rectangle each call; radius is in dp and is converted here, so
     * callers pass dp values.
     */
    static GradientDrawable surface(
        Context context, int color, int radius, boolean outline
    ) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, radius));
        if (outline) {
            drawable.setStroke(dp(context, 1), LINE);
        }
        return drawable;
    }

    /**
     * Left-to-right gradient from BLUE to a teal, with 14 dp corners, built fresh for each caller.
     */
    static GradientDrawable banner(Context context) {
        GradientDrawable drawable = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{BLUE, Color.rgb(13, 148, 136)});
        drawable.setCornerRadius(dp(context, 14));
        return drawable;
    }

    /**
     * Sets a pale status bar with dark icons. From API 26 the navigation bar is white with dark
     * buttons; on older releases it is INK with no light-navigation flag.
     */
    @SuppressWarnings("deprecation")
    static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(BG);
        activity.getWindow().setNavigationBarColor(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Color.WHITE : INK);
        // The light-navigation flag is OR-ed with the light status bar flag so that one
        // setSystemUiVisibility call sets both.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0;
        activity.getWindow().getDecorView()
            .setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @SuppressWarnings("deprecation")
    static void page(Activity activity, String title, View body) {
        // apply runs first, and the blue status bar and visibility flags set next replace its
        // choices. As a result, the light status bar flag that apply sets is dropped on pages.
        apply(activity);
        activity.getWindow().setStatusBarColor(BLUE);
        activity.getWindow().getDecorView().setSystemUiVisibility(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(BG);

        // Starts at height 0; insets() later grows it to the status bar height so the blue shows
        // behind the bar.
        View topInset = new View(activity);
        topInset.setBackgroundColor(BLUE);
        root.addView(topInset, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0));

        LinearLayout toolbar = new LinearLayout(activity);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setPadding(
            dp(activity, 18), 0, dp(activity, 12), 0);
        toolbar.setBackgroundColor(BLUE);
        TextView back = new TextView(activity);
        back.setText("‹");
        back.setTextSize(30);
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        back.setContentDescription("返回首页");
        // Back finishes the activity, so it returns to whatever screen started it.
        back.setOnClickListener(view -> activity.finish());
        toolbar.addView(back, new LinearLayout.LayoutParams(
            dp(activity, 44), dp(activity, 48)));
        TextView label = new TextView(activity);
        label.setText(title);
        label.setTextSize(23);
        label.setTypeface(null, Typeface.BOLD);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setMinHeight(dp(activity, 56));
        // Width 0 with weight 1 lets the title take all toolbar width left after the 44 dp back
        // arrow.
        toolbar.addView(label, new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(toolbar);

        // Height 0 with weight 1 makes the body fill the space between the toolbar and the bottom
        // spacer.
        root.addView(body, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        View bottomInset = new View(activity);
        bottomInset.setBackgroundColor(Color.WHITE);
        root.addView(bottomInset, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Hooked up before setContentView, so the listener is in place when the root first
        // receives insets.
        insets(root, topInset, bottomInset);
        activity.setContentView(root);
    }

    /**
     * Pads the root left and right by the side insets and sizes the two spacers to the top and
     * bottom insets. For example, a 72 px status bar and a 126 px navigation bar make top 72 px
     * and bottom 126 px tall. Each value is written only when it differs, so a repeat dispatch
     * with the same insets triggers no new layout.
     */
    static void insets(View root, View top, View bottom) {
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            if (view.getPaddingLeft() != left
                || view.getPaddingRight() != right) {
                view.setPadding(left, view.getPaddingTop(),
                    right, view.getPaddingBottom());
            }
            int statusHeight = insets.getSystemWindowInsetTop();
            int navHeight = insets.getSystemWindowInsetBottom();
            if (top.getLayoutParams().height != statusHeight) {
                top.getLayoutParams().height = statusHeight;
                top.requestLayout();
            }
            if (bottom.getLayoutParams().height != navHeight) {
                bottom.getLayoutParams().height = navHeight;
                bottom.requestLayout();
            }
            // The insets are returned without being consumed, so they keep travelling to the child
            // views.
            return insets;
        });
    }

    /**
     * Replaces the switch's track and thumb with drawn shapes: a 52×30 dp pill that is green when
     * checked and grey otherwise, and a white 24 dp knob over a 26 dp grey disc that shows as a
     * shadow.
     */
    static void switchStyle(Switch control) {
        Context context = control.getContext();
        StateListDrawable track = new StateListDrawable();
        GradientDrawable on = surface(context, GREEN, 15, false);
        on.setSize(dp(context, 52), dp(context, 30));
        on.setStroke(dp(context, 1), Color.rgb(15, 147, 83));
        GradientDrawable off = surface(
            context, Color.rgb(176, 189, 209), 15, false);
        off.setSize(dp(context, 52), dp(context, 30));
        off.setStroke(dp(context, 1), Color.rgb(140, 159, 184));
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the checked entry must be added first.
        track.addState(new int[]{
            android.R.attr.state_checked}, on);
        track.addState(new int[]{}, off);

        GradientDrawable knobShadow = surface(
            context, Color.rgb(140, 157, 177), 13, false);
        knobShadow.setSize(dp(context, 26), dp(context, 26));
        GradientDrawable knob = surface(
            context, Color.WHITE, 12, false);
        knob.setSize(dp(context, 24), dp(context, 24));
        knob.setStroke(dp(context, 1), Color.rgb(128, 148, 173));
        // The knob sits in layer 1 of the 26×26 dp stack. Insets of 1 dp on each side and 2 dp at
        // the bottom leave it a 24×24 dp area, so the shadow shows mostly below it.
        LayerDrawable layers = new LayerDrawable(
            new Drawable[]{knobShadow, knob});
        layers.setLayerInset(1, dp(context, 1), 0,
            dp(context, 1), dp(context, 2));

        // Tints are cleared so the theme's tint colours do not recolour the custom drawables.
        control.setTrackTintList(null);
        control.setThumbTintList(null);
        control.setTrackDrawable(track);
        control.setThumbDrawable(layers);
        // Without split track, the thumb sits directly on the track with no gap cut around it.
        control.setSplitTrack(false);
        control.setShowText(false);
        // Minimum width matches the 52 dp track, so the track is drawn at its own size.
        control.setSwitchMinWidth(dp(context, 52));
        control.setSwitchPadding(dp(context, 8));
    }

    /**
     * Styles a button as either a filled blue pill with white text or a white outlined one with
     * blue text. It keeps at least 48 dp of height and a ripple drawn over the rounded background.
     */
    static void button(Button button, boolean filled) {
        Context context = button.getContext();
        button.setAllCaps(false);
        button.setTextSize(14);
        button.setTypeface(null, Typeface.BOLD);
        // The first entry, the negated enabled attribute, matches disabled buttons and gives them
        // MUTED text. The empty set catches every other state.
        button.setTextColor(new ColorStateList(new int[][]{
            {-android.R.attr.state_enabled}, {}
        }, new int[]{MUTED, filled ? Color.WHITE : BLUE}));
        // setMinHeight (TextView) and setMinimumHeight (View) are separate limits, so both are set
        // to 48 dp.
        button.setMinHeight(dp(context, 48));
        button.setMinimumHeight(dp(context, 48));
        button.setPadding(
            dp(context, 12), dp(context, 8),
            dp(context, 12), dp(context, 8));
        button.setBackgroundTintList(null);
        // The ripple is translucent white on the filled style and a faint blue on the outlined
        // style; the top byte of each value is its alpha.
        ColorStateList ripple = ColorStateList.valueOf(
            filled ? 0x35FFFFFF : 0x182563EB);
        GradientDrawable content = surface(
            context, filled ? BLUE : Color.WHITE, 10, !filled);
        // With a null mask, the ripple is bounded by the content drawable, so it follows its 10 dp
        // rounded shape.
        button.setBackground(new RippleDrawable(
            ripple, content, null));
        button.setElevation(0);
    }
}

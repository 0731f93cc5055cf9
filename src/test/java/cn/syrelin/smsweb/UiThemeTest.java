/*
 * Checks the colours UiTheme ties to view state. A styled switch's track resolves to green when
 * checked and to a grey when not. A button's text colour follows both its enabled state and the
 * filled or outlined flag.
 */
package cn.syrelin.smsweb;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.Switch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiThemeTest {
    @Test
    public void switchTrackIsGreenWhenCheckedAndGreyWhenNot() {
        Switch control = new Switch(RuntimeEnvironment.getApplication());
        UiTheme.switchStyle(control);
        control.setChecked(true);
        // getCurrent gives the drawable for the current checked state, so it is fetched again
        // after each toggle.
        GradientDrawable track = (GradientDrawable) control.getTrackDrawable().getCurrent();
        assertEquals(UiTheme.GREEN, track.getColor().getDefaultColor());
        control.setChecked(false);
        track = (GradientDrawable) control.getTrackDrawable().getCurrent();
        assertEquals(Color.rgb(176, 189, 209), track.getColor().getDefaultColor());
    }

    @Test
    public void buttonTextIsMutedWhenDisabledWhiteWhenFilledBlueWhenOutlined() {
        Button filled = new Button(RuntimeEnvironment.getApplication());
        UiTheme.button(filled, true);
        assertEquals(Color.WHITE, filled.getCurrentTextColor());
        filled.setEnabled(false);
        // Disabling takes priority over the filled white, so a disabled filled button shows muted
        // text.
        assertEquals(UiTheme.MUTED, filled.getCurrentTextColor());
        Button outlined = new Button(RuntimeEnvironment.getApplication());
        UiTheme.button(outlined, false);
        assertEquals(UiTheme.BLUE, outlined.getCurrentTextColor());
    }
}

/*
 * Runs DialogHelper against a real AppCompat light theme through Robolectric, so attribute reads
 * hit real values. The keyboard test builds an input dialog, calls the show and hide helpers, and
 * drains the main looper after each one, since both helpers only post a runnable. The other tests
 * check the alpha arithmetic, the two-entry state list, the darkness cut-off between grays 127 and
 * 128, and that each resolver returns its fallback only for an attribute the theme leaves unset.
 */
package com.afollestad.materialdialogs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialog library's static helpers, called as the dialogs call them, on an AppCompat theme. */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private static final int ACCENT = android.support.v7.appcompat.R.attr.colorAccent;
    /**
     * A dialog-library attribute that Theme_AppCompat_Light leaves unset; the fallback assertions
     * depend on that.
     */
    private static final int UNSET = R.attr.md_title_color;
    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void keyboardShowsAndHidesForDialogInput() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Without input the dialog has no input view, and both keyboard helpers would do nothing.
        builder.input("hint", "", (dialog, input) -> { });
        MaterialDialog dialog = builder.build();
        dialog.show();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        DialogHelper.showKeyboard(dialog, builder);
        // Until the looper idles, the posted ShowKeyboardRunnable has not run, so neither the
        // focus nor the keyboard would be there yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getInputEditText().hasFocus());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        DialogHelper.hideKeyboard(dialog, builder);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void alphaScalingAndDisabledStateList() {
        assertEquals(0x66FF0000, DialogHelper.adjustAlpha(0xFFFF0000, 0.4f));
        ColorStateList colors = DialogHelper.toColorStateList(context, 0x80FF0000);
        assertEquals(0x80FF0000, colors.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        // The empty state set lacks state_enabled, so it hits the first, disabled entry rather
        // than the catch-all.
        assertEquals(0x33FF0000, colors.getColorForState(new int[0], 0));
        assertEquals(DialogHelper.resolveColor(context, android.R.attr.textColorPrimary), DialogHelper.toColorStateList(context, 0).getDefaultColor());
    }

    @Test
    public void darkColorTest() {
        assertFalse(DialogHelper.isColorDark(Color.WHITE));
        assertTrue(DialogHelper.isColorDark(Color.BLACK));
        // Gray 127 gives darkness 1 - 127/255 ≈ 0.502 and counts as dark; 128 gives ≈ 0.498 and is
        // light.
        assertTrue(DialogHelper.isColorDark(Color.rgb(127, 127, 127)));
        assertFalse(DialogHelper.isColorDark(Color.rgb(128, 128, 128)));
    }

    @Test
    public void themeReadsFallBackOnlyWhenUnset() {
        int accent = DialogHelper.resolveColor(context, ACCENT, 7);
        assertNotEquals(7, accent);
        assertEquals(7, DialogHelper.resolveColor(context, UNSET, 7));
        assertEquals(accent, DialogHelper.resolveColorStateList(context, ACCENT, null).getDefaultColor());
        ColorStateList fallback = ColorStateList.valueOf(Color.RED);
        assertSame(fallback, DialogHelper.resolveColorStateList(context, UNSET, fallback));
        assertEquals(-1, DialogHelper.resolveDimension(context, UNSET));
        assertFalse(DialogHelper.resolveBoolean(context, UNSET));
        // Every gravity must survive gravityToAttrValue and the switch back when the attribute is
        // unset.
        for (GravityEnum gravity : GravityEnum.values()) {
            assertEquals(gravity, DialogHelper.resolveGravityEnum(context, UNSET, gravity));
        }
    }
}

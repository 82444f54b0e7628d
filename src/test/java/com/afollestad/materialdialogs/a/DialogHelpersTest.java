package com.afollestad.materialdialogs.a;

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
public class DialogHelpersTest {
    private static final int ACCENT = android.support.v7.appcompat.R.attr.colorAccent;
    private static final int UNSET = R.attr.md_title_color;
    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void keyboardShowsAndHidesForDialogInput() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.input("hint", "", (dialog, input) -> { });
        MaterialDialog dialog = builder.build();
        dialog.show();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        a.a(dialog, builder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getInputEditText().hasFocus());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        a.b(dialog, builder);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void alphaScalingAndDisabledStateList() {
        assertEquals(0x66FF0000, a.a(0xFFFF0000, 0.4f));
        ColorStateList colors = a.g(context, 0x80FF0000);
        assertEquals(0x80FF0000, colors.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        assertEquals(0x33FF0000, colors.getColorForState(new int[0], 0));
        assertEquals(a.a(context, android.R.attr.textColorPrimary), a.g(context, 0).getDefaultColor());
    }

    @Test
    public void darkColorTest() {
        assertFalse(a.a(Color.WHITE));
        assertTrue(a.a(Color.BLACK));
        assertTrue(a.a(Color.rgb(127, 127, 127)));
        assertFalse(a.a(Color.rgb(128, 128, 128)));
    }

    @Test
    public void themeReadsFallBackOnlyWhenUnset() {
        int accent = a.a(context, ACCENT, 7);
        assertNotEquals(7, accent);
        assertEquals(7, a.a(context, UNSET, 7));
        assertEquals(accent, a.a(context, ACCENT, (ColorStateList) null).getDefaultColor());
        ColorStateList fallback = ColorStateList.valueOf(Color.RED);
        assertSame(fallback, a.a(context, UNSET, fallback));
        assertEquals(-1, a.e(context, UNSET));
        assertFalse(a.f(context, UNSET));
        for (GravityEnum gravity : GravityEnum.values()) {
            assertEquals(gravity, a.a(context, UNSET, gravity));
        }
    }
}

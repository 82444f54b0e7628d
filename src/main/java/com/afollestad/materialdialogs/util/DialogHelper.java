/*
 * Reads single attributes from a Context's theme and does small color and view chores for the
 * dialogs. Each resolve method asks the theme for a one-entry TypedArray, reads index 0 with a
 * fallback for an unset attribute, and recycles the array in finally so it is released on every
 * path. Colors feed toColorStateList, which builds an enabled/disabled pair whose disabled color
 * is dimmed by adjustAlpha. showKeyboard and hideKeyboard cast the DialogInterface to
 * MaterialDialog and post a ShowKeyboardRunnable or HideKeyboardRunnable onto its input view, so
 * the keyboard work runs later from that view's message queue rather than inside the caller.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Static helpers for reading theme attributes, tinting colors and showing or hiding the soft
 * keyboard for a dialog.
 */
public class DialogHelper {

    /**
     * Scales only the alpha channel and keeps RGB; for example alpha 255 with fraction 0.4 gives
     * round(102.0) = 102.
     */
    public static int adjustAlpha(int color, float fraction) {
        int alpha = Math.round(Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * An unset attribute gives 0, the same value as fully transparent black, so callers cannot
     * tell the two apart; toColorStateList also reads 0 as a request for its own default.
     */
    public static int resolveColor(Context context, int attr) {
        return resolveColor(context, attr, 0);
    }

    /**
     * Reads one color from the current theme, with fallback when unset; the TypedArray is recycled
     * in finally, so it is released even if getColor throws.
     */
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getColor(0, fallback);
        } finally {
            ta.recycle();
        }
    }

    // Maps a gravity to the integer value used in theme attributes
    private static int gravityToAttrValue(GravityEnum gravity) {
        // Must stay the inverse of the switch in resolveGravityEnum, because an unset attribute's
        // default travels through this int and back; START and anything else become 0.
        switch (gravity) {
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * A plain color becomes a state list with a dimmed disabled state via toColorStateList, a real
     * state list is returned as is, and def covers an unset or unresolvable attribute.
     */
    @SuppressWarnings("NewApi")
    public static ColorStateList resolveColorStateList(Context context, int attr, ColorStateList def) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // peekValue gives null when the theme holds no value at index 0, so def is returned
            // before any type check.
            TypedValue tv = ta.peekValue(0);
            if (tv == null) {
                return def;
            }
            // Inline colors have a type within the color-int range and their packed ARGB in
            // tv.data, so no resource lookup is needed.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return toColorStateList(context, tv.data);
            }
            // Anything else, such as a reference to a color selector resource, goes through
            // getColorStateList; a null result falls through to def after finally has recycled the
            // array.
            ColorStateList result = ta.getColorStateList(0);
            if (result != null) {
                return result;
            }
        } finally {
            ta.recycle();
        }
        return def;
    }

    private static Drawable resolveDrawable(Context context, int attr, Drawable fallback) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable d = ta.getDrawable(0);
            // The fallback is used only when the theme gives no drawable; with a null fallback
            // this returns null.
            if (d == null && fallback != null) {
                return fallback;
            }
            return d;
        } finally {
            ta.recycle();
        }
    }

    public static GravityEnum resolveGravityEnum(Context context, int attr, GravityEnum def) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The default is turned into its theme int so an unset attribute yields def; any value
            // other than 1 or 2 maps to START.
            int value = ta.getInt(0, gravityToAttrValue(def));
            // The int comes either from the theme or from gravityToAttrValue(def); for def END the
            // unset case reads 2 and comes back as END.
            switch (value) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            ta.recycle();
        }
    }

    /**
     * Posted to the input view's queue rather than run at once; nothing happens when the dialog
     * has no input view.
     */
    public static void showKeyboard(DialogInterface dialogInterface, MaterialDialog.Builder builder) {
        // The cast expects a MaterialDialog; any other DialogInterface throws ClassCastException
        // here, before the input view is checked.
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() != null) {
            dialog.getInputEditText().post(new ShowKeyboardRunnable(dialog, builder));
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View v, Drawable background) {
        // View.setBackground arrived in API 16 (JELLY_BEAN), so older releases use the deprecated
        // setBackgroundDrawable, which the SuppressWarnings annotation silences.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(background);
        } else {
            v.setBackground(background);
        }
    }

    public static boolean isColorDark(int color) {
        // Weighted luminance scaled to 0..1 and inverted: white gives 0 (light), black gives 1
        // (dark), and exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // The weights add up to 1, so a gray whose channels are all v has darkness 1 - v/255;
        // alpha is ignored, so a transparent black still counts as dark.
        if (darkness < 0.5) {
            //It's a light color
            return false;
        } else {
            //It's a dark color
            return true;
        }
    }

    public static boolean resolveBoolean(Context context, int attr) {
        return resolveBoolean(context, attr, false);
    }

    /**
     * fallback is returned when the theme does not set the attribute; the two-argument overload
     * passes false.
     */
    public static boolean resolveBoolean(Context context, int attr, boolean fallback) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getBoolean(0, fallback);
        } finally {
            ta.recycle();
        }
    }

    public static int getColor(Context context, int color) {
        // Context.getColor exists only from API 23, so older releases go through Resources.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getColor(color);
        } else {
            return context.getColor(color);
        }
    }

    /**
     * getDimensionPixelSize turns the theme dimension, such as a dp value, into whole pixels for
     * the current display metrics.
     */
    private static int resolveDimension(Context context, int attr, int fallback) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getDimensionPixelSize(0, fallback);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Mirrors showKeyboard with the same cast and null check; the hide is also posted, so a show
     * posted earlier on the same view runs first.
     */
    public static void hideKeyboard(DialogInterface dialogInterface, MaterialDialog.Builder builder) {
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() != null) {
            dialog.getInputEditText().post(new HideKeyboardRunnable(dialog, builder));
        }
    }

    public static String resolveString(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true makes resolveAttribute follow references, so an attribute that points at a
        // string resource yields that string's text rather than its id.
        context.getTheme().resolveAttribute(attr, value, true);
        // The result may be null when the attribute does not resolve to a string.
        return (String) value.string;
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        return resolveDrawable(context, attr, null);
    }

    public static int resolveDimension(Context context, int attr) {
        // -1 is returned when the theme does not set the attribute.
        return resolveDimension(context, attr, -1);
    }

    /**
     * Color 0 means use the theme's textColorPrimary; for example with 0x80FF0000 the disabled
     * state gets alpha round(128 * 0.4) = 51.
     */
    public static ColorStateList toColorStateList(Context context, int color) {
        int selectedColor = resolveColor(context, android.R.attr.textColorPrimary);
        if (color == 0) {
            color = selectedColor;
        }

        // Order matters: the empty state set matches every state, so the disabled entry must come
        // first.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, new int[]{}
        };
        // Entries pair with states by index: the disabled state gets the color at 40% alpha, and
        // every other state gets the color itself.
        int[] colors = new int[]{
                adjustAlpha(color, 0.4f), color
        };
        return new ColorStateList(states, colors);
    }
}

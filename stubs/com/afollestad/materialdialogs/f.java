// Stand-in for the obfuscated MaterialDialog name that the app calls: a thin layer over the served
// com.afollestad.material-dialogs:core library, with only the members that the app's files call.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

public class f extends MaterialDialog {

    protected f(a builder) {
        super(builder);
    }

    /** The input field, or null when the dialog has none. */
    public final EditText f() {
        return getInputEditText();
    }

    /** ListCallback. */
    public interface e {
        void a(f dialog, View itemView, int which, CharSequence text);
    }

    /** ListCallbackSingleChoice. */
    public interface g {
        boolean a(f dialog, View itemView, int which, CharSequence text);
    }

    /** SingleButtonCallback. */
    public interface j {
        void a(f dialog, b action);
    }

    /** MaterialDialog.Builder whose every build, the one inside show included, makes an f. */
    public static class a extends MaterialDialog.Builder {

        public a(Context context) {
            super(context);
        }

        public final Context a() {
            return getContext();
        }

        public a a(int titleRes) {
            title(titleRes);
            return this;
        }

        public a a(CharSequence title) {
            title(title);
            return this;
        }

        public a a(Drawable icon) {
            icon(icon);
            return this;
        }

        public a b(int iconRes) {
            iconRes(iconRes);
            return this;
        }

        public a c(int contentRes) {
            content(contentRes);
            return this;
        }

        public a d(int color) {
            contentColor(color);
            return this;
        }

        public a a(com.afollestad.materialdialogs.e gravity) {
            contentGravity(GravityEnum.valueOf(gravity.name()));
            return this;
        }

        public a e(int itemsRes) {
            items(itemsRes);
            return this;
        }

        public a f(int color) {
            itemsColor(color);
            return this;
        }

        public a a(final e callback) {
            itemsCallback((dialog, itemView, which, text) -> callback.a((f) dialog, itemView, which, text));
            return this;
        }

        public a a(int selectedIndex, final g callback) {
            itemsCallbackSingleChoice(selectedIndex,
                    (dialog, itemView, which, text) -> callback.a((f) dialog, itemView, which, text));
            return this;
        }

        public a a(int layoutRes, boolean wrapInScrollView) {
            customView(layoutRes, wrapInScrollView);
            return this;
        }

        public a a(boolean horizontal, int max) {
            progress(horizontal, max);
            return this;
        }

        public a g(int textRes) {
            positiveText(textRes);
            return this;
        }

        public a h(int textRes) {
            neutralText(textRes);
            return this;
        }

        public a i(int textRes) {
            negativeText(textRes);
            return this;
        }

        public a c(CharSequence text) {
            negativeText(text);
            return this;
        }

        public a a(j callback) {
            onNegative(buttonCallback(callback));
            return this;
        }

        public a b(j callback) {
            onNeutral(buttonCallback(callback));
            return this;
        }

        private static SingleButtonCallback buttonCallback(final j callback) {
            return (dialog, action) -> callback.a((f) dialog, com.afollestad.materialdialogs.b.valueOf(action.name()));
        }

        @Override
        public f build() {
            return new f(this);
        }

        public f b() {
            return build();
        }

        public f c() {
            return (f) show();
        }
    }
}

package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.f;

final class c implements Runnable {
    final f a;
    final f.a b;

    c(f dialog, f.a builder) {
        this.a = dialog;
        this.b = builder;
    }

    @Override
    public void run() {
        // The keyboard is hidden through the input view's window token, after taking focus as the
        // show runnable does.
        a.f().requestFocus();
        final InputMethodManager imm = (InputMethodManager) b.a().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(a.f().getWindowToken(), 0);
        }

    }
}

package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.f;

final class b implements Runnable {

    final f a;
    final f.a b;

    b(f dialog, f.a builder) {
        this.a = dialog;
        this.b = builder;
    }

    /**
     * Focus is taken first because the soft keyboard is only shown for the view that has focus.
     */
    @Override
    public void run() {
        a.f().requestFocus();
        final InputMethodManager imm = (InputMethodManager) b.a().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(a.f(), InputMethodManager.SHOW_IMPLICIT);
        }

    }
}

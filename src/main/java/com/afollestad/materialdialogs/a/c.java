package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class c implements Runnable {
    final MaterialDialog a;
    final MaterialDialog.Builder b;

    c(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.a = dialog;
        this.b = builder;
    }

    @Override
    public void run() {
        // The keyboard is hidden through the input view's window token, after taking focus as the
        // show runnable does.
        a.getInputEditText().requestFocus();
        final InputMethodManager imm = (InputMethodManager) b.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(a.getInputEditText().getWindowToken(), 0);
        }

    }
}

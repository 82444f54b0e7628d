package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class b implements Runnable {

    final MaterialDialog a;
    final MaterialDialog.Builder b;

    b(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.a = dialog;
        this.b = builder;
    }

    /**
     * Focus is taken first because the soft keyboard is only shown for the view that has focus.
     */
    @Override
    public void run() {
        a.getInputEditText().requestFocus();
        final InputMethodManager imm = (InputMethodManager) b.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(a.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
        }

    }
}

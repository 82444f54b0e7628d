/*
 * Shows the soft keyboard for a MaterialDialog's input view when DialogHelper.showKeyboard's post
 * comes due, with the builder supplying the Context for the InputMethodManager lookup.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class ShowKeyboardRunnable implements Runnable {

    final MaterialDialog dialog;
    final MaterialDialog.Builder builder;

    ShowKeyboardRunnable(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    /**
     * Focus is taken first because the soft keyboard is only shown for the view that has focus.
     */
    @Override
    public void run() {
        dialog.getInputEditText().requestFocus();
        final InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not coming straight from the user, so the system
            // may decline to show the keyboard.
            imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
        }

    }
}

/*
 * Runs the hide half of the keyboard pair once the post from DialogHelper.hideKeyboard comes due
 * on the input view's queue. It keeps the dialog for its input view and the builder for the
 * Context that supplies the InputMethodManager.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class HideKeyboardRunnable implements Runnable {
    final MaterialDialog dialog;
    final MaterialDialog.Builder builder;

    HideKeyboardRunnable(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void run() {
        // The keyboard is hidden through the input view's window token, after taking focus as the
        // show runnable does.
        dialog.getInputEditText().requestFocus();
        final InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 asks for the keyboard to close even if the user opened it directly.
            imm.hideSoftInputFromWindow(dialog.getInputEditText().getWindowToken(), 0);
        }

    }
}

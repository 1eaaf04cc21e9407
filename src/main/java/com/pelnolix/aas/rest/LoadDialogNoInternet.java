/*
 * Shows an alert with the given title and message and an OK button whose only effect is to close
 * it.
 */
package com.pelnolix.aas.rest;

import android.app.AlertDialog;
import android.content.Context;

public class LoadDialogNoInternet {

    public void LoadDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}

/*
 * Shows a "Loading..." progress dialog and later closes it. LoadDialog is a plain method, not a
 * constructor, and DismissDialog does nothing if it never ran.
 */
package com.pelnolix.aas.rest;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadDialog {

    ProgressDialog progressDialog;

    public void LoadDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    public void DismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

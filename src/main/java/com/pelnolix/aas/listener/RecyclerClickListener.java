/*
 * Abstract click callback with two empty handlers, so subclasses override only the events they
 * need.
 */
package com.pelnolix.aas.listener;

import android.view.View;

public abstract class RecyclerClickListener {
    public void onClick(View view, int position) {
    }

    public void onLongClick(View view, int position) {
    }
}

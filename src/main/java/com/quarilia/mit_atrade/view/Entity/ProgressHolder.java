/*
 * Bundles a list position, a title, the owning AbstractListAdapter and a ProgressBar for one list
 * row. The fields are public, and the getters simply return them. message starts null and has no
 * getter, so it is read and written through the field. statusIdle (0) and statusBusy (1) are
 * static ints shared by all holders.
 */
package com.quarilia.mit_atrade.view.Entity;

import android.widget.ProgressBar;

import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

public final class ProgressHolder {

    public static int statusIdle = 0;
    public static int statusBusy = 1;

    public int position;
    public String title;
    public AbstractListAdapter owner;
    public ProgressBar progressBar;
    public String message;

    public ProgressHolder(int position, String title, AbstractListAdapter owner, ProgressBar progressBar) {

        this.position = position;
        this.title = title;
        this.owner = owner;
        this.progressBar = progressBar;
        this.message = null;
    }

    public final int getPosition() {

        return this.position;
    }

    public final String getTitle() {

        return this.title;
    }

    public final AbstractListAdapter getOwner() {

        return this.owner;
    }

    public final ProgressBar getProgressBar() {

        return this.progressBar;
    }

}

/*
 * Rebuilds EntyListItem objects from a Parcel through their Parcel constructor and allocates typed
 * EntyListItem arrays for the Parcelable machinery.
 */
package com.quarilia.mit_atrade.view.Entity;

import android.os.Parcel;
import android.os.Parcelable;

final class EntyListItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {

        return new EntyListItem(source);
    }

    @Override
    public final Object[] newArray(int size) {

        return new EntyListItem[size];
    }
}

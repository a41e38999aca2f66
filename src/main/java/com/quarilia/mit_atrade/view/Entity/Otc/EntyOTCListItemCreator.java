/*
 * Lets the Android Parcelable machinery rebuild EntyOTCListItem objects, and arrays of them, from
 * a Parcel through its Parcel constructor.
 */
package com.quarilia.mit_atrade.view.Entity.Otc;

import android.os.Parcel;
import android.os.Parcelable;

final class EntyOTCListItemCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new EntyOTCListItem(in);
    }

    public final Object[] newArray(int size) {
        return new EntyOTCListItem[size];
    }
}

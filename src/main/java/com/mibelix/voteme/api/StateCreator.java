/*
 * Parcelable creator that rebuilds a State through its Parcel constructor and allocates State
 * arrays of the requested size.
 */
package com.mibelix.voteme.api;

import android.os.Parcel;
import android.os.Parcelable;

final class StateCreator implements Parcelable.Creator {

    StateCreator() { }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new State(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new State[size];
    }
}

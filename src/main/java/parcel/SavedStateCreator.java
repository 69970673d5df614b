/*
 * Parcelable creator that restores only the shared empty SavedState and fails on any parcel that
 * carries a super state.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import state.SavedState;

/**
 * Reads a plain SavedState, which can only be the empty one.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int id;

    public SavedStateCreator(int id) {
        this.id = id;
    }

    @Override
    public SavedState createFromParcel(Parcel source, ClassLoader loader) {
        // The nested parcelable is read with the given loader; a non-null result means the parcel
        // did not come from the empty state.
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedState.EMPTY_STATE;
    }

    @Override
    public SavedState createFromParcel(Parcel source) {
        // With a null loader, readParcelable uses the default class loader.
        return createFromParcel(source, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        // The new array is filled with nulls.
        return new SavedState[size];
    }
}

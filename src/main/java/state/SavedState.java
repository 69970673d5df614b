package state;

import parcel.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {
    public final Parcelable superState;

    /**
     * Leaves superState null, which writeToParcel writes and the parcel constructor turns into
     * EMPTY_STATE.
     */
    public SavedState() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // A null written by writeToParcel reads back as EMPTY_STATE, so unparceled instances never
        // hold a null superState.
        if (superState == null) {
            superState = EMPTY_STATE;
        }
        this.superState = superState;
    }

    public SavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // The shared empty marker is stored as null
        if (superState == EMPTY_STATE) {
            superState = null;
        }
        this.superState = superState;
    }

    public static final EmptyState EMPTY_STATE = new EmptyState();

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(8);

}

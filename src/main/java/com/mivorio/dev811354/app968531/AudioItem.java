/*
 * A Parcelable that carries no fields. writeToParcel writes nothing and CREATOR builds a fresh
 * instance without reading the parcel, so writing and reading stay in step.
 */
package com.mivorio.dev811354.app968531;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Being private, this constructor leaves CREATOR as the only way to obtain an instance.
     */
    private AudioItem() {
        // no properties at the moment
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

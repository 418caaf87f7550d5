/*
 * Lets a sparse, int-keyed map of Parcelables be written to a Parcel and rebuilt from one.
 * writeToParcel copies the entries into parallel key and value arrays, then writes the count, the
 * keys and the values in that order. The Parcel constructor reads them back in the same order and
 * puts each pair again. The CREATOR sends both createFromParcel forms to that constructor, passing
 * null when no class loader is given.
 */
package com.google.android.material.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.RestrictTo;

/**
 * A SparseArray of Parcelables.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    int size = size();
    int[] keys = new int[size];
    Parcelable[] values = new Parcelable[size];
    for (int index = 0; index < size; index++) {
      keys[index] = keyAt(index);
      values[index] = valueAt(index);
    }
    // The count goes first so the reading side can size its key array before readIntArray, which
    // needs an array of the written length.
    out.writeInt(size);
    out.writeIntArray(keys);
    out.writeParcelableArray(values, flags);
  }

  public static final Parcelable.Creator<ParcelableSparseArray> CREATOR =
          new ClassLoaderCreator<ParcelableSparseArray>() {
            @Override
            public ParcelableSparseArray[] newArray(int size) {
              return new ParcelableSparseArray[size];
            }

            @Override
            public ParcelableSparseArray createFromParcel(Parcel source, ClassLoader loader) {
              return new ParcelableSparseArray(source, loader);
            }

            @Override
            public ParcelableSparseArray createFromParcel(Parcel source) {
              return new ParcelableSparseArray(source, null);
            }
          };

  public ParcelableSparseArray() {}

  public ParcelableSparseArray(Parcel source, ClassLoader loader) {
    int size = source.readInt();
    int[] keys = new int[size];
    source.readIntArray(keys);
    Parcelable[] values = source.readParcelableArray(loader);

    // Pairs are matched by index, so keys[i] belongs with values[i]; put keeps the entries sorted
    // by key however they arrive.
    for (int index = 0; index < size; index++) {
      put(keys[index], values[index]);
    }
  }
}

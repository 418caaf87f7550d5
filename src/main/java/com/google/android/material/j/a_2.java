package com.google.android.material.j;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class a_2 extends AbsSavedState {
  public final SimpleArrayMap<String, Bundle> a;

  @Override
  public String toString() {
    return "ExtendableSavedState{"
            + Integer.toHexString(System.identityHashCode(this))
            + " states="
            + a
            + "}";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The superclass state is written first because the private constructor reads it first through
    // super(in, loader).
    super.writeToParcel(out, flags);
    int size = a.size();
    // The count comes before both arrays so the reader can size the key and Bundle arrays before
    // filling them.
    out.writeInt(size);
    String[] keys = new String[size];
    Bundle[] states = new Bundle[size];
    for (int i = 0; i < size; i++) {
      keys[i] = a.keyAt(i);
      states[i] = a.valueAt(i);
    }
    out.writeStringArray(keys);
    // These are read back with readTypedArray and Bundle.CREATOR, so write and read must both use
    // the typed form. keys[i] pairs with states[i].
    out.writeTypedArray(states, 0);
  }

  public static final Parcelable.Creator<a_2> CREATOR =
          new ClassLoaderCreator<a_2>() {
            @Override
            public a_2[] newArray(int size) {
              return new a_2[size];
            }

            @Override
            public a_2 createFromParcel(Parcel source, ClassLoader loader) {
              return new a_2(source, loader);
            }

            @Override
            public a_2 createFromParcel(Parcel source) {
              return new a_2(source, null);
            }
          };

  /** Creates an empty extendable saved state. */
  public a_2(Parcelable superState) {
    super(superState);
    a = new SimpleArrayMap<>();
  }

  private a_2(Parcel in, ClassLoader loader) {
    super(in, loader);
    int size = in.readInt();
    String[] keys = new String[size];
    in.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    in.readTypedArray(states, Bundle.CREATOR);

    // The map is created with capacity for all entries that are read.
    a = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      a.put(keys[i], states[i]);
    }
  }
}

/*
 * Adds a map of named Bundles to a view's saved state, so several separate pieces of state can
 * travel with the superclass state. On write, the superclass writes its part first. Then come the
 * entry count, the keys as a string array and the Bundles as a typed array. The private Parcel
 * constructor reads in exactly that order after the superclass reads its part. The CREATOR sends
 * both createFromParcel forms to that constructor, passing null for the loader when none is given.
 */
package com.google.android.material.stateful;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
  /**
   * Public and mutable, so callers add and read named entries directly; the parcel methods
   * serialize whatever it holds at that moment.
   */
  public final SimpleArrayMap<String, Bundle> extendableStates;

  @Override
  public String toString() {
    return "ExtendableSavedState{"
            + Integer.toHexString(System.identityHashCode(this))
            + " states="
            + extendableStates
            + "}";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    // Keys and Bundles are written as parallel arrays, so index i in each describes the same
    // entry.
    int size = extendableStates.size();
    out.writeInt(size);
    String[] keys = new String[size];
    Bundle[] states = new Bundle[size];
    for (int i = 0; i < size; i++) {
      keys[i] = extendableStates.keyAt(i);
      states[i] = extendableStates.valueAt(i);
    }
    out.writeStringArray(keys);
    out.writeTypedArray(states, 0);
  }

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
          new ClassLoaderCreator<ExtendableSavedState>() {
            @Override
            public ExtendableSavedState[] newArray(int size) {
              return new ExtendableSavedState[size];
            }

            @Override
            public ExtendableSavedState createFromParcel(Parcel source, ClassLoader loader) {
              return new ExtendableSavedState(source, loader);
            }

            @Override
            public ExtendableSavedState createFromParcel(Parcel source) {
              return new ExtendableSavedState(source, null);
            }
          };

  /** Creates an empty extendable saved state. */
  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    extendableStates = new SimpleArrayMap<>();
  }

  private ExtendableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    int size = in.readInt();
    String[] keys = new String[size];
    in.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    in.readTypedArray(states, Bundle.CREATOR);

    // Sized to the count just read, so refilling it needs no regrowth.
    extendableStates = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      extendableStates.put(keys[i], states[i]);
    }
  }
}

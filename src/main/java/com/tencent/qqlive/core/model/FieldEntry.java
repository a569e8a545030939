/*
 * Describes one reflected field to read from a Parcel: its Field, its type, a byte-array length,
 * and the ParcelableObject that owns it.
 */
package com.tencent.qqlive.core.model;

import java.lang.reflect.Field;

class FieldEntry {
    public int length;
    public Field field;
    public Class fieldType;
    final ParcelableObject owner;
    FieldEntry(ParcelableObject owner) {
        this.owner = owner;
    }
}

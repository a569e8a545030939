/*
 * Resolves names at run time: animations through Resources.getIdentifier in the app's own package,
 * styleables by reflection on the generated R$styleable class, where an array name yields an int[]
 * and an attribute index name yields an Integer.
 */
package com.lanvenex.utils.ui;

import android.content.Context;

import com.lanvenex.msg.lib.utils.ResourceMng;

/**
 * Looks up the app's resources by their bare names. The lookups by type come from ResourceMng;
 * this adds animations and the styleables, which aapt keeps only as fields of the package's
 * R.styleable, so they are read from there. Each lookup returns 0 (or null) when nothing matches.
 */
public class ResHelper extends ResourceMng {

    public static int getAnimResIDByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    public static int[] getStyleableIntArrayByName(Context context, String name) {
        // Expects the name of an array; a missing field gives null, while a name that holds an
        // index throws ClassCastException.
        return (int[]) getStyleable(context, name);
    }

    public static int getSytleableResIDByName(Context context, String name) {
        Object value = getStyleable(context, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object getStyleable(Context context, String name) {
        try {
            return Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

/*
 * Gives four of ResHelper's inherited by-name lookups short static names, for drawables, view ids,
 * layouts and dimensions. Each passes the context and name straight through. Nothing is cached or
 * checked here.
 */
package com.lanvenex.statusbarbase.util;

import android.content.Context;

import com.lanvenex.utils.ui.ResHelper;

/**
 * Looks up the status bar's resources by name, under the names its callers use; the lookups are
 * ResHelper's. Each returns 0 when nothing matches.
 */
public class ResourceIdUtils extends ResHelper {

	public static int getDrawableId(Context context, String name) {
		return getDrawableResIDByName(context, name);
	}

	public static int getViewId(Context context, String name) {
		return getIdResIDByName(context, name);
	}

	public static int getLayoutId(Context context, String name) {
		return getLayoutResIDByName(context, name);
	}

	public static int getDimenId(Context context, String name) {
		return getDimenResIDByName(context, name);
	}
}

/*
 * Looks up Android resource ids by name at run time. Each method fixes one resource type and
 * resolves against the given context's own package, so resources are found by string name rather
 * than compile-time constants.
 */
package com.lanvenex.msg.lib.utils;

import android.content.Context;

public class ResourceMng {

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the package, so
     * callers must treat 0 as not found. Passing 0 on to a loader such as getString throws.
     */
    public static int getDrawableResIDByName(Context context,  String name){
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    
    public static int getLayoutResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
    
    /**
     * MsgCompatibleMng uses this to fetch its fallback timeout tip text.
     */
    public static int getStringResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    
    public static int getDimenResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }
    
    public static int getIdResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
    
    public static int getStyleResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
    
    public static int getColorResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
    
    public static int getRawResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
    
    public static int getArrayResIdByName(Context context, String name){
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }
    
    public static int getIntegerResIDByName(Context context, String name){
        return context.getResources().getIdentifier(name, "integer", context.getPackageName());
    }
}

/*
 * Looks resources up by name and type in the app's own package through getIdentifier, which
 * returns 0 when nothing matches. getString passes that id on, so an unknown name makes it throw
 * Resources.NotFoundException.
 */
package com.valtaren.libs.utils;

import android.content.Context;

/**
 * Resources of the app's package, looked up by name.
 */
public class ResUtils {
    private static int get(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(String name, Context context) {
        return get(name, "layout", context);
    }

    public static int getId(String name, Context context) {
        return get(name, "id", context);
    }

    public static int getDrawable(String name, Context context) {
        return get(name, "drawable", context);
    }

    public static String getString(String name, Context context) {
        return context.getString(get(name, "string", context));
    }
}

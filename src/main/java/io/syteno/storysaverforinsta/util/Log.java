package io.syteno.storysaverforinsta.util;

/**
 * Debug messages under the app's tag.
 */
public final class Log {
    public static void d(String message) {
        android.util.Log.d("StorySaver", message);
    }
}

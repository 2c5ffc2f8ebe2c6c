package io.syteno.storysaverforinsta.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.ViewExtKt;

/**
 * The photo app's store page, and saved files handed on through the share chooser.
 */
public final class InstagramUtils {

    public static void sendToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void send(Context context, String type, Uri uri) {
        ViewExtKt.shareMedia(context, type, uri);
    }
}

// Stand-in for the Facebook Android SDK's utility class (obfuscated name c): downloads and decodes
// a picture, reads a picked photo's bytes.
package com.facebook.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class c {

    /** Downloads the picture at url and decodes it; null when it cannot be decoded. */
    public static Bitmap a(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            byte[] data = read(connection.getInputStream());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } finally {
            connection.disconnect();
        }
    }

    /** Reads all bytes behind a content Uri. */
    public static byte[] a(Context context, Uri uri) throws IOException {
        return read(context.getContentResolver().openInputStream(uri));
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

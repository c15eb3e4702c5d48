package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric hands back a blank bitmap for MediaStore.Images.Media.getBitmap; this decodes the
 * picture the URI names, as the platform does.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaStore {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // A URI without a scheme names no provider. It fails with FileNotFoundException, so the
        // caller's IOException path runs.
        if (uri.getScheme() == null) {
            throw new FileNotFoundException("No content provider: " + uri);
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            // decodeStream gives null when the stream holds no image.
            return BitmapFactory.decodeStream(in);
        }
    }
}

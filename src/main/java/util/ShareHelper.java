/*
 * Builds an ACTION_SEND intent that carries a content URI for a file. The URI comes from the
 * FileProvider with authority "<package>.provider", and the receiver is granted read permission.
 * shareGeneric shows the system chooser. The per-app methods first check that the target package
 * is installed; if it is not, they show a short toast naming the app and return, otherwise they
 * send the intent straight to that package.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a file to another app through the FileProvider "<package>.provider".
 */
public class ShareHelper {

    public static void shareGeneric(Activity activity, String path, String mime) {
        activity.startActivity(Intent.createChooser(sendIntent(activity, path, mime), "Share Image using"));
    }

    public static void shareToWhatsApp(Activity activity, String path, String mime) {
        shareToApp(activity, path, mime, "com.whatsapp", "WhatsApp");
    }

    public static void shareToInstagram(Activity activity, String path, String mime) {
        shareToApp(activity, path, mime, "com.instagram.android", "Instagram");
    }

    public static void shareToFacebook(Activity activity, String path, String mime) {
        shareToApp(activity, path, mime, "com.facebook.katana", "Facebook");
    }

    public static void shareToTwitter(Activity activity, String path, String mime) {
        shareToApp(activity, path, mime, "com.twitter.android", "Twitter");
    }

    private static void shareToApp(Activity activity, String path, String mime, String packageName, String appName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed or not
            // visible to this app. That is the only check made before sending.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(sendIntent(activity, path, mime).setPackage(packageName));
    }

    private static Intent sendIntent(Activity activity, String path, String mime) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the paths
        // configured for this provider authority.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

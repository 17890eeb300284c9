// Stand-in for the Android Image Cropper library's CropImage helpers (this artifact is not served).
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the image cropper's picking helpers (not served): the picked image's Uri from a
 * picker result, and whether reading it needs a permission the app lacks.
 */
public class CropImage {
    public static Uri getPickImageResultUri(Activity activity, Intent data) {
        // A null result, or one without data, gives null in this stub, unlike the library, which
        // then returns the camera capture output Uri.
        return data != null ? data.getData() : null;
    }

    /**
     * True for a file on storage or a MediaStore row while READ_EXTERNAL_STORAGE is not held.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        if (uri == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
}

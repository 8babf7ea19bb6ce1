/*
 * Starts a chooser offering gallery content or the camera, and turns the activity result back into
 * a Bitmap. pickImage and getImageFromResult share PICK_IMAGE_REQUEST_CODE. The caller passes its
 * onActivityResult arguments to getImageFromResult, which ignores results that carry other codes.
 */
package pe.com.sielibsdroid.view.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.InputStream;

/**
 * Elegir una foto: de la galeria o de la camara. El resultado vuelve a onActivityResult de la
 * actividad con el codigo PICK_IMAGE_REQUEST_CODE.
 */
public class ImagePicker {

    public static final int PICK_IMAGE_REQUEST_CODE = 234;
    private static final String TAG = "ImagePicker";

    /** Abre el selector (galeria, con la camara como otra opcion). */
    public static void pickImage(Activity activity, String titulo) {
        Intent galeria = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent selector = Intent.createChooser(galeria, titulo);
        // Adds the camera capture intent as an extra option beside the gallery apps. It is started
        // without an output location, so the camera returns only a small thumbnail in the result
        // extras.
        selector.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(selector, PICK_IMAGE_REQUEST_CODE);
    }

    /** La foto elegida (una imagen de la galeria o la miniatura de la camara), o null. */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        // Results for other requests, cancelled picks and empty results all give null.
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        // A gallery pick returns a content Uri; a camera capture made without an output Uri
        // returns none, which falls through to the thumbnail branch below.
        Uri uri = data.getData();
        if (uri != null) {
            // try-with-resources closes the stream even when decoding fails; decodeStream returns
            // null for data it cannot decode.
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                Log.e(TAG, "getImageFromResult: " + e.getMessage());
                return null;
            }
        }
        Object miniatura = data.getExtras() == null ? null : data.getExtras().get("data");
        return miniatura instanceof Bitmap ? (Bitmap) miniatura : null;
    }
}

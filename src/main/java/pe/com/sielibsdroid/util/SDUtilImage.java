/*
 * Keeps images in an imagenes folder under the app's internal files directory, builds .jpg paths
 * there and loads the images back. It also prepares photos for upload: the longer side is capped
 * at 640 pixels and the result is compressed to JPEG.
 */
package pe.com.sielibsdroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Imagenes de la app: su carpeta propia, y el escalado y la compresion de una foto para enviarla.
 */
public class SDUtilImage {

    /** Nombre de la foto de perfil; se le agrega el id del cliente. */
    public static final String NAME_PHOTO_PERFIL = "foto_perfil_";
    private static final String CARPETA = "imagenes";
    private static final int LADO_MAXIMO = 640;

    /** La carpeta de imagenes de la app (se crea si no existe). */
    public static String getImageFolderUri(Context context) {
        File carpeta = new File(context.getFilesDir(), CARPETA);
        if (!carpeta.isDirectory()) {
            carpeta.mkdirs();
        }
        return carpeta.getAbsolutePath();
    }

    /** La ruta de una imagen de la carpeta de la app. */
    public static String getImageUri(Context context, String nombre) {
        return new File(getImageFolderUri(context), nombre + ".jpg").getAbsolutePath();
    }

    /** La imagen guardada en la ruta, o null si no existe o no se puede leer. */
    public static Bitmap getBitmapFromPath(String path) {
        // Checks that the file exists before decoding. BitmapFactory.decodeFile itself returns
        // null for a file it cannot decode.
        return path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /** La foto reducida para que su lado mayor no pase de LADO_MAXIMO pixeles. */
    public static Bitmap subReescalarBitmap(Bitmap bitmap) {
        int lado = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (lado <= LADO_MAXIMO) {
            return bitmap;
        }
        // Keeps the aspect ratio: 1280x960 gives a scale of 0.5 and a size of 640x480. A 3000x2
        // strip would round its height to 0, so each side is held at 1 or more.
        float escala = (float) LADO_MAXIMO / lado;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * escala)),
                Math.max(1, Math.round(bitmap.getHeight() * escala)), true);
    }

    /** La foto comprimida en JPEG. */
    public static byte[] getByteFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 on the 0 to 100 JPEG scale; the original bitmap is left as it is.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}

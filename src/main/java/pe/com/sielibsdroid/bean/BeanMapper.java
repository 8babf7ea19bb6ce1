/*
 * Static JSON helpers built on one shared Gson instance. toJson serialises any bean, the two
 * fromJson forms read by class or by a generic Type, and toJsonLog writes a bean's JSON to the
 * info log.
 */
package pe.com.sielibsdroid.bean;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Convierte los beans a JSON y de JSON con Gson.
 */
public class BeanMapper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        // Use this form for generic targets such as lists, whose element type a Class cannot
        // carry.
        return GSON.fromJson(json, type);
    }

    /** Escribe el JSON del objeto en el log, con la clase del contexto como etiqueta. */
    public static void toJsonLog(Context context, Object object) {
        Log.i(context == null ? "BeanMapper" : context.getClass().getSimpleName(), toJson(object));
    }
}

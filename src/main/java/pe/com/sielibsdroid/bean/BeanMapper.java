package pe.com.sielibsdroid.bean;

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
        return GSON.fromJson(json, type);
    }
}

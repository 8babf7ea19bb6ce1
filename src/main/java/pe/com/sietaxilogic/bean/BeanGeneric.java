/*
 * Wraps a single string value and a String-to-String map, both readable only.
 */
package pe.com.sietaxilogic.bean;

import java.util.HashMap;

/**
 * Respuesta generica: un valor y un mapa de valores con nombre.
 */
public class BeanGeneric {

    private String value;
    /**
     * Starts as an empty HashMap, and getValues returns that same map, so callers read and add to
     * it in place. value has no setter and stays null unless the field is written directly.
     */
    private HashMap<String, String> values = new HashMap<>();

    public String getValue() {
        return value;
    }

    public HashMap<String, String> getValues() {
        return values;
    }
}

/*
 * Checks whether a text counts as empty, where null and whitespace-only text both count as empty.
 */
package pe.com.sielibsdroid.util.type;

public class SDString {

    /** true si el texto es nulo o solo tiene espacios. */
    public static boolean isEmpty(String texto) {
        return texto == null || texto.trim().isEmpty();
    }
}

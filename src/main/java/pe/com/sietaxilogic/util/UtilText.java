/*
 * A single text helper that rewrites capitalization word by word.
 */
package pe.com.sietaxilogic.util;

/**
 * Formatos de texto.
 */
public class UtilText {

    /**
     * Pasa el texto a minusculas y pone en mayuscula la primera letra de cada palabra. Las palabras
     * se separan por los delimitadores dados, o por espacios si no se da ninguno.
     * "AV. LARCO 123" da "Av. Larco 123". Un texto nulo da "".
     */
    public static String capitalizeFully(String texto, char... delimitadores) {
        if (texto == null) {
            return "";
        }
        // The whole text is lower-cased first, so only word starts end up capitalized, whatever
        // the input was.
        char[] caracteres = texto.toLowerCase().toCharArray();
        boolean inicioPalabra = true;
        for (int i = 0; i < caracteres.length; i++) {
            char c = caracteres[i];
            // Passing delimiters replaces whitespace entirely: with only '-', "LA MOLINA-NORTE"
            // becomes "La molina-Norte".
            if (fnEsDelimitador(c, delimitadores)) {
                inicioPalabra = true;
            } else if (inicioPalabra) {
                caracteres[i] = Character.toTitleCase(c);
                // Any non-delimiter ends the word start, so a leading digit keeps the rest
                // lower-case: "123ABC" becomes "123abc".
                inicioPalabra = false;
            }
        }
        return new String(caracteres);
    }

    private static boolean fnEsDelimitador(char c, char[] delimitadores) {
        if (delimitadores == null || delimitadores.length == 0) {
            return Character.isWhitespace(c);
        }
        for (char delimitador : delimitadores) {
            if (c == delimitador) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Text helpers: numbers formatted with a fixed count of decimals, and literal unicode escapes in
 * text turned into real characters.
 */
package pe.com.sielibsdroid.util;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatos de numeros y textos.
 */
public class Utilitario {

    private static final Pattern ESCAPE_UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /** El numero con la cantidad dada de decimales y punto decimal: 12.5 con 2 da "12.50". */
    public static String fnFormatDecimal(double numero, int decimales) {
        // Locale.US forces a dot as the separator. A negative count is treated as 0, and rounding
        // is half-up, so 2.5 with 0 decimals gives "3".
        return String.format(Locale.US, "%." + Math.max(0, decimales) + "f", numero);
    }

    /** Convierte las secuencias \\uXXXX del texto en sus caracteres y normaliza los acentos. */
    public static String fnConvertStringToUnicode(String texto) {
        if (texto == null) {
            return "";
        }
        Matcher matcher = ESCAPE_UNICODE.matcher(texto);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char caracter = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement keeps a decoded dollar sign or backslash from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(caracter)));
        }
        matcher.appendTail(sb);
        // NFC merges a letter followed by a combining accent into the single precomposed
        // character.
        return Normalizer.normalize(sb.toString(), Normalizer.Form.NFC);
    }
}

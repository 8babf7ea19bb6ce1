/*
 * Works through the FORMAT enum. Each call builds a new non-lenient SimpleDateFormat from the
 * enum's pattern with Locale.US; fnLeer turns text into a Date, and convertToString turns a Date
 * back into text. Arithmetic goes through fnSumar, which uses a Calendar in the device's default
 * time zone. Text that does not parse always comes out as an IllegalArgumentException that names
 * the pattern.
 */
package pe.com.sielibsdroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fechas y horas como texto: la fecha y hora actual, sumas de minutos y comparaciones en los
 * formatos de la aplicacion.
 */
public class SDDateTime {

    /** Formatos de fecha y hora que usa la aplicacion. */
    public enum FORMAT {
        DATE("dd/MM/yyyy"),
        HOUR_24K("HH:mm:ss"),
        DEFAULT_FORMAT_24H("dd/MM/yyyy HH:mm:ss");

        private final String patron;

        FORMAT(String patron) {
            this.patron = patron;
        }

        public String getPatron() {
            return patron;
        }

        /**
         * A new formatter is built per call, so no SimpleDateFormat instance is shared between
         * threads. Non-lenient parsing rejects values such as hour 25 or day 32 instead of rolling
         * them into the next unit.
         */
        private SimpleDateFormat fnFormato() {
            SimpleDateFormat formato = new SimpleDateFormat(patron, Locale.US);
            formato.setLenient(false);
            return formato;
        }
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date getCurrentDateAddMinutes(int minutos) {
        return fnSumar(getCurrentDate(), Calendar.MINUTE, minutos);
    }

    /** La fecha y hora actual en DEFAULT_FORMAT_24H ("dd/MM/yyyy HH:mm:ss"). */
    public static String getCurrentStringDate() {
        return getCurrentStringDate(FORMAT.DEFAULT_FORMAT_24H);
    }

    public static String getCurrentStringDate(FORMAT format) {
        return convertToString(getCurrentDate(), format);
    }

    public static String getCurrentStringDateAddMinutes(int minutos) {
        return convertToString(getCurrentDateAddMinutes(minutos), FORMAT.DEFAULT_FORMAT_24H);
    }

    /** La fecha y hora actual mas la cantidad dada: en horas si horas es true, si no en minutos. */
    public static String getCurrentStringDateAddTime(boolean horas, int cantidad) {
        Date fecha = fnSumar(getCurrentDate(), horas ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, cantidad);
        return convertToString(fecha, FORMAT.DEFAULT_FORMAT_24H);
    }

    /** Suma minutos a una fecha en DEFAULT_FORMAT_24H; lanza una excepcion si no la puede leer. */
    public static String getStringDateAddMinutes(String fecha, int minutos) {
        Date date = fnLeer(fecha, FORMAT.DEFAULT_FORMAT_24H);
        return convertToString(fnSumar(date, Calendar.MINUTE, minutos), FORMAT.DEFAULT_FORMAT_24H);
    }

    public static String convertToString(Date fecha, FORMAT format) {
        return format.fnFormato().format(fecha);
    }

    /** Menor que 0 si fecha1 es anterior a fecha2, 0 si son iguales, mayor que 0 si es posterior. */
    public static int compareDate(String fecha1, FORMAT format1, String fecha2, FORMAT format2) {
        // Mixing formats compares full instants. A HOUR_24K value has no day of its own and parses
        // onto a fixed day, not today.
        return fnLeer(fecha1, format1).compareTo(fnLeer(fecha2, format2));
    }

    /** true si fecha1 es anterior a fecha2. */
    public static boolean Before(String fecha1, FORMAT format1, String fecha2, FORMAT format2) {
        return fnLeer(fecha1, format1).before(fnLeer(fecha2, format2));
    }

    private static Date fnLeer(String fecha, FORMAT format) {
        try {
            // Trimming lets surrounding spaces through. A null text raises NullPointerException
            // inside, which is turned into the same IllegalArgumentException.
            return format.fnFormato().parse(fecha.trim());
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("Fecha no valida para " + format.getPatron() + ": " + fecha, e);
        }
    }

    private static Date fnSumar(Date fecha, int campo, int cantidad) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);
        // Calendar.add carries into larger fields: 23:50:00 plus 15 minutes gives 00:05:00 on the
        // next day. A negative amount subtracts.
        calendar.add(campo, cantidad);
        return calendar.getTime();
    }
}

/*
 * A spinner TimePicker whose minute wheel shows only multiples of an interval.
 * setTimePickerMinuteInterval rebuilds the wheel so its positions run 0..n-1, labelled 00, step,
 * 2×step and so on. Once intervaloActivo is set, getMinute and setMinute translate between wheel
 * position and real minute.
 */
package pe.com.sietaxilogic.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

/**
 * Selector de hora (en modo spinner) cuyos minutos avanzan de un intervalo dado, por ejemplo de 5
 * en 5. getMinute/getCurrentMinute y setMinute/setCurrentMinute hablan en minutos reales (0-59);
 * setMinute lleva el minuto al multiplo del intervalo mas cercano hacia arriba (pasado el ultimo,
 * al minuto 0 de la hora siguiente), para no proponer una hora anterior a la dada.
 */
public class TimePickerInterval extends TimePicker {

    private int intervalo = 1;
    private boolean intervaloActivo;

    public TimePickerInterval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hace que los minutos avancen de intervalo en intervalo (1 = todos los minutos). */
    public void setTimePickerMinuteInterval(int intervalo) {
        // Read before the interval changes, so an interval that is already active still converts
        // the old position into a real minute.
        int minutoActual = getMinute();
        this.intervalo = intervalo < 1 || intervalo > 30 ? 1 : intervalo;
        // The wheel is found by the platform's internal "minute" id. If it is missing, the picker
        // stays on single minutes.
        NumberPicker minutos = findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minutos == null || this.intervalo == 1) {
            intervaloActivo = false;
            return;
        }
        // With 5 this is 59/5+1 = 12 labels, 00 to 55; with 7 it is 9 labels, 00 to 56.
        int cantidad = (59 / this.intervalo) + 1;
        String[] valores = new String[cantidad];
        for (int i = 0; i < cantidad; i++) {
            valores[i] = String.format("%02d", i * this.intervalo);
        }
        // displayedValues debe cambiarse con el rango que le corresponde
        minutos.setDisplayedValues(null);
        minutos.setMinValue(0);
        minutos.setMaxValue(cantidad - 1);
        minutos.setDisplayedValues(valores);
        intervaloActivo = true;
        setMinute(minutoActual);
    }

    @Override
    public int getMinute() {
        return intervaloActivo ? super.getMinute() * intervalo : super.getMinute();
    }

    @Override
    public void setMinute(int minute) {
        // Rounds up to the next multiple: with 5, minute 13 gives position 3, shown as 15.
        int posicion = intervaloActivo ? (minute + intervalo - 1) / intervalo : minute;
        // With 5, minute 57 rounds to 60, so the hour moves on and the wheel goes to 00. 23:57
        // becomes 00:00.
        if (intervaloActivo && posicion * intervalo > 59) {
            setHour((getHour() + 1) % 24);
            posicion = 0;
        }
        super.setMinute(posicion);
    }
}

/*
 * Text view that shows the chosen country's ISO code and dialing code and lets the user pick
 * another country from a dialog list. It also works on a linked phone field. The selected country
 * is the shared state: the label, the hint and validation all read it, and every change goes
 * through subMostrarPais to refresh the label and hint. Validation and the full international
 * number both use the same normalised national digits, so a number typed with its own prefix or
 * with leading zeros is treated the same way in both.
 */
package pe.com.sielibsdroid.view.country;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenlero.client.R;

import java.util.regex.Pattern;

/**
 * Selector del código de país de un teléfono. Muestra el país elegido (Perú +51 al inicio); al
 * tocarlo abre la lista de países. Enlazado a un campo de teléfono, valida su número según el país
 * y arma el número internacional.
 */
public class CountryCodePicker extends AppCompatTextView {

    /** Un país: nombre, código ISO, código de marcado, ejemplo y forma del número nacional. */
    private static final class Pais {
        final String nombre;
        final String iso;
        final String codigo;
        final String ejemplo;
        /**
         * Compiled once per country. It is matched with matches() against the whole normalised
         * digit string, so the patterns need no anchors.
         */
        final Pattern numero;

        Pais(String nombre, String iso, String codigo, String ejemplo, String numero) {
            this.nombre = nombre;
            this.iso = iso;
            this.codigo = codigo;
            this.ejemplo = ejemplo;
            this.numero = Pattern.compile(numero);
        }
    }

    /**
     * The order here is the order shown in the dialog, and dialog row positions index straight
     * into this array.
     */
    private static final Pais[] PAISES = {
            new Pais("Argentina", "AR", "54", "9 11 2345 6789", "9?\\d{10}"),
            new Pais("Bolivia", "BO", "591", "71234567", "[2-467]\\d{7}"),
            new Pais("Brasil", "BR", "55", "11 91234 5678", "[1-9]{2}(9\\d{8}|[2-5]\\d{7})"),
            new Pais("Chile", "CL", "56", "9 6123 4567", "[2-9]\\d{8}"),
            new Pais("Colombia", "CO", "57", "321 1234567", "3\\d{9}|60\\d{8}"),
            new Pais("Costa Rica", "CR", "506", "8312 3456", "[2-8]\\d{7}"),
            new Pais("Ecuador", "EC", "593", "99 123 4567", "9\\d{8}|[2-7]\\d{7}"),
            new Pais("España", "ES", "34", "612 34 56 78", "[6-9]\\d{8}"),
            new Pais("Estados Unidos", "US", "1", "201 555 0123", "[2-9]\\d{2}[2-9]\\d{6}"),
            new Pais("México", "MX", "52", "222 123 4567", "\\d{10}"),
            new Pais("Paraguay", "PY", "595", "961 456789", "9\\d{8}|[2-8]\\d{7,8}"),
            new Pais("Perú", "PE", "51", "912 345 678", "9\\d{8}|[1-8]\\d{7}"),
            new Pais("Uruguay", "UY", "598", "94 231 234", "9\\d{7}|[24]\\d{7}"),
            new Pais("Venezuela", "VE", "58", "412 1234567", "[24]\\d{9}"),
    };

    private static final String ISO_INICIAL = "PE";

    /**
     * Set in subIniciar from ISO_INICIAL, which must be present in PAISES because every method
     * dereferences this field.
     */
    private Pais pais;
    private TextView txvTelefono;
    /**
     * Whether the linked field's hint shows the country's example number; false until
     * enableHint(true) is called.
     */
    private boolean conSugerencia;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        subIniciar();
    }

    private void subIniciar() {
        // A linear scan with no break; with unique ISO codes only one entry matches.
        for (Pais p : PAISES) {
            if (p.iso.equals(ISO_INICIAL)) pais = p;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subMostrarPaises();
            }
        });
        subMostrarPais();
    }

    private void subMostrarPaises() {
        String[] nombres = new String[PAISES.length];
        for (int i = 0; i < PAISES.length; i++) {
            nombres[i] = PAISES[i].nombre + " (+" + PAISES[i].codigo + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ccp_seleccione_pais)
                .setItems(nombres, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, valid because nombres was built in
                        // PAISES order.
                        pais = PAISES[which];
                        subMostrarPais();
                    }
                })
                .show();
    }

    private void subMostrarPais() {
        setText(pais.iso + " +" + pais.codigo);
        // The hint is only written when it is enabled and a field is linked; passing false later
        // does not clear a hint that was already set.
        if (conSugerencia && txvTelefono != null) txvTelefono.setHint(pais.ejemplo);
    }

    /** Enlaza el campo del teléfono que se valida y se completa con el código del país. */
    public void registerPhoneNumberTextView(TextView textView) {
        txvTelefono = textView;
        // Refreshes so that a hint enabled before linking is applied now; enableHint and this
        // method can be called in either order.
        subMostrarPais();
    }

    /** Con true, el campo enlazado muestra como sugerencia un número de ejemplo del país. */
    public void enableHint(boolean hint) {
        conSugerencia = hint;
        subMostrarPais();
    }

    /** true si el número del campo enlazado tiene la forma de un número del país elegido. */
    public boolean isValid() {
        // Without a linked field there is nothing to validate, so the result is false.
        if (txvTelefono == null) return false;
        return pais.numero.matcher(fnNumeroNacional()).matches();
    }

    /** "+" + código del país + número del campo enlazado, solo dígitos, p. ej. "+51912345678". */
    public String getFullNumberWithPlusTrim() {
        // With no linked field the result is just the plus sign and the code, for example "+51".
        return "+" + pais.codigo + fnNumeroNacional();
    }

    // Dígitos del campo enlazado, sin el código del país si se escribió con "+" ni ceros iniciales
    private String fnNumeroNacional() {
        if (txvTelefono == null) return "";
        String texto = txvTelefono.getText().toString().trim();
        String digitos = texto.replaceAll("[^0-9]", "");
        // Removes the dialing code only when the text starts with "+". With Peru selected, "+51
        // 912 345 678" becomes "912345678", while "51912345678" typed without the plus keeps its
        // 51 and fails Peru's pattern.
        if (texto.startsWith("+") && digitos.startsWith(pais.codigo)) {
            digitos = digitos.substring(pais.codigo.length());
        }
        while (digitos.startsWith("0")) digitos = digitos.substring(1);
        return digitos;
    }
}

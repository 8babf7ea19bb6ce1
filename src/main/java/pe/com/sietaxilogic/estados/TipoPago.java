/*
 * Maps payment-type ids to a drawable and to a localized name. The icon methods share the card
 * icon between POS and TARJETA and send every unlisted id to the wallet icon. The name method
 * covers each constant and falls back to a generic string.
 */
package pe.com.sietaxilogic.estados;

import android.content.Context;

import com.fenlero.client.R;

/**
 * Tipos de pago: su icono y su nombre. 1 efectivo, 2 tarjeta en el vehiculo (POS), 6 vale,
 * 7 tarjeta registrada en la aplicacion; 26, 27 y 28 las billeteras de Alo45.
 */
public class TipoPago {

    public static final int EFECTIVO = 1;
    public static final int POS = 2;
    public static final int VALE = 6;
    public static final int TARJETA = 7;
    public static final int YAPE = 26;
    public static final int PLIN = 27;
    public static final int TUNKI = 28;

    /**
     * Returns a drawable resource id; any id not matched, including 0 or negative values, falls
     * through to the wallet icon.
     */
    public static int subMetodoPagoIcon(int idTipoPago) {
        switch (idTipoPago) {
            case EFECTIVO:
                return R.drawable.ic_pago_efectivo;
            case POS:
            case TARJETA:
                return R.drawable.ic_pago_tarjeta;
            case VALE:
                return R.drawable.ic_pago_vale;
            default:
                return R.drawable.ic_pago_billetera;
        }
    }

    /** Iconos de Alo45: las billeteras tienen el suyo, los demas tipos el comun. */
    public static int subMetodoPagoIconAlo45(int idTipoPago) {
        // The three wallet constants are answered directly and every other id is delegated, so 2
        // goes to subMetodoPagoIcon and comes back as the card icon.
        switch (idTipoPago) {
            case YAPE:
            case PLIN:
            case TUNKI:
                return R.drawable.ic_pago_billetera;
            default:
                return subMetodoPagoIcon(idTipoPago);
        }
    }

    /**
     * The Context is needed only to resolve string resources; an unknown id such as 3 returns the
     * tipo_pago_otro string rather than null.
     */
    public static String subMetodoPagoName(Context context, int idTipoPago) {
        switch (idTipoPago) {
            case EFECTIVO:
                return context.getString(R.string.tipo_pago_efectivo);
            case POS:
                return context.getString(R.string.tipo_pago_pos);
            case VALE:
                return context.getString(R.string.tipo_pago_vale);
            case TARJETA:
                return context.getString(R.string.tipo_pago_tarjeta);
            case YAPE:
                return context.getString(R.string.tipo_pago_yape);
            case PLIN:
                return context.getString(R.string.tipo_pago_plin);
            case TUNKI:
                return context.getString(R.string.tipo_pago_tunki);
            default:
                return context.getString(R.string.tipo_pago_otro);
        }
    }
}

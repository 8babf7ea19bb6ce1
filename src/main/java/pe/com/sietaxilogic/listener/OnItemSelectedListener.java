/*
 * Row-choice callback; the receiver must cast the untyped argument.
 */
package pe.com.sietaxilogic.listener;

/** Aviso de la fila elegida en una lista; recibe el bean de la fila. */
public interface OnItemSelectedListener {

    void onItemSelected(Object object);
}

/*
 * Reads and writes the TIPO_SERVICIO table through the database handle from DaoMaestros. It offers
 * a lookup by id, a full read ordered by rowid, and a bulk save that maps each bean to a row with
 * idTipoServicio and descripcion.
 */
package pe.com.sietaxilogic.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import pe.com.sietaxilogic.bean.BeanTipoServicio;

/**
 * Tipos de servicio en la base de datos local (tabla TIPO_SERVICIO).
 */
public class DaoTipoServicio {

    private final DaoMaestros daoMaestros;

    public DaoTipoServicio(Context context) {
        daoMaestros = new DaoMaestros(context);
    }

    /** La descripcion del tipo de servicio, o "" si no esta guardado. */
    public String fnDescripcionTipoServicio(int idTipoServicio) {
        // The id is bound as a selection argument, so it travels as text, and try-with-resources
        // closes the cursor on every path, including the early return.
        try (Cursor cursor = daoMaestros.fnBD().query("TIPO_SERVICIO", new String[]{"descripcion"},
                "idTipoServicio = ?", new String[]{String.valueOf(idTipoServicio)}, null, null, null)) {
            // Only the first matching row counts: a missing row and a stored null descripcion both
            // give "", so callers never receive null.
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }

    /** Los tipos de servicio guardados, en el orden en que llegaron. */
    public List<BeanTipoServicio> fnAllTipoServicio() {
        List<BeanTipoServicio> lista = new ArrayList<>();
        try (Cursor cursor = daoMaestros.fnBD().query("TIPO_SERVICIO", new String[]{"idTipoServicio", "descripcion"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                BeanTipoServicio item = new BeanTipoServicio();
                item.setIdTipoServicio(cursor.getInt(0));
                item.setDescripcion(cursor.getString(1));
                lista.add(item);
            }
        }
        return lista;
    }

    public boolean fnGrabarTipoServicio(List<BeanTipoServicio> lista) {
        // The ContentValues keys must match the column names read back above; how the list is
        // stored and what the boolean reports is left to DaoMaestros.fnGrabarLista.
        return daoMaestros.fnGrabarLista("TIPO_SERVICIO", lista, new DaoMaestros.IFila<BeanTipoServicio>() {
            @Override
            public ContentValues fnValores(BeanTipoServicio item) {
                ContentValues values = new ContentValues();
                values.put("idTipoServicio", item.getIdTipoServicio());
                values.put("descripcion", item.getDescripcion());
                return values;
            }
        });
    }
}

/*
 * Reads and writes the local copy of master data and of the signed-in client, through the shared
 * BaseDatos helper. A download clears the master tables with fnBorrarDatosBD, then fills them
 * through the per-table fnGrabar methods and fnExecuteSqlBatch for the SQL the server sends.
 * Writing without clearing first adds rows or, where a column is a PRIMARY KEY, makes
 * insertOrThrow fail and rolls back the whole list. Client accounts live in CLIENTE as a JSON copy
 * with an activo flag, and at most one is active. Recent places use a table that is created on
 * first use.
 */
package pe.com.sietaxilogic.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sietaxilogic.bean.BeanCamposXMLCombo;
import pe.com.sietaxilogic.bean.BeanCamposXMLComboItem;
import pe.com.sietaxilogic.bean.BeanCamposXMLTexto;
import pe.com.sietaxilogic.bean.BeanCentroCosto;
import pe.com.sietaxilogic.bean.BeanClienteUsuario;
import pe.com.sietaxilogic.bean.BeanFavorito;
import pe.com.sietaxilogic.bean.BeanMotivoCancelacion;
import pe.com.sietaxilogic.bean.BeanPasajero;
import pe.com.sietaxilogic.bean.BeanTipoPago;
import pe.com.sietaxilogic.bean.BeanTipoVehiculo;
import pe.com.sietaxilogic.bean.GrParametro;

/**
 * Datos maestros y cliente de la app en la base de datos local. Cada escritura de una lista va en
 * una transaccion y devuelve true si se guardo; una lista vacia o nula tambien cuenta como exito.
 */
public class DaoMaestros {

    private static final String TAG = "DaoMaestros";

    /** Avisa de un error al guardar (los llamadores lo envian a Crashlytics). */
    public interface INotifyError {
        void sendError(Exception e);
    }

    /** Los valores de una fila de la tabla para un elemento de la lista. */
    interface IFila<T> {
        ContentValues fnValores(T item);
    }

    /**
     * One mapper serves both favorite tables, since their columns are the same. It writes every
     * field, including the destination ones.
     */
    private static final IFila<BeanFavorito> FILA_FAVORITO = new IFila<BeanFavorito>() {
        @Override
        public ContentValues fnValores(BeanFavorito item) {
            return fnValoresFavorito(item);
        }
    };

    /**
     * Any context works, because BaseDatos takes the application context from it. An Activity
     * passed here is held only as long as this object lives.
     */
    private final Context context;

    public DaoMaestros(Context context) {
        this.context = context;
    }

    /**
     * Asks for the shared helper on every call instead of caching the database, so a new
     * application context gets the new helper. After the first call, getWritableDatabase returns
     * the connection that is already open.
     */
    SQLiteDatabase fnBD() {
        return BaseDatos.getInstancia(context).getWritableDatabase();
    }

    /** Inserta la lista en la tabla, en una transaccion. */
    <T> boolean fnGrabarLista(String tabla, List<T> lista, IFila<T> fila) {
        // Returns before opening the database, so an empty or null list leaves the table untouched
        // and starts no transaction.
        if (lista == null || lista.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = fnBD();
        db.beginTransaction();
        try {
            for (T item : lista) {
                // insertOrThrow makes a constraint failure, such as a repeated PRIMARY KEY, raise
                // an exception that reaches the catch.
                db.insertOrThrow(tabla, null, fila.fnValores(item));
            }
            // Marked successful only after every row is in. If a 10-item list fails at item 7,
            // endTransaction rolls back and the table is left as it was before the call.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            // Errors here are only logged and not passed to an INotifyError, so the caller sees
            // only false.
            Log.e(TAG, "fnGrabarLista " + tabla + ": " + e.getMessage());
            return false;
        } finally {
            // Runs on both paths: it commits when the transaction was marked successful and rolls
            // back otherwise.
            db.endTransaction();
        }
    }

    /** Vacia las tablas de datos maestros antes de una descarga. */
    public void fnBorrarDatosBD() {
        // Runs outside a transaction, so if one delete fails, the tables before it are already
        // empty. CLIENTE and RECIENTE are not in the list and keep their rows.
        SQLiteDatabase db = fnBD();
        for (String tabla : BaseDatos.TABLAS_MAESTRAS) {
            db.delete(tabla, null, null);
        }
    }

    public boolean fnGrabarParametro(List<GrParametro> lista) {
        // codParametro is the PRIMARY KEY, so a list that holds the same code twice fails and
        // saves nothing.
        return fnGrabarLista("PARAMETRO", lista, new IFila<GrParametro>() {
            @Override
            public ContentValues fnValores(GrParametro item) {
                ContentValues values = new ContentValues();
                values.put("codParametro", item.getCodParametro());
                values.put("valor", item.getValor());
                return values;
            }
        });
    }

    public boolean fnGrabarMotivoCancelacion(List<BeanMotivoCancelacion> lista) {
        return fnGrabarLista("MOTIVO_CANCELACION", lista, new IFila<BeanMotivoCancelacion>() {
            @Override
            public ContentValues fnValores(BeanMotivoCancelacion item) {
                ContentValues values = new ContentValues();
                // idMotivo is the key of MOTIVO_CANCELACION, so a repeated id also rolls back the
                // whole list.
                values.put("idMotivo", item.getIdMotivo());
                values.put("descripcion", item.getDescripcion());
                return values;
            }
        });
    }

    public boolean fnGrabarLugaresFavorito(List<BeanFavorito> lista) {
        // Uses the same mapper as fnGrabarFavAll; the target table is the only difference.
        return fnGrabarLista("LUGAR_FAVORITO", lista, FILA_FAVORITO);
    }

    public boolean fnGrabarFavAll(List<BeanFavorito> lista) {
        return fnGrabarLista("FAVORITO", lista, FILA_FAVORITO);
    }

    public boolean fnGrabarTipoPago(List<BeanTipoPago> lista) {
        return fnGrabarLista("TIPO_PAGO", lista, new IFila<BeanTipoPago>() {
            @Override
            public ContentValues fnValores(BeanTipoPago item) {
                ContentValues values = new ContentValues();
                // idTipoPago is the key, so one repeated id saves none of the list.
                values.put("idTipoPago", item.getIdTipoPago());
                values.put("descripcion", item.getDescripcion());
                return values;
            }
        });
    }

    public boolean fnGrabarCamposXMLCombo(List<BeanCamposXMLCombo> lista) {
        return fnGrabarLista("CAMPOS_XML_COMBO", lista, new IFila<BeanCamposXMLCombo>() {
            @Override
            public ContentValues fnValores(BeanCamposXMLCombo item) {
                ContentValues values = new ContentValues();
                // idCliente is not set, so the column is left NULL on rows written here.
                values.put("idCampo", item.getIdCampo());
                values.put("etiqueta", item.getEtiqueta());
                values.put("nombre", item.getNombre());
                return values;
            }
        });
    }

    public boolean fnGrabarCamposXMLComboItem(List<BeanCamposXMLComboItem> lista) {
        return fnGrabarLista("CAMPOS_XML_COMBO_ITEM", lista, new IFila<BeanCamposXMLComboItem>() {
            @Override
            public ContentValues fnValores(BeanCamposXMLComboItem item) {
                ContentValues values = new ContentValues();
                // idCampo ties each option to its combo, and fnAllCamposXMLCombo reads the options
                // back by this value.
                values.put("idCampo", item.getIdCampo());
                values.put("codigo", item.getCodigo());
                values.put("descripcion", item.getDescripcion());
                return values;
            }
        });
    }

    public boolean fnGrabarCamposXMLTexto(List<BeanCamposXMLTexto> lista) {
        return fnGrabarLista("CAMPOS_XML_TEXTO", lista, new IFila<BeanCamposXMLTexto>() {
            @Override
            public ContentValues fnValores(BeanCamposXMLTexto item) {
                ContentValues values = new ContentValues();
                values.put("idCampo", item.getIdCampo());
                values.put("etiqueta", item.getEtiqueta());
                values.put("nombre", item.getNombre());
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                values.put("obligatorio", item.isObligatorio() ? 1 : 0);
                return values;
            }
        });
    }

    /** true si hay campos dinamicos (combo o texto) guardados. */
    public boolean fnExistenCamposXML() {
        SQLiteDatabase db = fnBD();
        // Counts rows in each table; because of ||, the text table is counted only when the combo
        // table is empty.
        return android.database.DatabaseUtils.queryNumEntries(db, "CAMPOS_XML_COMBO") > 0
                || android.database.DatabaseUtils.queryNumEntries(db, "CAMPOS_XML_TEXTO") > 0;
    }

    /** Los campos de texto guardados, en el orden en que llegaron. */
    public List<BeanCamposXMLTexto> fnAllCamposXMLTexto() {
        List<BeanCamposXMLTexto> lista = new ArrayList<>();
        try (Cursor cursor = fnBD().query("CAMPOS_XML_TEXTO", new String[]{"idCampo", "etiqueta", "nombre"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                BeanCamposXMLTexto item = new BeanCamposXMLTexto();
                item.setIdCampo(cursor.getInt(0));
                item.setEtiqueta(cursor.getString(1));
                item.setNombre(cursor.getString(2));
                lista.add(item);
            }
        }
        return lista;
    }

    /** Los campos de lista guardados, cada uno con sus opciones, en el orden en que llegaron. */
    public List<BeanCamposXMLCombo> fnAllCamposXMLCombo() {
        List<BeanCamposXMLCombo> lista = new ArrayList<>();
        try (Cursor cursor = fnBD().query("CAMPOS_XML_COMBO", new String[]{"idCampo", "etiqueta", "nombre"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                BeanCamposXMLCombo item = new BeanCamposXMLCombo();
                item.setIdCampo(cursor.getInt(0));
                item.setEtiqueta(cursor.getString(1));
                item.setNombre(cursor.getString(2));
                // Each combo starts with an empty option list, so callers can iterate it even when
                // it has no options.
                item.setLstBeanCamposXMLComboItems(new ArrayList<BeanCamposXMLComboItem>());
                // Runs one extra query per combo. Options are matched by idCampo alone, so two
                // combos with the same idCampo get the same options.
                try (Cursor opciones = fnBD().query("CAMPOS_XML_COMBO_ITEM", new String[]{"codigo", "descripcion"},
                        "idCampo = ?", new String[]{String.valueOf(item.getIdCampo())}, null, null, "rowid")) {
                    while (opciones.moveToNext()) {
                        BeanCamposXMLComboItem opcion = new BeanCamposXMLComboItem();
                        opcion.setIdCampo(item.getIdCampo());
                        opcion.setCodigo(opciones.getString(0));
                        opcion.setDescripcion(opciones.getString(1));
                        item.getLstBeanCamposXMLComboItems().add(opcion);
                    }
                }
                lista.add(item);
            }
        }
        return lista;
    }

    /** Guarda el cliente como el unico de la app, y activo. */
    public boolean fnGrabarClienteApp(BeanClienteUsuario cliente, INotifyError notifyError) {
        SQLiteDatabase db = fnBD();
        db.beginTransaction();
        try {
            // Deleting every row first leaves exactly one client. Inside the transaction, a failed
            // insert also undoes the delete, so the previous client stays.
            db.delete("CLIENTE", null, null);
            db.insertOrThrow("CLIENTE", null, fnValoresCliente(cliente, 1));
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "fnGrabarClienteApp: " + e.getMessage());
            // Unlike the list writes, this one also reports the error when a notifier is given.
            if (notifyError != null) notifyError.sendError(e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Guarda el cliente junto a las otras cuentas del equipo (AloTaxi); fnSetClienteActivo lo activa. */
    public boolean fnGrabarClienteAlo(BeanClienteUsuario cliente) {
        try {
            // CONFLICT_REPLACE on the idCliente key overwrites the row of an account saved before.
            // The account is stored inactive (0) until fnSetClienteActivo marks it.
            fnBD().insertWithOnConflict("CLIENTE", null, fnValoresCliente(cliente, 0), SQLiteDatabase.CONFLICT_REPLACE);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "fnGrabarClienteAlo: " + e.getMessage());
            return false;
        }
    }

    public void fnSetClienteActivo(int idCliente) {
        SQLiteDatabase db = fnBD();
        ContentValues values = new ContentValues();
        // Clears the flag on every row first and then sets it on one, so at most one client is
        // active. If no row has that id, no client is active afterwards. The two updates do not
        // run in a transaction.
        values.put("activo", 0);
        db.update("CLIENTE", values, null, null);
        values.put("activo", 1);
        db.update("CLIENTE", values, "idCliente = ?", new String[]{String.valueOf(idCliente)});
    }

    /** El cliente activo, o null si no hay ninguno guardado. */
    public BeanClienteUsuario fnObtenerClienteActivo() {
        // The args are empty because the condition has no placeholder.
        return fnObtenerCliente("activo = 1", new String[0]);
    }

    /** El cliente guardado con ese correo, o null. */
    public BeanClienteUsuario fnObtenerClienteByEmail(String email) {
        // Trims the input and compares with both sides lowercased, so spaces around it and letter
        // case do not matter. A null email becomes "", which matches only a stored empty email.
        return fnObtenerCliente("LOWER(email) = LOWER(?)", new String[]{email == null ? "" : email.trim()});
    }

    private BeanClienteUsuario fnObtenerCliente(String where, String[] args) {
        // The limit of "1" returns the first matching row only, and only the datos JSON is read.
        // The result is what fnValoresCliente serialized, without the image and lstQueryMaestro.
        try (Cursor cursor = fnBD().query("CLIENTE", new String[]{"datos"}, where, args, null, null, null, "1")) {
            // Returns null when no row matches.
            return cursor.moveToFirst() ? BeanMapper.fromJson(cursor.getString(0), BeanClienteUsuario.class) : null;
        }
    }

    /** Ejecuta, tal como llegan y en una transaccion, las sentencias SQL que envia el servidor. */
    public boolean fnExecuteSqlBatch(List<String> sentencias, INotifyError notifyError) {
        if (sentencias == null || sentencias.isEmpty()) {
            // Nothing to run counts as success and leaves the database untouched.
            return true;
        }
        SQLiteDatabase db = fnBD();
        db.beginTransaction();
        try {
            for (String sentencia : sentencias) {
                // Each statement runs exactly as received, with no bound arguments. One failing
                // statement rolls back every statement before it in the batch.
                db.execSQL(sentencia);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "fnExecuteSqlBatch: " + e.getMessage());
            // The notifier is optional; with null the failure is only logged.
            if (notifyError != null) notifyError.sendError(e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** El valor del parametro (tabla PARAMETRO), o "" si no esta. */
    public String fnGetParameterFromMaster(String codigo) {
        try (Cursor cursor = fnBD().query("PARAMETRO", new String[]{"valor"}, "codParametro = ?",
                new String[]{codigo}, null, null, null)) {
            // A missing row and a NULL value both give "", so callers cannot tell them apart.
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }

    /** true si el parametro (tabla PARAMETRO) vale "1", "true" o "S". */
    public boolean fnGetParameterFromMasterBoolean(String codigo) {
        String valor = fnGetParameterFromMaster(codigo).trim();
        // The value is trimmed first, so " 1 " counts. "true" and "S" ignore case. Anything else,
        // including a missing parameter, is false.
        return valor.equals("1") || valor.equalsIgnoreCase("true") || valor.equalsIgnoreCase("S");
    }

    /** Los tipos de pago guardados, en el orden en que llegaron. */
    public List<BeanTipoPago> fnAllTipoPago() {
        List<BeanTipoPago> lista = new ArrayList<>();
        try (Cursor cursor = fnBD().query("TIPO_PAGO", new String[]{"idTipoPago", "descripcion"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                BeanTipoPago item = new BeanTipoPago();
                item.setIdTipoPago(cursor.getInt(0));
                item.setDescripcion(cursor.getString(1));
                lista.add(item);
            }
        }
        return lista;
    }

    /** Los tipos de vehiculo guardados, en el orden en que llegaron. */
    public List<BeanTipoVehiculo> fnAllTipoVehiculo() {
        List<BeanTipoVehiculo> lista = new ArrayList<>();
        try (Cursor cursor = fnBD().query("TIPO_VEHICULO", new String[]{"idTipoVehiculo", "descripcion"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                BeanTipoVehiculo item = new BeanTipoVehiculo();
                item.setIdTipoVehiculo(cursor.getInt(0));
                item.setDescripcion(cursor.getString(1));
                lista.add(item);
            }
        }
        return lista;
    }

    /**
     * Los codigos de los centros de costo del cliente que contienen el filtro ("" = todos). Las
     * filas de la tabla CENTRO_COSTO llegan en las sentencias del servidor.
     */
    public List<String> fnAllCentroCosto(String filtro) {
        return fnCodigos("CENTRO_COSTO", filtro);
    }

    /**
     * Los codigos de proyecto del cliente que contienen el filtro ("" = todos). Las filas de la
     * tabla CODIGO_PROYECTO llegan en las sentencias del servidor.
     */
    public List<String> fnAllCodigoProyecto(String filtro) {
        return fnCodigos("CODIGO_PROYECTO", filtro);
    }

    /** Los codigos de la tabla (codigo, descripcion) cuyo codigo o descripcion contienen el filtro ("" = todos). */
    private List<String> fnCodigos(String tabla, String filtro) {
        List<String> lista = new ArrayList<>();
        // Wrapping the filter in % makes a contains match, and a % or _ typed in the filter acts
        // as a wildcard. An empty or null filter becomes "%%", which matches every row whose
        // codigo or descripcion is not null.
        String like = "%" + (filtro == null ? "" : filtro.trim()) + "%";
        try (Cursor cursor = fnBD().query(tabla, new String[]{"codigo"},
                "codigo LIKE ? OR descripcion LIKE ?", new String[]{like, like}, null, null, "codigo")) {
            while (cursor.moveToNext()) {
                lista.add(cursor.getString(0));
            }
        }
        return lista;
    }

    /** Los centros de costo guardados del cliente, por codigo. */
    public List<BeanCentroCosto> fnListaCentroCosto() {
        List<BeanCentroCosto> lista = new ArrayList<>();
        // Reads every row, sorted by codigo, without an idCliente condition.
        try (Cursor cursor = fnBD().query("CENTRO_COSTO", new String[]{"idCentroCosto", "codigo", "descripcion"},
                null, null, null, null, "codigo")) {
            while (cursor.moveToNext()) {
                BeanCentroCosto item = new BeanCentroCosto();
                item.setIdCentroCosto(cursor.getInt(0));
                item.setCodigo(cursor.getString(1));
                item.setDescripcion(cursor.getString(2));
                lista.add(item);
            }
        }
        return lista;
    }

    /** Los pasajeros guardados de la empresa del cliente, por nombre. */
    public List<BeanPasajero> fnListaPasajero() {
        List<BeanPasajero> lista = new ArrayList<>();
        // Sorted by nombre, and includes every row in the table.
        try (Cursor cursor = fnBD().query("PASAJERO", new String[]{"idPasajero", "nombre", "correo", "telefono",
                "idCentroCosto", "centroCosto"}, null, null, null, null, "nombre")) {
            while (cursor.moveToNext()) {
                BeanPasajero item = new BeanPasajero();
                item.setIdPasajero(cursor.getInt(0));
                item.setNombre(cursor.getString(1));
                item.setCorreo(cursor.getString(2));
                item.setTelefono(cursor.getString(3));
                item.setIdCentroCosto(cursor.getInt(4));
                item.setCentroCosto(cursor.getString(5));
                lista.add(item);
            }
        }
        return lista;
    }

    /** Guarda un favorito (un lugar, en los campos de origen) que ya registro el servidor. */
    public void fnGrabarFavorito(BeanFavorito beanFavorito) {
        // Uses insert rather than insertOrThrow, so a failure returns -1, which this method
        // ignores. No duplicate check is made here.
        fnBD().insert("FAVORITO", null, fnValoresFavorito(beanFavorito));
    }

    /** Los favoritos del cliente (tabla FAVORITO), en el orden en que se guardaron. */
    public List<BeanFavorito> fnAllFavoritos(int idCliente) {
        List<BeanFavorito> lista = new ArrayList<>();
        // Reads only the origin and flag columns; the destination columns are written but not read
        // back here.
        try (Cursor cursor = fnBD().query("FAVORITO", new String[]{"idClienteFavorito", "idCliente", "nombreOrigen",
                        "descripcionOrigen", "latitudOrigen", "longitudOrigen", "ruta", "favorito"},
                "idCliente = ?", new String[]{String.valueOf(idCliente)}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                BeanFavorito item = new BeanFavorito();
                item.setIdClienteFavorito(cursor.getInt(0));
                item.setIdCliente(cursor.getInt(1));
                item.setNombreOrigen(cursor.getString(2));
                item.setDescripcionOrigen(cursor.getString(3));
                item.setLatitudOrigen(cursor.getDouble(4));
                item.setLongitudOrigen(cursor.getDouble(5));
                // Stored as 1 or 0; any other number reads as false.
                item.setRuta(cursor.getInt(6) == 1);
                item.setFavorito(cursor.getInt(7) == 1);
                lista.add(item);
            }
        }
        return lista;
    }

    /** Borra el favorito que el servidor ya quito. */
    public void fnBorrarFavorito(int idClienteFavorito) {
        // Deletes every row with that id, so repeated rows go too.
        fnBD().delete("FAVORITO", "idClienteFavorito = ?", new String[]{String.valueOf(idClienteFavorito)});
    }

    /** true si el destino del favorito aun no esta guardado entre los favoritos del cliente. */
    public boolean fnValidateFavorito(BeanFavorito beanFavorito) {
        // Negates the lookup: true means the place is new and may be added.
        return !fnExisteLugar("FAVORITO", beanFavorito);
    }

    /** true si el destino del favorito aun no esta guardado entre los lugares recientes. */
    public boolean fnValidateFavoritoReciente(BeanFavorito beanFavorito) {
        // Creates the table first, so the count does not fail on a device that has never saved a
        // recent place.
        fnCrearTablaReciente();
        return !fnExisteLugar("RECIENTE", beanFavorito);
    }

    /** Guarda un lugar reciente (en los campos de origen). */
    public void fnGrabarFavoritoReciente(BeanFavorito beanFavorito) {
        fnCrearTablaReciente();
        // Adds the row as given; fnValidateFavoritoReciente is the check that finds an existing
        // match.
        fnBD().insert("RECIENTE", null, fnValoresFavorito(beanFavorito));
    }

    /** Los lugares recientes los guarda solo la app; su tabla se crea al usarla. */
    private void fnCrearTablaReciente() {
        fnBD().execSQL("CREATE TABLE IF NOT EXISTS RECIENTE (idClienteFavorito INTEGER, idCliente INTEGER, "
                + "nombreOrigen TEXT, descripcionOrigen TEXT, latitudOrigen REAL, longitudOrigen REAL, "
                + "nombreDestino TEXT, descripcionDestino TEXT, latitudDestino REAL, longitudDestino REAL, "
                + "ruta INTEGER, favorito INTEGER)");
    }

    /** Si la tabla ya tiene, como lugar (campos de origen), el destino del favorito. */
    private boolean fnExisteLugar(String tabla, BeanFavorito beanFavorito) {
        // Compares the favorite's destination name with the stored origin names, ignoring case,
        // for the same client only. A null destination name becomes "", which matches only stored
        // empty names.
        return android.database.DatabaseUtils.queryNumEntries(fnBD(), tabla,
                "UPPER(nombreOrigen) = UPPER(?) AND idCliente = ?",
                new String[]{beanFavorito.getNombreDestino() == null ? "" : beanFavorito.getNombreDestino(),
                        String.valueOf(beanFavorito.getIdCliente())}) > 0;
    }

    private static ContentValues fnValoresCliente(BeanClienteUsuario cliente, int activo) {
        // Round-trips the client through JSON to get a separate copy, so clearing the image and
        // lstQueryMaestro does not change the caller's object. Both are left out of the stored
        // datos.
        BeanClienteUsuario copia = BeanMapper.fromJson(BeanMapper.toJson(cliente), BeanClienteUsuario.class);
        copia.setImage(null);
        copia.setLstQueryMaestro(null);
        ContentValues values = new ContentValues();
        // idCliente and email come from the original and go in their own columns, so queries can
        // filter on them without parsing the JSON.
        values.put("idCliente", cliente.getIdCliente());
        values.put("email", cliente.getEmail());
        values.put("activo", activo);
        values.put("datos", BeanMapper.toJson(copia));
        return values;
    }

    /**
     * Package-visible and static, so FILA_FAVORITO and the single-row inserts share one mapping.
     */
    static ContentValues fnValoresFavorito(BeanFavorito item) {
        ContentValues values = new ContentValues();
        values.put("idClienteFavorito", item.getIdClienteFavorito());
        values.put("idCliente", item.getIdCliente());
        values.put("nombreOrigen", item.getNombreOrigen());
        values.put("descripcionOrigen", item.getDescripcionOrigen());
        values.put("latitudOrigen", item.getLatitudOrigen());
        values.put("longitudOrigen", item.getLongitudOrigen());
        values.put("nombreDestino", item.getNombreDestino());
        values.put("descripcionDestino", item.getDescripcionDestino());
        values.put("latitudDestino", item.getLatitudDestino());
        values.put("longitudDestino", item.getLongitudDestino());
        // Booleans become 1 or 0, matching the == 1 test used when reading them back.
        values.put("ruta", item.isRuta() ? 1 : 0);
        values.put("favorito", item.isFavorito() ? 1 : 0);
        return values;
    }
}

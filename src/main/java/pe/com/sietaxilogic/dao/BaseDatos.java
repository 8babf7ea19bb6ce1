/*
 * Opens the app's SQLite file through one shared helper per application context and creates every
 * table the first time the file is opened. DaoMaestros calls getInstancia for each query and
 * writes through getWritableDatabase. The tables in TABLAS_MAESTRAS are emptied and refilled on
 * each download, while CLIENTE keeps its rows. onCreate runs only when the file does not exist
 * yet, and with VERSION fixed and onUpgrade empty, a change to a table here reaches only fresh
 * installs.
 */
package pe.com.sietaxilogic.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base de datos local de la app. Las tablas de datos maestros tienen los nombres y columnas que
 * usan las sentencias SQL que envia el servidor (lstQueryMaestro), y los de los beans.
 */
public class BaseDatos extends SQLiteOpenHelper {

    public static final String NOMBRE = "taxi.db";
    private static final int VERSION = 1;

    /**
     * Shared by LUGAR_FAVORITO and FAVORITO, so DaoMaestros.fnValoresFavorito can fill either one.
     * The RECIENTE table that DaoMaestros creates on first use repeats the same columns by hand,
     * so a change here has to be copied there.
     */
    private static final String COLUMNAS_FAVORITO = "(idClienteFavorito INTEGER, idCliente INTEGER, "
            + "nombreOrigen TEXT, descripcionOrigen TEXT, latitudOrigen REAL, longitudOrigen REAL, "
            + "nombreDestino TEXT, descripcionDestino TEXT, latitudDestino REAL, longitudDestino REAL, "
            + "ruta INTEGER, favorito INTEGER)";

    /** Tablas de datos maestros: se vacian antes de cada descarga. */
    public static final String[] TABLAS_MAESTRAS = {
            "TIPO_SERVICIO", "PARAMETRO", "MOTIVO_CANCELACION", "TIPO_PAGO", "TIPO_VEHICULO",
            "LUGAR_FAVORITO", "FAVORITO", "CAMPOS_XML_COMBO", "CAMPOS_XML_COMBO_ITEM", "CAMPOS_XML_TEXTO",
            "CENTRO_COSTO", "PASAJERO", "CODIGO_PROYECTO"
    };

    /**
     * Guarded by the synchronized getInstancia, and replaced whenever a different application
     * context arrives.
     */
    private static BaseDatos instancia;

    private final Context appContext;

    /** Una sola conexion por aplicacion (una nueva si la aplicacion cambio, como en las pruebas). */
    public static synchronized BaseDatos getInstancia(Context context) {
        // Using the application context keeps the static instance from holding an Activity.
        Context appContext = context.getApplicationContext();
        // Compares the contexts by identity. A new application context, as in a test, closes the
        // old helper before a new one is opened on the same file.
        if (instancia == null || instancia.appContext != appContext) {
            if (instancia != null) {
                instancia.close();
            }
            instancia = new BaseDatos(appContext);
        }
        return instancia;
    }

    private BaseDatos(Context appContext) {
        super(appContext, NOMBRE, null, VERSION);
        this.appContext = appContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CLIENTE is not in TABLAS_MAESTRAS, so master downloads never clear it. datos holds the
        // client as the JSON built by DaoMaestros.fnValoresCliente.
        db.execSQL("CREATE TABLE CLIENTE (idCliente INTEGER PRIMARY KEY, email TEXT, activo INTEGER, datos TEXT)");
        db.execSQL("CREATE TABLE TIPO_SERVICIO (idTipoServicio INTEGER PRIMARY KEY, descripcion TEXT)");
        db.execSQL("CREATE TABLE PARAMETRO (codParametro TEXT PRIMARY KEY, valor TEXT)");
        db.execSQL("CREATE TABLE MOTIVO_CANCELACION (idMotivo INTEGER PRIMARY KEY, descripcion TEXT)");
        db.execSQL("CREATE TABLE TIPO_PAGO (idTipoPago INTEGER PRIMARY KEY, descripcion TEXT)");
        db.execSQL("CREATE TABLE TIPO_VEHICULO (idTipoVehiculo INTEGER PRIMARY KEY, descripcion TEXT)");
        // Both favorite tables use one column set and have no primary key, so the database accepts
        // repeated rows.
        db.execSQL("CREATE TABLE LUGAR_FAVORITO " + COLUMNAS_FAVORITO);
        db.execSQL("CREATE TABLE FAVORITO " + COLUMNAS_FAVORITO);
        db.execSQL("CREATE TABLE CAMPOS_XML_COMBO (idCampo INTEGER, etiqueta TEXT, nombre TEXT, idCliente INTEGER)");
        db.execSQL("CREATE TABLE CAMPOS_XML_COMBO_ITEM (idCampo INTEGER, codigo TEXT, descripcion TEXT, idCliente INTEGER)");
        db.execSQL("CREATE TABLE CAMPOS_XML_TEXTO (idCampo INTEGER, etiqueta TEXT, nombre TEXT, obligatorio INTEGER, idCliente INTEGER)");
        // Centros de costo y pasajeros de la empresa del cliente corporativo
        db.execSQL("CREATE TABLE CENTRO_COSTO (idCentroCosto INTEGER, codigo TEXT, descripcion TEXT, idCliente INTEGER)");
        db.execSQL("CREATE TABLE CODIGO_PROYECTO (codigo TEXT, descripcion TEXT, idCliente INTEGER)");
        db.execSQL("CREATE TABLE PASAJERO (idPasajero INTEGER, nombre TEXT, correo TEXT, telefono TEXT, "
                + "idCentroCosto INTEGER, centroCosto TEXT, idCliente INTEGER)");
    }

    /**
     * Left empty. Because VERSION stays 1, this is never called, and the existing tables keep
     * their current shape.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

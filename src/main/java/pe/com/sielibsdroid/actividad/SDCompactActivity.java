/*
 * Base activity that adds three things around the platform lifecycle. onCreate stores the activity
 * as context and then calls the subclass's subSetControles. The overridden setContentView(int)
 * fills every field marked with SDBindView by reflection. HTTP results arrive through
 * subSetHttpResultado, which stores each one by its process key, shows its message and calls
 * subAccDesMensaje; the getters then read the result back by that key. Permission checks go
 * through checkPermission and askPermission, and the outcome comes back folded into a single flag
 * in requestPermissions(int, boolean).
 */
package pe.com.sielibsdroid.actividad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;

/**
 * Actividad base: onCreate llama a subSetControles, setContentView enlaza los campos
 * {@link SDBindView}, y las peticiones HTTP dejan su resultado aqui y avisan por subAccDesMensaje.
 */
public abstract class SDCompactActivity extends AppCompatActivity {

    public Context context;
    protected String TAG = getClass().getSimpleName();

    /**
     * Holds one entry per process key; a later result with the same key replaces the earlier one.
     */
    private final Map<Long, SDHttpConexion> httpConexiones = new HashMap<>();

    protected abstract void subSetControles();

    /** Respuesta de una peticion HTTP; id es la clave de proceso de la peticion. */
    public void subAccDesMensaje(long id) {
    }

    /** Resultado de askPermission: concedido es true cuando se dieron todos los permisos. */
    public void requestPermissions(int requestCode, boolean concedido) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before subSetControles so that the subclass can already use it there.
        context = this;
        subSetControles();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Walks from the concrete class up to SDCompactActivity without including it. Annotated
        // fields of intermediate base activities are bound too, but fields declared in this class
        // never are. Only this overload binds; setContentView(View) does not.
        for (Class<?> clazz = getClass(); clazz != SDCompactActivity.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                SDBindView bindView = field.getAnnotation(SDBindView.class);
                if (bindView != null) {
                    try {
                        field.setAccessible(true);
                        // A view ID that is missing from the layout leaves the field null. The
                        // field's type must accept the view that is found, because Field.set
                        // throws IllegalArgumentException otherwise.
                        field.set(this, findViewById(bindView.value()));
                    } catch (IllegalAccessException e) {
                        Log.e(TAG, "No se pudo enlazar " + field.getName(), e);
                    }
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return this;
    }

    /** Oculta el teclado de la vista con el foco. */
    public void keyboardHide() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Iconos de la barra de estado oscuros (true, para fondos claros) o claros (false). */
    public void setStatusBarDark(boolean dark) {
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
    }

    /** El color (ARGB) de un recurso de color. */
    public int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public boolean checkPermission(String[] permissions) {
        // An empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void askPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result, which is what a cancelled request returns, and then
        // requires every entry to be granted. One denial out of two permissions gives false.
        boolean concedido = grantResults.length > 0;
        for (int result : grantResults) {
            concedido &= result == PackageManager.PERMISSION_GRANTED;
        }
        requestPermissions(requestCode, concedido);
    }

    /**
     * Guarda el resultado de una peticion bajo su clave de proceso, muestra su mensaje (el del
     * servidor en los resultados *_MSG; el de la falta de conexion en ERROR_NOMSG) y llama a
     * subAccDesMensaje. Se llama en el hilo de la interfaz.
     */
    public void subSetHttpResultado(SDHttpConexion conexion) {
        // The int key is widened to long so it matches the keys used by getHttpConexion and the
        // other getters.
        httpConexiones.put((long) conexion.getIiProcessKey(), conexion);
        // The message is never null here, because SDHttpConexion stores null as empty, so isEmpty
        // cannot fail.
        if (!conexion.getMensaje().isEmpty()) {
            SDToast.showToastCustom(this, conexion.getMensaje());
        }
        subAccDesMensaje(conexion.getIiProcessKey());
    }

    public SDHttpConexion getHttpConexion(long id) {
        return httpConexiones.get(id);
    }

    public ConfiguracionLib.EnumServerResponse getIdHttpResultado(long id) {
        SDHttpConexion conexion = httpConexiones.get(id);
        // An unknown key reads as ERROR_NOMSG, the same as a failed request without a message, and
        // getHttpResultado gives an empty message for it.
        return conexion == null ? ConfiguracionLib.EnumServerResponse.ERROR_NOMSG : conexion.getResultado();
    }

    public String getHttpResultado(long id) {
        SDHttpConexion conexion = httpConexiones.get(id);
        return conexion == null ? "" : conexion.getMensaje();
    }
}

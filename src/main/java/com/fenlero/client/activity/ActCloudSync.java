/*
 * Runs at start-up so that four connection values (service name, URL, server and MQTT host) are
 * stored in preferences before ActSplash opens. onCreate builds the permission list and either
 * moves on through go() or asks for permissions, whose answer comes back in requestPermissions.
 * go() skips fetching when the stored fetch time is recent. Values come either from a Remote
 * Config fetch, which restarts itself until all four are non-empty, or from a parameter list
 * handled in subAccDesMensaje, whose ERROR_NOMSG results are retried a fixed number of times. Both
 * paths merge new values with stored ones, so a blank value keeps the earlier one, and they set
 * key_ParameterConnection before moving on.
 */
package com.fenlero.client.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fenlero.client.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sietaxilogic.bean.BeanRespuesta;
import pe.com.sietaxilogic.bean.GrParametro;
import pe.com.sietaxilogic.util.Client;
import pe.com.sietaxilogic.util.Enums;
import pe.com.sietaxilogic.util.Util;
import pe.com.sietaxilogic.util.UtilClient;

/**
 * First screen. It requests permissions, then resolves the service endpoints from Remote Config,
 * falling back to a bundled asset, and stores them in preferences. Then it hands over to
 * ActSplash.
 */
public class ActCloudSync extends SDCompactActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Request code passed to askPermission in validatePermission and matched in
     * requestPermissions; any other code is ignored there.
     */
    private final static int PERMISSION_REQUEST = 100;
    /**
     * Filled by assignPermissios in onCreate before validatePermission reads it, and read again in
     * the fetch callback to decide whether to open ActSplash; being static, it is shared by every
     * instance of this screen.
     */
    private static String[] PERMISSIONS;
    /**
     * Process key compared with getHttpConexion(process).getIiProcessKey() to tell whether an HTTP
     * result or a retry belongs to the endpoint download.
     */
    private int PROCESS_OBTENER_IP = 1;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Counts ERROR_NOMSG retries in validarContadorError; reset to 0 once the limit is passed.
     */
    private int cantIntentosErrorServer = 0;
    /**
     * Flipped on each server-error retry by subVerificarUseServer.
     */
    private boolean isUseServerBackupFlag = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.assignPermissios();
        // PERMISSIONS must be built first, because validatePermission passes it to checkPermission
        // and askPermission.
        this.validatePermission();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestPermissions(int requestCode, boolean concedido) {
        switch (requestCode) {
            case PERMISSION_REQUEST: {
                if (concedido) {
                    Log.e("PERMISSIONS", "Permisos concedidos");
                    this.go();
                } else {
                    Log.e("PERMISSIONS", "Permisos denegados");
                    SDDialog.showAlertDialogListener(this, getString(R.string.mp_act_cloud_no_permisos), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void subSetControles() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_could_sync);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 lets every fetchAndActivate call, including the repeated
        // ones in subHttpObtenerIp, go to the server instead of being throttled to cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Starts a fetch here without checking permissions; the success branch in subHttpObtenerIp
        // checks them before it leaves the screen.
        this.subHttpObtenerIp();
    }


    /**
     * Clients for which fnIfClientSendSms is true ask only for calling and phone state. Others
     * also ask for fine and coarse location and, on Android 13 (TIRAMISU) and later, for posting
     * notifications, which is a runtime permission only from that level.
     */
    private void assignPermissios() {

        List<String> listPermisos = new ArrayList<>();

        if (!UtilClient.fnIfClientSendSms(this)) {
            listPermisos.add(Manifest.permission.CALL_PHONE);
            listPermisos.add(Manifest.permission.READ_PHONE_STATE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listPermisos.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            listPermisos.add(Manifest.permission.ACCESS_FINE_LOCATION);
            listPermisos.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            listPermisos.add(Manifest.permission.CALL_PHONE);
            listPermisos.add(Manifest.permission.READ_PHONE_STATE);
        }

        // Copies the list into the static array that checkPermission and askPermission receive.
        PERMISSIONS = new String[listPermisos.size()];
        for (int i = 0; i < listPermisos.size(); i++) {
            PERMISSIONS[i] = listPermisos.get(i);
        }
    }

    /**
     * ActSplash is only started here; finish() takes this screen off the back stack, so pressing
     * back does not return to it.
     */
    private void fnGoToCodigoSplash() {
        startActivity(new Intent(context, ActSplash.class));
        finish();
    }

    /**
     * Retry after an ERROR_NOMSG result. It flips the backup-server flag, calls
     * subDetenerServicioPush, then after one second re-enters go() only if the failed call was the
     * endpoint download. go() may then skip the download and open ActSplash if the stored fetch
     * time is recent.
     */
    public void fnVolverConsultarPorErrorServidor(long process) {
        Log.w("ewe", "[fnVolverConsultarPorErrorServidor]-> process: " + process);
        this.subVerificarUseServer();
        this.subDetenerServicioPush();
        // A total equal to the interval gives a single one-second wait; only onFinish does work.
        new CountDownTimer(1000L, 1000L) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    go();
                }
            }
        }.start();
    }

    public void subDetenerServicioPush() {

    }

    /**
     * Chooses where to go once permissions are granted. For the demo client code, compared
     * ignoring case, an empty NEXUS_TAXI client code opens ActCodigoDemo instead and finishes this
     * screen. Otherwise both branches behave alike: fetch again when subNeedDownloadAmazonToday
     * reports stale values, else open ActSplash.
     */
    private void go() {
        if (Util.fnGetCodNexusClientProperties(this).equalsIgnoreCase("NXVDEMO")) {
            Log.e("xxx", "splash");
            if (Enums.EnumNexusClients.NEXUS_TAXI.getCodNexusClient(this).equals("")) {
                startActivity(new Intent(this, ActCodigoDemo.class));
                finish();
                return;
            }

            if (subNeedDownloadAmazonToday()) {
                this.subHttpObtenerIp();
            } else {
                Log.e("xxx", "splash22");
                this.fnGoToCodigoSplash();
            }

        } else {
            if (subNeedDownloadAmazonToday()) {
                this.subHttpObtenerIp();
            } else {
                Log.e("xxx", "splash 1");
                this.fnGoToCodigoSplash();
            }
        }
    }

    /**
     * Result handler for HTTP calls, keyed by process id. Success on the endpoint process parses
     * the response, and ERROR_MSG falls back through subValidateAppDemo. ERROR_NOMSG is retried
     * for any process, since that branch does not check the process key.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(this.getClass().getSimpleName(), "process:" + process);
        Log.v(this.getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(process));
        switch (this.getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG: {
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    Log.e("xxx", "splash 333");
                    this.subConfigurarAmazon(process);
                }
                break;
            }
            case ERROR_MSG: {
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    Log.e(this.getClass().getSimpleName(), "ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
                    this.subValidateAppDemo();
                }
                break;
            }
            case ERROR_NOMSG: {
                this.validarContadorError(process);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns the response list into a code-to-value map, where a repeated code keeps its last
     * value, then takes SERVICE_NAME, URL_SERVER, SERVER and MQTT_HOST. A missing code makes get
     * return null and trim throw, which lands in the catch. Every outcome opens ActSplash.
     * key_ParameterConnection ends as key_pcCompany only when validation passes, and as
     * key_UrlName otherwise.
     */
    private void subConfigurarAmazon(long process) {
        try {

            BeanRespuesta response = (BeanRespuesta) getHttpConexion(process).getHttpResponseObject();
            List<Object> lista = response.getLista();
            Map<String, String> mapProperties = new HashMap<>();
            if (lista != null) {
                if (lista.size() > 0) {
                    for (Object obj : lista) {
                        // Each element is written to JSON and read back as GrParametro, so any
                        // object whose JSON carries the matching fields is accepted.
                        String jsonList = BeanMapper.toJson(obj);
                        Log.i(this.getClass().getSimpleName(), "jsonList:" + jsonList);
                        GrParametro parametro = BeanMapper.fromJson(jsonList, GrParametro.class);
                        mapProperties.put(parametro.getCodParametro(), parametro.getValor());
                    }
                    // guardamos el codigo de la empresa
                    SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                    HashMap<String, String> mapUrlServices = new HashMap<>();
                    mapUrlServices.put("key_ServiceName", mapProperties.get("SERVICE_NAME").trim());
                    mapUrlServices.put("key_UrlName", mapProperties.get("URL_SERVER").trim());
                    mapUrlServices.put("key_Server", mapProperties.get("SERVER").trim());
                    mapUrlServices.put("key_MqttHost", mapProperties.get("MQTT_HOST").trim());
                    // Passes unless some value is blank and no earlier value is stored under its
                    // key.
                    if (this.subValidateErrorProperties(mapUrlServices)) {
                        this.subValidateAndwritePreference(mapUrlServices);
                        Log.i(this.getClass().getSimpleName(), "ACTUALIZADO CORRECTAMENTE");
                        SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                        this.fnGoToCodigoSplash();
                    } else {
                        Log.e(this.getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                        SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
                        this.fnGoToCodigoSplash();
                    }
                } else {
                    Log.e(this.getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                    SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
                    this.fnGoToCodigoSplash();
                }
            } else {
                Log.e(this.getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
                this.fnGoToCodigoSplash();
            }

        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());
            SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
            this.fnGoToCodigoSplash();
        }
    }

    /**
     * Reads the bundled params.properties asset. If it cannot be opened or read, the error is
     * logged and the Properties are returned as loaded, possibly empty, so the callers'
     * getProperty calls then yield their empty-string defaults.
     */
    private Properties loadLocalParams() {
        Properties properties = new Properties();
        try (InputStream inputStream = getAssets().open("params.properties")) {
            properties.load(inputStream);
        } catch (IOException e) {
            Log.e(TAG, "Error leyendo params.properties", e);
        }
        return properties;
    }

    /**
     * Fetches and activates Remote Config, then reads four values under keys built from the
     * client-code prefix; for example, prefix P reads P_SERVER and P_MQTT_HOST. Three client kinds
     * read the service name and URL from the _NEW keys. A failed fetch, or any value still empty
     * after the asset fallback, starts a new fetch at once, and this path keeps no attempt count.
     */
    private void subHttpObtenerIp() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            String prefijoClient = Enums.ParamProperties.COD_NEXUS_CLIENT.getProperty(context);
                            String serviceName;
                            String urlServer;
                            String server = mFirebaseRemoteConfig.getString(prefijoClient + "_SERVER");
                            String mqttHost = mFirebaseRemoteConfig.getString(prefijoClient + "_MQTT_HOST");
                            if (Client.isPeruTaxi(context) ||
                                    Client.isTaxiMolinaTour(context) ||
                                    Client.isCorporativo(context)) {
                                serviceName = mFirebaseRemoteConfig.getString(prefijoClient + "_SERVICE_NAME_NEW");
                                urlServer = mFirebaseRemoteConfig.getString(prefijoClient + "_URL_SERVER_NEW");
                            } else {
                                serviceName = mFirebaseRemoteConfig.getString(prefijoClient + "_SERVICE_NAME");
                                urlServer = mFirebaseRemoteConfig.getString(prefijoClient + "_URL_SERVER");
                            }

                            // valores locales de respaldo cuando Remote Config no trae el parametro
                            Properties paramsLocal = loadLocalParams();
                            Log.e(TAG, "onComplete: " + BeanMapper.toJson(paramsLocal));
                            // getString returns an empty string for a key with no value, so an
                            // empty result is what triggers the asset fallback.
                            if (serviceName.isEmpty()) {
                                serviceName = paramsLocal.getProperty("SERVICE_NAME", "");
                            }
                            if (urlServer.isEmpty()) {
                                urlServer = paramsLocal.getProperty("URL_SERVER", "");
                            }
                            if (server.isEmpty()) {
                                server = paramsLocal.getProperty("SERVER", "");
                            }
                            if (mqttHost.isEmpty()) {
                                mqttHost = paramsLocal.getProperty("MQTT_HOST", "");
                            }

                            Log.i(getClass().getSimpleName(), "jsonList:" + serviceName);
                            Log.i(getClass().getSimpleName(), "jsonList:" + urlServer);
                            Log.i(getClass().getSimpleName(), "jsonList:" + server);
                            Log.i(getClass().getSimpleName(), "jsonList:" + mqttHost);
                            // guardamos el codigo de la empresa
                            SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                            HashMap<String, String> mapUrlServices = new HashMap<>();
                            mapUrlServices.put("key_ServiceName", serviceName);
                            mapUrlServices.put("key_UrlName", urlServer);
                            mapUrlServices.put("key_Server", server);
                            mapUrlServices.put("key_MqttHost", mqttHost);
                            // All four values must be non-empty to go on. If both Remote Config
                            // and the asset lack a key, the fetch keeps repeating.
                            if (serviceName.isEmpty() || urlServer.isEmpty() || server.isEmpty() || mqttHost.isEmpty()) {
                                subHttpObtenerIp();
                            } else {
                                if (subValidateErrorProperties(mapUrlServices)) {
                                    subValidateAndwritePreference(mapUrlServices);
                                    Log.i(getClass().getSimpleName(), "ACTUALIZADO CORRECTAMENTE");
                                    SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_pcCompany");

                                    // subNeedDownloadAmazonToday reads this stored time, which
                                    // lets a later go() skip fetching and open ActSplash directly.
                                    SDPreference.fnWrite(context, "PREFERENCE_KEY_FECHA_AMAZON", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                                    // Goes on once, after the permissions: the other fetch then finds the screen finishing.
                                    if (checkPermission(PERMISSIONS) && !isFinishing()) fnGoToCodigoSplash();
                                } else {
                                    subHttpObtenerIp();
                                }
                            }
                        } else {
                            subHttpObtenerIp();
                        }
                    }
                });
    }

    /**
     * Decides whether the stored endpoints are stale, and a missing or unparsable timestamp counts
     * as stale. For example, a fetch 47 hours ago gives toDays = 1, so no new fetch; 49 hours
     * gives 2, so a new fetch.
     */
    private boolean subNeedDownloadAmazonToday() {
        String fechaDescargadaStr = SDPreference.fnRead(this, "PREFERENCE_KEY_FECHA_AMAZON");
        if (fechaDescargadaStr.isEmpty()) {
            return true;
        }

        long daysDiffIncrement = 0;
        try {
            long timeStart = Long.parseLong(fechaDescargadaStr);
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(timeStart);

            Calendar endDate = Calendar.getInstance();

            long end = endDate.getTimeInMillis();
            long start = startDate.getTimeInMillis();

            long dateIncrement = end - start;
            daysDiffIncrement = TimeUnit.MILLISECONDS.toDays(dateIncrement);

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        // toDays truncates, so this needs at least two whole days since the last stored download.
        // A clock set back before the stored time gives a negative count and also returns false.
        return daysDiffIncrement > 1;
    }

    /**
     * Writes each non-blank value under its own key. A blank value leaves whatever is already
     * stored, so a partial answer does not erase an earlier value.
     */
    private void subValidateAndwritePreference(HashMap<String, String> mapUrlServices) {
        for (String key : mapUrlServices.keySet()) {
            String readKey = SDPreference.fnRead(getApplicationContext(), key);
            if (mapUrlServices.get(key).equals("")) {
                if (readKey.equals("")) {
                    // do nothing
                }
            } else { //write new key
                SDPreference.fnWrite(getApplicationContext(), key, mapUrlServices.get(key));
            }
        }
    }

    /**
     * Fallback when the endpoint download fails. For the demo client, compared case-sensitively
     * unlike in go(), a bottom sheet offers to retry through subHttpObtenerIp or to exit the app.
     * Any other client marks key_UrlName and opens ActSplash with whatever values are already
     * stored.
     */
    private void subValidateAppDemo() {
        if (Util.fnGetCodNexusClientProperties(this).equals("NXVDEMO")) {
            SDDialog.showDialogBottomSheetListener(context, getString(R.string.mg_no_conectar_servidor), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subHttpObtenerIp();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SDActivityGestor().exitApplication(context, false);
                }
            });
        } else {
            SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "key_UrlName");
            this.fnGoToCodigoSplash();
        }
    }

    /**
     * Returns false as soon as a key has a blank new value and nothing stored yet. A blank value
     * with a stored one still passes, because subValidateAndwritePreference then keeps the stored
     * value.
     */
    private boolean subValidateErrorProperties(HashMap<String, String> mapUrlServices) {
        boolean isvalid = true;
        for (String key : mapUrlServices.keySet()) {
            String readKey = SDPreference.fnRead(getApplicationContext(), key);
            if (mapUrlServices.get(key).equals("")) {
                if (readKey.equals("")) {
                    isvalid = false;
                    break;
                }
            }
        }
        return isvalid;
    }

    /**
     * Toggles the flag and returns its new value. fnVolverConsultarPorErrorServidor calls it once
     * per retry, so the flag alternates between retries.
     */
    private boolean subVerificarUseServer() {
        if (isUseServerBackupFlag) {
            isUseServerBackupFlag = false;  // then use main server
            return false;
        } else {
            isUseServerBackupFlag = true; // then use backup server
            return true;
        }
    }

    /**
     * The check runs before the increment, so counts 0 to 3 retry. Errors one to four each retry,
     * and the fifth resets the count to 0 and falls back through subValidateAppDemo.
     */
    private void validarContadorError(long process) {
        if (this.cantIntentosErrorServer <= 3) {
            this.cantIntentosErrorServer++;
            this.fnVolverConsultarPorErrorServidor(process);
        } else {
            this.cantIntentosErrorServer = 0;
            Log.e(this.getClass().getSimpleName(), "ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
            this.subValidateAppDemo();
        }
    }

    /**
     * If permissions are already granted, go() runs at once. Otherwise the answer arrives later in
     * requestPermissions with PERMISSION_REQUEST.
     */
    private void validatePermission() {
        if (checkPermission(PERMISSIONS)) {
            this.go();
        } else {
            askPermission(PERMISSIONS, PERMISSION_REQUEST);
        }
    }

}

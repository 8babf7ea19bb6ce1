package pe.com.sietaxilogic.bean;

import java.util.HashMap;

/**
 * Configuracion del cliente: la peticion lleva la version de la app y el equipo; la respuesta, ademas, los valores de configuracion del servidor.
 */
public class BeanConfig {

    private String codApp;
    private String codTipoCliente;
    private int idCliente;
    private String versionName;
    private int versionCode;
    private String deviceName;
    private int versionSDK;
    private String imei;
    private boolean updateImei;
    private HashMap<String, String> valores;

    public String getCodApp() {
        return codApp;
    }

    public void setCodApp(String codApp) {
        this.codApp = codApp;
    }

    public String getCodTipoCliente() {
        return codTipoCliente;
    }

    public void setCodTipoCliente(String codTipoCliente) {
        this.codTipoCliente = codTipoCliente;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVersionSDK() {
        return versionSDK;
    }

    public void setVersionSDK(int versionSDK) {
        this.versionSDK = versionSDK;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isUpdateImei() {
        return updateImei;
    }

    public void setUpdateImei(boolean updateImei) {
        this.updateImei = updateImei;
    }

    public HashMap<String, String> getValores() {
        return valores;
    }

    public void setValores(HashMap<String, String> valores) {
        this.valores = valores;
    }
}

/*
 * Collects app and device identity for a client: app and client-type codes, client id, version
 * name and code, device name, SDK level, IMEI and an update flag. Every field has a setter and
 * none has a getter, so this class gives no way to read the values back.
 */
package pe.com.sietaxilogic.bean;

/**
 * Configuracion del cliente: la version de la app y el equipo.
 */
public class BeanConfig {

    private String codApp;
    private String codTipoCliente;
    private int idCliente;
    private String versionName;
    /**
     * versionCode and versionSDK are ints and versionName is free text. Nothing here compares or
     * validates them.
     */
    private int versionCode;
    private String deviceName;
    private int versionSDK;
    private String imei;
    /**
     * updateImei starts false and changes only through setUpdateImei.
     */
    private boolean updateImei;

    public void setCodApp(String codApp) {
        this.codApp = codApp;
    }

    public void setCodTipoCliente(String codTipoCliente) {
        this.codTipoCliente = codTipoCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setVersionSDK(int versionSDK) {
        this.versionSDK = versionSDK;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUpdateImei(boolean updateImei) {
        this.updateImei = updateImei;
    }
}

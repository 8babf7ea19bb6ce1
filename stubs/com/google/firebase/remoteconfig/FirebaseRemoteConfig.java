/*
 * Stand-in for Firebase Remote Config (not served by any registry here). fetchAndActivate() loads
 * the properties file named by the system property "remoteconfig.properties"; getString answers
 * "" for a key that the file does not have, or when no file is set, as the real service does.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String SETTING = "remoteconfig.properties";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Properties activos = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here, unlike Firebase, which applies them.
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        String archivo = System.getProperty(SETTING, "");
        Properties leidos = new Properties();
        if (!archivo.isEmpty()) {
            try (InputStream in = new FileInputStream(archivo)) {
                leidos.load(in);
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        activos = leidos;
        // This is always true here, while Firebase gives false when the fetched values were
        // already activated.
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return activos.getProperty(key, "");
    }
}

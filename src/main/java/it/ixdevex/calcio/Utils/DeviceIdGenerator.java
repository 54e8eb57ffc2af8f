/*
 * Builds one process-wide device identifier from the Android ID, the hardware serial and, as a
 * fallback, the telephony device ID, and reconciles it with an identifier stored in preferences.
 * The private constructor reads the raw values and then calls resolveDeviceId to combine them, and
 * getInstance creates that object once and returns it on every later call. setDeviceId(Context)
 * stores the combined id directly. setDeviceId(Context, Object) decides whether to ask the server
 * to move from getDeviceIdPre48 to the new id, writes the outcome to preferences and notifies the
 * given lock once that decision or request ends.
 */
package it.ixdevex.calcio.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import it.eng.bms.android.libs.utilities.EngTask;
import it.eng.bms.android.libs.utilities.HttpManager;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.enumeration.PREFS;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class DeviceIdGenerator {

    /**
     * Created by the first getInstance call; every later call returns it whatever context is
     * passed.
     */
    private static DeviceIdGenerator sharedInstance = null;
    private MessageDigest messageDigest;
    private TelephonyManager telephonyManager;

    private String telephonyDeviceId;
    private String serialNumber;
    private String androidId;
    private String macAddress;
    private String deviceId;
    private String deviceIdPre48;

    private String logTag = "DeviceIdGenerator";
    private String logTagManaging = "DeviceIdManaging";

    /**
     * Reads every source before resolveDeviceId runs, so the combined id reflects only what was
     * available at construction; a permission granted later does not change this instance.
     */
    private DeviceIdGenerator(Context context) {
        try {
            // If MD5 is unavailable the exception is swallowed and messageDigest stays null.
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignore) {
        }
        // TelephonyManager.getDeviceId needs READ_PHONE_STATE, so without that permission
        // telephonyDeviceId stays null and resolveDeviceId skips it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyDeviceId = telephonyManager.getDeviceId();
            Data.d(logTag, "get telephonyDeviceId='" + telephonyDeviceId + "'");
        }
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Data.d(logTag, "get androidId='" + androidId + "'");
        if (AndroidVersionUtils.get().hasOreo()){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Build.getSerial needs READ_PHONE_STATE; without it the Build.SERIAL field is
                // read instead.
                serialNumber = Build.getSerial();
                Data.d(logTag, "get serialNumberOREO='" + serialNumber + "'");
            } else {
                serialNumber = Build.SERIAL;
            }
        } else {
            try {
                // read ro.serialno through the hidden SystemProperties class
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                // SystemProperties.get is static, so the receiver argument is ignored. When
                // ro.serialno is unset the Build.UNKNOWN default is returned, and because it is
                // non-blank it still ends up in deviceId. Any reflection failure leaves
                // serialNumber null.
                serialNumber = (String) (get.invoke(c, "ro.serialno", Build.UNKNOWN));
                Data.d(logTag, "get serialNumber='" + serialNumber + "'");
            } catch (Exception e) {
                Data.w(logTag, "impossible to load serial number: " + e.getMessage());
            }
        }
        resolveDeviceId();
    }

    /**
     * The context is used only on the first call, to read the sources; the instance does not keep
     * it.
     */
    public static DeviceIdGenerator getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new DeviceIdGenerator(context);
        }
        return sharedInstance;
    }

    /**
     * Combines the sources in priority order: a non-blank Android ID, then "_" plus a non-blank
     * serial (or the serial alone), then the telephony id, and finally a random UUID. Example:
     * androidId "a1b2" and serial "XY9" give "a1b2_XY9". With both null and telephony id "3569"
     * the result is "3569". Once this method has run, deviceId is never null.
     */
    private void resolveDeviceId() {
        if (androidId != null && !androidId.trim().isEmpty()) {
            deviceId = androidId;
            Data.d(logTag, "set deviceId='" + deviceId + "'");
        }
        if (serialNumber != null && !serialNumber.trim().isEmpty()) {
            if (deviceId != null) {
                deviceId = deviceId + "_" + serialNumber;
                Data.d(logTag, "set deviceId='" + deviceId + "'");
            } else {
                deviceId = serialNumber;
                Data.d(logTag, "set deviceId='" + deviceId + "'");
            }
        }
        // Neither step above stores a blank value, so this is reached only with null: the
        // telephony id is used only when both Android ID and serial are missing or blank.
        if (deviceId == null || deviceId.isEmpty()) {
            if (telephonyDeviceId != null && !telephonyDeviceId.trim().isEmpty()) {
                deviceId = telephonyDeviceId;
                Data.d(logTag, "set deviceId='" + deviceId + "'");
            }
        }
        if (deviceId != null) {
            Data.d(logTag, "created deviceId='" + deviceId + "' by telephonyDeviceId, androidId, serialNumber");
        } else {
            // Last resort, giving a different value on every construction.
            deviceId = UUID.randomUUID().toString();
            Data.w(logTag, "impossible to create deviceId by telephonyDeviceId, androidId, serialNumber; " + "generated random deviceId='" + deviceId + "'");
        }
        Data.i(logTag, "created deviceId='" + deviceId + "'");
    }

    public String getDeviceIdPre48() {
        return deviceIdPre48;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getTelephonyDeviceId() {
        return telephonyDeviceId;
    }


    /**
     * Writes the combined id under U_DEVICE_ID with no server call and no change to the
     * U_CHANGE_DEVICE_ID_DONE flag.
     */
    public void setDeviceId(Context context) {
        Preferences.setDevId(context, PREFS.U_DEVICE_ID, getDeviceId());
    }

    /**
     * Each branch ends by calling notify on lock, either directly or from the task callback, which
     * wakes a thread waiting on it. Once U_CHANGE_DEVICE_ID_DONE is true, nothing is sent again
     * and the stored id is left as it is.
     */
    public void setDeviceId(final Context context, final Object lock) {
            boolean oldDeviceIdOptionPerformed = Preferences.getBoolean(context, PREFS.U_CHANGE_DEVICE_ID_DONE, false);
            if (!oldDeviceIdOptionPerformed) {
                Data.d(logTagManaging, "deviceId and deviceIdPre48 are not equals; calling changeDevId ENG API...");
                final Map<String, String> changeDevIdParams = new HashMap<>();
                // This local androidId shadows the field and holds the combined deviceId, not the
                // raw Android ID. It is sent as the new id, and oldDevId is sent as the previous
                // one.
                final String androidId = DeviceIdGenerator.getInstance(context).getDeviceId();
                final String oldDevId = DeviceIdGenerator.getInstance(context).getDeviceIdPre48();

                changeDevIdParams.put("deviceId", oldDevId);
                changeDevIdParams.put("androidId", androidId);
                Data.d(logTagManaging, "changeDevId not executed");

                    // On the Marshmallow branch, an old id equal to the MAC address (ignoring
                    // case) is replaced by the new id locally with no server call. The done flag
                    // is not set, so the same check runs again on the next call.
                    if (AndroidVersionUtils.get().hasMarshmallow() && oldDevId != null && (oldDevId.equalsIgnoreCase(getInstance(context).getMacAddress()))) {
                        synchronized (lock) {
                            lock.notify();
                        }
                        Preferences.setString(context, PREFS.U_DEVICE_ID, androidId);
                        Data.e(logTagManaging, "deviceId create with macAddress in android >=M, deviceId set to: " + androidId + "change deviceId not execute");
                    }
                    else if (!androidId.equals(oldDevId) && StringUtils.isNotBlank(oldDevId)) {
                        // The task runs on AsyncTask's thread pool and posts both ids in the
                        // request body to the changeDevId URL from the config, so this method
                        // returns before any response arrives.
                        new EngTask(context, new EngTask.OnTaskListener() {
                            @Override
                            public void onTaskSuccess(Object responseObject, Type type, boolean fromCache) {
                                Response response = (Response) responseObject;
                                // Only HTTP 200 marks the change as done. Any other code, or a
                                // null response, keeps the old id stored and leaves the flag
                                // false, so the request is tried again on a later call.
                                if ((response != null) && (response.getResponseCode() == HttpURLConnection.HTTP_OK)) {
                                    Preferences.setString(context, PREFS.U_DEVICE_ID, androidId);
                                    Preferences.setBoolean(context, PREFS.U_CHANGE_DEVICE_ID_DONE, true);
                                    Data.i(logTagManaging, "changeDevId response SUCCESS; set deviceId='" + androidId + " to SharedPreferences('" + PREFS.U_DEVICE_ID + "')");
                                    Data.i(logTagManaging, "set SharedPreferences('" + PREFS.U_CHANGE_DEVICE_ID_DONE + "') flag to true");
                                }
                                else {
                                    Preferences.setString(context, PREFS.U_DEVICE_ID, oldDevId);
                                    if (response != null) {
                                        Data.e(logTagManaging, "changeDevId response FAILED: " + response.getResponseCode() + "; set deviceId to deviceIdPre48='" + oldDevId + "'");
                                    } else {
                                        Data.e(logTagManaging, "changeDevId response FAILED: Response is null; set deviceId to deviceIdPre48='" + oldDevId + "'");
                                    }
                                }
                                synchronized (lock) {
                                    lock.notify();
                                }
                            }

                            @Override
                            public void onTaskException(Exception exc) {
                                // A request that throws also falls back to the old id and leaves
                                // the flag unset.
                                Preferences.setString(context, PREFS.U_DEVICE_ID, oldDevId);
                                synchronized (lock) {
                                    lock.notify();
                                }
                                Data.e(logTagManaging, "changeDevId response FAILED; set deviceId to deviceIdPre48='" + oldDevId + "', " + exc.getMessage());
                            }
                        }).setParams(changeDevIdParams).setRequestMethod(HttpManager.REQUEST_METHOD.POST).setPostParamsPlace(HttpManager.POST_PARAMS_PLACE.BODY).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(context).getChangeDevId());

                }
                else {
                // Reached when the old id is blank or equal to the new one; nothing is written,
                // and the stored id is only read for the message.
                Data.i(logTagManaging, "changeDevId done; loaded deviceId='" + Preferences.getString(context, PREFS.U_DEVICE_ID, null) + "' " + "from SharedPreferences('" + PREFS.U_DEVICE_ID + "')");
                synchronized (lock) {
                    lock.notify();
                }
            }
        }
        else{
            // Change already recorded as done: this branch only notifies.
            synchronized (lock) {
                lock.notify();
            }
            Data.i(logTagManaging, "changeDevId done; loaded deviceId='" + Preferences.getString(context, PREFS.U_DEVICE_ID, null) + "' " + "from SharedPreferences('" + PREFS.U_DEVICE_ID + "')");
        }
    }

}

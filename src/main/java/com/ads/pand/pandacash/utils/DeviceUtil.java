/*
 * Device checks used by the app. getDeviceId picks a usable hardware or Android ID, and
 * isRunningOnEmulator combines sensor, ID and system-property tests. checkPlayServices verifies
 * Google Play services and offers a fix. registerGcmIfNeeded and getRegisterId manage the GCM
 * registration id kept in the "Google.store" preferences, which RegisterGcmTask fills in.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ads.pand.pandacash.callback.DoneCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class DeviceUtil {
    private final static String TAG = DeviceUtil.class.getName();

    /**
     * Returns the trimmed telephony device id, or ANDROID_ID when that is blank. It returns null
     * when both are blank or the chosen value is made only of '0' characters.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        if (isBlank(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (!isBlank(deviceId)) {
            deviceId = deviceId.trim();
            boolean isCorrect = false;
            // Scans for any character other than '0': "0000" becomes null, while "00a1" is kept.
            for (int i = 0; i < deviceId.length(); i++) {
                String symb = deviceId.charAt(i) + "";
                if (!symb.equalsIgnoreCase("0")) {
                    isCorrect = true;
                    break;
                }
            }
            if (!isCorrect) {
                deviceId = null;
            }
        } else {
            deviceId = null;
        }
        return deviceId;
    }

    /**
     * Calls the class's public get(String) by reflection with the key and casts the result to
     * String; reflection failures propagate to the caller.
     */
    private static String getSystemProperty(Class clazz, String key) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = clazz.getMethod("get", String.class);
        Object object = method.invoke(clazz, key);
        return (String) object;
    }

    public static void registerGcmIfNeeded(final Activity activity, final DoneCallback callback) {
        SharedPreferences storage = activity.getSharedPreferences("Google.store", Context.MODE_PRIVATE);
        String savedRegId = storage.getString("Google.registerId", "");
        final String versionName = storage.getString("Google.appVersion", "");
        // Registration is redone when no id is stored or when the stored marker is not "8.0", the
        // value RegisterGcmTask writes. Otherwise the callback, which may be null, runs at once.
        if (savedRegId.isEmpty() || !"8.0".equalsIgnoreCase(versionName)) {
            new RegisterGcmTask(activity, callback).execute();
        } else {
            if (callback != null)
                callback.onDone();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. On a user-recoverable error it shows
     * the resolution dialog with request code 9000; otherwise it logs and finishes the activity,
     * and either way returns false.
     */
    public static boolean checkPlayServices(Activity activity) {
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
        boolean checkCorrect = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            try {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    Log.e(TAG, "This device is not supported.");
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            checkCorrect = true;
        }
        return checkCorrect;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }


    /**
     * Returns "" when no registration has been saved.
     */
    public static String getRegisterId(Context context) {
        SharedPreferences storage = context.getSharedPreferences("Google.store", Context.MODE_PRIVATE);
        String savedRegId = storage.getString("Google.registerId", "");
        return savedRegId;
    }

    /**
     * Reports an emulator when the device lists no sensors or has no usable device id. Only when
     * both of these pass does it consult the system-property checks.
     */
    public static boolean isRunningOnEmulator(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        boolean result = false;
        if (sensorList.isEmpty()) {
            result = true;
        } else {
            String deviceId = getDeviceId(context);
            if (isBlank(deviceId)) {
                result = true;
            } else {
                result = checkEmulatorProperties(context);
            }
        }
        return result;
    }

    /**
     * Returns true at the first match, in this order: ro.secure is "0", ro.kernel.qemu is "1",
     * Build.PRODUCT or Build.MODEL contains "sdk", or the SIM or network operator name is exactly
     * "Android".
     */
    public static Boolean checkEmulatorProperties(Context context) {
        Boolean status = false;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (getSystemProperty(c, "ro.secure").equalsIgnoreCase("0")) {
                status = true;
            } else if (getSystemProperty(c, "ro.kernel.qemu").equalsIgnoreCase("1")) {
                status = true;
            } else if (Build.PRODUCT.contains("sdk")) {
                status = true;
            } else if (Build.MODEL.contains("sdk")) {
                status = true;
            } else if (telephonyManager.getSimOperatorName().equals("Android")) {
                status = true;
            } else if (telephonyManager.getNetworkOperatorName().equals("Android")) {
                status = true;
            }


        } catch (Exception e) {
            // Any failure, such as SystemProperties not being reachable by reflection, yields
            // false.
            e.printStackTrace();
            status = false;
        }
        return status;
    }

}

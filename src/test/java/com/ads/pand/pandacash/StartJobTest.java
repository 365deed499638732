/*
 * Checks SplashActivity's start on a PhoneHost device. With no stored user it leads to
 * LoginActivity once a GCM registration id is stored; with a signed-in user it leads to
 * MainActivity's overview showing the top offer. Removing a sensor, the network or Play services
 * each makes it finish with nothing left running, and each removal is undone before the next.
 */
package com.ads.pand.pandacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1, the start: splash checks, fade-in, push registration, zoom-out, next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private final PhoneHost host = new PhoneHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void splashWithoutUserRegistersPushAndOpensSignIn() {
        SplashActivity splash = host.launch(SplashActivity.class);
        host.until(() -> host.top() instanceof LoginActivity);
        assertTrue(splash.isDestroyed());
        // Only the stored id's prefix is checked, in "Google.store" under "Google.registerId".
        assertTrue(host.app.getSharedPreferences("Google.store", 0).getString("Google.registerId", "").startsWith("APA91b"));
        assertTrue(PhoneHost.texts(host.top()).contains("Google+"));
    }

    @Test
    public void splashWithStoredUserOpensMainOverview() {
        host.signIn("an@example.com", "An");
        host.launch(SplashActivity.class);
        host.until(() -> host.top() instanceof MainActivity);
        TextView name = host.top().findViewById(R.id.productName);
        // getText returns a CharSequence, hence contentEquals rather than equals.
        host.until(() -> "Game 1".contentEquals(name.getText()));
        assertEquals("Tổng quan", ((MainActivity) host.top()).getSupportActionBar().getTitle());
    }

    @Test
    public void splashStopsOnEmulatorWithoutNetworkOrWithoutPlayServices() {
        SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
        // Each removal here is restored right after, so each assertFinishesAlone fails by a single
        // cause.
        Sensor sensor = sensors.getSensorList(Sensor.TYPE_ALL).get(0);
        shadowOf(sensors).removeSensor(sensor);
        assertFinishesAlone();
        shadowOf(sensors).addSensor(sensor);

        ConnectivityManager network = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network means the device is offline.
        shadowOf(network).setActiveNetworkInfo(null);
        assertFinishesAlone();
        shadowOf(network).setActiveNetworkInfo(connected);

        // A stored user is signed in as well, so the Play services check alone stops the start
        // rather than the missing user.
        shadowOf(host.app.getPackageManager()).removePackage(PhoneHost.GMS);
        host.signIn("an@example.com", "An");
        assertFinishesAlone();
    }

    private void assertFinishesAlone() {
        SplashActivity splash = host.launch(SplashActivity.class);
        // After 6 s of stepped clock the splash must be destroyed and the host's stack empty, so
        // no next screen was started.
        host.run(6000);
        assertTrue(splash.isDestroyed());
        assertEquals(0, host.running());
    }
}

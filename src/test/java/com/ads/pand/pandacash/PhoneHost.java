package com.ads.pand.pandacash;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.pand.pandacash.api.ApiEndpoints;
import com.nineoldandroids.animation.ValueAnimator;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.entity.UserJson;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.HashUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import rewards.RewardsApiServer;

/**
 * The host's part of a run, shared by the start and the tests: a phone-like Robolectric device
 * (sensors, a device id, network operator, Play services, accounts), the rewards API stand-in,
 * and the activity stack that follows each activity the app starts, as Android would.
 */
public final class PhoneHost {
    public static final String GMS = "com.google.android.gms";

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each host starts its own server here, so every host must be stopped to release it.
     */
    public final RewardsApiServer server = RewardsApiServer.start();
    /** Intents the app started that no activity of the app handles (browser, store). */
    public final List<Intent> external = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Maps an activity the app started to the activity that was on top when it started, which
     * receives its result when it finishes.
     */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /**
     * The intent each activity was started with, handed back as the request when its result is
     * delivered.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    public PhoneHost() {
        // The endpoint base is static, so the app talks to the server of the most recently built
        // host.
        ApiEndpoints.baseUrl = server.baseUrl();
        // The animation library keeps running animations in statics; Robolectric drops their frame messages between tests.
        ValueAnimator.clearAllAnimations();
    }

    /** What a phone has before the app starts: sensors, a device id, an operator, Play services. */
    static void setUpDevice(Application app) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        shadowOf(phone).setSimOperatorName("Viettel");
        shadowOf(phone).setNetworkOperatorName("Viettel");
        PackageInfo gms = new PackageInfo();
        gms.packageName = GMS;
        // An installed package under this name makes the package manager report Play services as
        // present.
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    /** The app as the phone starts it: the device is set up before the application is created. */
    public static class PhoneApplication extends PandaApplication {
        @Override
        public void onCreate() {
            // The device must be set up before PandaApplication.onCreate, which may read it at
            // creation.
            setUpDevice(this);
            super.onCreate();
        }
    }

    public void stop() {
        // Tears down from the top of the stack down, the reverse of start order.
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    public Account addAccount(String type, String email, String name) {
        Account account = new Account(email, type);
        AccountManager manager = AccountManager.get(app);
        manager.addAccountExplicitly(account, null, null);
        manager.setUserData(account, "name", name);
        return account;
    }

    /** Signs the user in at the rewards server as LoginActivity does and stores the user. */
    public User signIn(String email, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("username", name);
        // Same device id as setUpDevice gives the phone, so the stored user matches the device.
        json.addProperty("device_id", "356938035643809");
        json.addProperty("manufacturer", "robolectric");
        json.addProperty("model", "robolectric");
        json.addProperty("phonetype", "android");
        json.addProperty("register_id", "APA91bHost");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + ApiEndpoints.login).openConnection();
            connection.setDoOutput(true);
            // The signature covers the exact JSON text written below; changing the body after this
            // line breaks the match.
            connection.setRequestProperty(HashUtil.authorizedKey, HashUtil.md5("YOUR_SIGNATURE_SALT" + json));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            UserJson answer = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), UserJson.class);
            // Takes the first returned user; an empty list throws.
            User user = answer.getObjects().get(0);
            UserStore.saveUser(app, user);
            return user;
        } catch (java.io.IOException e) {
            // Wrapped unchecked so tests need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user's main screen once its Overview shows the top offer. */
    public MainActivity signedInMain(String email, String name) {
        signIn(email, name);
        MainActivity main = launch(MainActivity.class);
        // "Game 1" is the top offer's name; waiting for it means the Overview has loaded.
        until(() -> "Game 1".equals(text(main, R.id.productName)));
        return main;
    }

    /** The requests the rewards server received that start with prefix. */
    public List<String> requests(String prefix) {
        // Entries start with the method and path, e.g. "POST login ".
        return server.received().stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The offer id OfferManager recorded for the package: -1 none, 0 claimed. */
    public int recordedOffer(String pkg) {
        // With no entry for the package this returns -1.
        return app.getSharedPreferences("com.package.manager", Context.MODE_PRIVATE).getInt(pkg, -1);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public <T extends Activity> T launch(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    /** The activity on top of the stack. */
    public Activity top() {
        // An empty stack throws here.
        return stack.get(stack.size() - 1).get();
    }

    /** How many activities are running. */
    public int running() {
        return stack.size();
    }

    /** Advances the clock by ms in frames, following started and finished activities. */
    public void run(long ms) {
        // Rounds up to whole 16 ms frames: run(100) makes 7 steps, 112 ms.
        for (long t = 0; t < ms; t += 16) {
            step(16);
        }
    }

    /** Runs the clock until the condition holds, for at most 15 s of real time. */
    public void until(BooleanSupplier condition) {
        // Real time, not the simulated clock. A condition already true returns without advancing.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            step(16);
        }
    }

    private void step(long ms) {
        // Advances the main looper's clock by ms and runs the messages that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Robolectric draws no frames: draw the top window as a frame would. Ion starts an ImageView's
        // image load on its first draw, and the real DrawerLayout slides its drawer in computeScroll, which drawing calls.
        if (!stack.isEmpty()) top().getWindow().getDecorView().draw(new Canvas());
        try {
            // Gives threads outside the main looper real time to progress, such as server replies.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        follow();
    }

    @SuppressWarnings("unchecked")
    private void follow() {
        List<Intent> started = new ArrayList<>();
        Intent newest;
        // Robolectric hands back the most recently started intent first; inserting at 0 restores
        // start order.
        while ((newest = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, newest);
        }
        for (Intent next : started) {
            // Read per intent, so when two start in one step, the second's caller is the first.
            Activity caller = top();
            // Implicit intents and intents for other packages are only recorded, never started.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                external.add(next);
                continue;
            }
            try {
                // An unknown class name fails the run instead of being skipped.
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity opened = start(type, next);
                resultTo.put(opened, caller);
                requests.put(opened, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Walks backwards so remove(i) skips nothing. A finished activity is removed from any
        // position, not only the top.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            // The destroyed check keeps an already torn-down activity from being destroyed twice.
            if (activity.isFinishing() && !activity.isDestroyed()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                Activity caller = resultTo.get(activity);
                // A caller that is already destroyed gets no result.
                if (caller != null && !caller.isDestroyed()) {
                    ShadowActivity shadow = shadowOf(activity);
                    try {
                        shadowOf(caller).receiveResult(requests.get(activity), shadow.getResultCode(), shadow.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started with startActivity: no result goes back
                    }
                }
            }
        }
    }

    /** The texts shown on the activity's screen, one per visible TextView. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view drops its whole subtree, whatever its children's own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. The list is in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

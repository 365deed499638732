/*
 * Drives LoginActivity's sign-in routes on a PhoneHost device: Google+ and Facebook through
 * accounts added to the device's AccountManager, Yahoo through an OAuth server started in the
 * test, and saved Facebook or Yahoo profiles that skip a fresh login. Each route is judged by
 * assertSignedIn, which waits for MainActivity on top of the host's stack, then checks the login
 * request the rewards server recorded and the user UserStore saved. Other tests cover the terms
 * link leaving the app, a server error keeping the login screen, a missing Google account never
 * reaching the server, and YahooActivity's private profile parser, called by reflection.
 */
package com.ads.pand.pandacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.DeviceUtil;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import yahoo.YahooServer;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    private final PhoneHost host = new PhoneHost();
    /**
     * Only the Yahoo tests set this; tearDown stops it when it is non-null.
     */
    private YahooServer yahoo;

    @After
    public void tearDown() {
        // Stops the Yahoo server before the host, whose stop destroys the activities and stops the
        // rewards server.
        if (yahoo != null) yahoo.stop();
        host.stop();
    }

    /** LoginActivity once its GCM registration (started in onCreate) is stored. */
    private LoginActivity open() {
        LoginActivity login = host.launch(LoginActivity.class);
        // Buttons are clicked only after this, because assertSignedIn compares the login request's
        // register_id with the stored id.
        host.until(() -> !DeviceUtil.getRegisterId(host.app).isEmpty());
        return login;
    }

    private JsonObject loginRequest() {
        // Received requests are strings that begin with method and path. "POST login " is 11
        // characters, so substring(11) is the JSON body. Only the first match is returned, or null
        // when none came.
        for (String r : host.server.received()) {
            if (r.startsWith("POST login ")) return JsonParser.parseString(r.substring(11)).getAsJsonObject();
        }
        return null;
    }

    private void assertSignedIn(String email, String name) {
        // until throws an AssertionError if MainActivity does not reach the top within 15 s of
        // real time.
        host.until(() -> host.top() instanceof MainActivity);
        JsonObject body = loginRequest();
        assertEquals(email, body.get("email").getAsString());
        assertEquals(name, body.get("username").getAsString());
        assertEquals(DeviceUtil.getRegisterId(host.app), body.get("register_id").getAsString());
        User user = UserStore.loadUser(host.app);
        assertEquals(email, user.getEmail());
        assertEquals(name, user.getUsername());
    }

    @Test
    public void googlePlusSignsInDeviceAccount() {
        // addAccount stores the display name as the account's "name" user data; the login request
        // must carry it as username.
        host.addAccount("com.google", "gina@gmail.com", "Gina Tran");
        open().findViewById(R.id.buttonGooglePlus).performClick();
        assertSignedIn("gina@gmail.com", "Gina Tran");
    }

    @Test
    public void facebookLogsInAndSavesProfile() {
        // Here a Facebook account is on the device; the saved-profile test below depends on there
        // being none.
        host.addAccount("com.facebook.auth.login", "finn@example.com", "Finn Le");
        open().findViewById(R.id.login_button).performClick();
        assertSignedIn("finn@example.com", "Finn Le");
        // After a login the profile is kept in the "facebook.info" file, which is what
        // facebookSavedProfileSkipsLogin seeds by hand.
        SharedPreferences info = host.app.getSharedPreferences("facebook.info", Context.MODE_PRIVATE);
        assertEquals("finn@example.com", info.getString("email", null));
        assertEquals("Finn Le", info.getString("name", null));
    }

    @Test
    public void facebookSavedProfileSkipsLogin() {
        // no Facebook account on the device: a new Facebook login would be cancelled
        LoginActivity login = open();
        // The token expires an hour (3600000 ms) from now, so it counts as current when the button
        // is clicked.
        AccessToken.setCurrentAccessToken(new AccessToken("saved", "sam@example.com", Arrays.asList("public_profile", "email"),
                System.currentTimeMillis() + 3600000));
        // commit writes synchronously, so the profile is stored before the click.
        host.app.getSharedPreferences("facebook.info", Context.MODE_PRIVATE).edit()
                .putString("email", "sam@example.com").putString("name", "Sam").commit();
        login.findViewById(R.id.login_button).performClick();
        assertSignedIn("sam@example.com", "Sam");
    }

    @Test
    public void yahooOAuthSignsInAndSavesAccount() throws Exception {
        // The server is given the app's own consumer key and secret from resources, and the
        // profile it returns for the sign-in.
        yahoo = YahooServer.start(host.app.getString(R.string.yahoo_consumer_key),
                host.app.getString(R.string.yahoo_consumer_secret), "yuki@yahoo.com", "Yuki Tanaka");
        open().findViewById(R.id.buttonYahoo).performClick();
        host.until(() -> host.top() instanceof YahooActivity);
        WebView web = ((YahooActivity) host.top()).webView;
        // the browser's part: the authorize page redirects to the app's callback with a code
        HttpsURLConnection page = (HttpsURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String location = page.getHeaderField("Location");
        assertTrue(location.startsWith(host.app.getString(R.string.yahoo_callback)));
        // true means the app's WebViewClient takes the callback URL itself, which carries the
        // sign-in on to MainActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        assertSignedIn("yuki@yahoo.com", "Yuki Tanaka");
        // The saved Yahoo account is the one savedYahooAccountSkipsOAuth relies on.
        assertEquals(Map.of("username", "Yuki Tanaka", "email", "yuki@yahoo.com"), UserStore.loadYahooAccount(host.app));
    }

    @Test
    public void savedYahooAccountSkipsOAuth() {
        // no Yahoo stand-in running: only the saved account can sign in
        UserStore.saveYahooAccount(host.app, "Yuki", "yuki@yahoo.com");
        open().findViewById(R.id.buttonYahoo).performClick();
        assertSignedIn("yuki@yahoo.com", "Yuki");
    }

    @Test
    public void termsLinkOpensBrowser() {
        // The registration wait is not needed here because the terms link sends no login.
        host.launch(LoginActivity.class).findViewById(R.id.tvRule).performClick();
        // Stepping lets follow move the started intent into external, since it names no activity
        // of the app.
        host.run(100);
        assertEquals(1, host.external.size());
        Intent browser = host.external.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://terms.example/terms.html", browser.getDataString());
    }

    @Test
    public void serverErrorIsToastedAndLoginStaysUntilANewTapSignsIn() {
        // an all-zero device id is no id to the app, so the login goes without one
        TelephonyManager phone = (TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("000000000000000");
        host.addAccount("com.google", "gina@gmail.com", "Gina");
        LoginActivity login = open();
        login.findViewById(R.id.buttonGooglePlus).performClick();
        // Waits for the server's error text to appear as a toast.
        host.until(() -> "Missing device_id".equals(ShadowToast.getTextOfLatestToast()));
        // The request sent device_id as JSON null rather than leaving the field out.
        assertTrue(loginRequest().get("device_id").isJsonNull());
        // Half a second more confirms that the screen stays: login still on top and not finishing,
        // its dialog dismissed and no user stored.
        host.run(500);
        assertSame(login, host.top());
        assertFalse(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(UserStore.loadUser(host.app));
        // once the cause is gone, a second tap on the now connected Google+ client signs in
        shadowOf(phone).setDeviceId("356938035643809");
        // The same LoginActivity is tapped again without being reopened.
        login.findViewById(R.id.buttonGooglePlus).performClick();
        host.until(() -> host.top() instanceof MainActivity);
        // The stored user carries the device id set just before the second tap.
        assertEquals("356938035643809", UserStore.loadUser(host.app).getDevice_id());
    }

    @Test
    public void googlePlusWithoutAccountNeverReachesServer() {
        LoginActivity login = open();
        login.findViewById(R.id.buttonGooglePlus).performClick();
        // With no "com.google" account on the device, a second of stepping brings no login
        // request.
        host.run(1000);
        assertNull(loginRequest());
        assertSame(login, host.top());
        assertNull(UserStore.loadUser(host.app));
    }

    @Test
    public void yahooProfileEmailAsArrayOrObjectAndNameWithoutNicknameOrFamilyName() throws Exception {
        // parseProfile is private, so reflection with setAccessible reaches it. The activity is
        // only built, not created, which the parser needs no more than.
        Method parse = YahooActivity.class.getDeclaredMethod("parseProfile", String.class);
        parse.setAccessible(true);
        Activity activity = Robolectric.buildActivity(YahooActivity.class).get();
        // Single quotes keep the Java strings readable; replace turns them into JSON's double
        // quotes before parsing.
        String array = "{'query':{'count':1,'results':{'profile':{'emails':[{'handle':'a@yahoo.com'},"
                + "{'handle':'b@yahoo.com'}],'nickname':'Al','givenName':'Alan','familyName':'Ho'}}}}";
        String object = "{'query':{'count':1,'results':{'profile':{'emails':{'handle':'c@yahoo.com'},"
                + "'nickname':' ','givenName':'Cam','familyName':'Vo'}}}}";
        // With an emails array the first handle is taken, and a non-blank nickname becomes the
        // username.
        assertEquals(Map.of("email", "a@yahoo.com", "username", "Al"), parse.invoke(activity, array.replace('\'', '"')));
        // A blank nickname falls back to givenName and familyName joined by a space.
        assertEquals(Map.of("email", "c@yahoo.com", "username", "Cam Vo"), parse.invoke(activity, object.replace('\'', '"')));
        String givenOnly = "{'query':{'count':1,'results':{'profile':{'emails':{'handle':'d@yahoo.com'},'givenName':'Dee'}}}}";
        // Without a nickname or familyName the username is the givenName alone.
        assertEquals(Map.of("email", "d@yahoo.com", "username", "Dee"), parse.invoke(activity, givenOnly.replace('\'', '"')));
        // A query count of 0 yields null.
        assertNull(parse.invoke(activity, "{\"query\":{\"count\":0}}"));
    }
}

package com.ads.pand.pandacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private final PhoneHost host = new PhoneHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void splashWithoutUserOpensSignIn() {
        host.launch(SplashActivity.class);
        host.until(() -> host.top() instanceof LoginActivity);
        System.out.println(PhoneHost.texts(host.top()));
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void splashWithStoredUserOpensMainOverview() {
        host.signIn("an@example.com", "An");
        host.launch(SplashActivity.class);
        host.until(() -> host.top() instanceof MainActivity);
        host.until(() -> PhoneHost.texts(host.top()).contains("Game 1"));
        System.out.println(PhoneHost.texts(host.top()));
    }
}

/*
 * Robolectric tests for the main screen: drawer navigation, the overview's top offer, invite
 * sharing, the paged offers list, the offer web page and OfferManager's per-package record of
 * opened offers. Tests act through real views, menu items and WebView callbacks, wait on PhoneHost
 * with until or run, then check the requests the server logged, the intents sent out of the app in
 * host.external and the offer id recorded for each package. Store URLs end in the offer number, so
 * offer 3 leads to STORE + "3". Helpers read the options menu title, open the offers list and
 * build bare offers.
 */
package com.ads.pand.pandacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.screens.AccountFragment;
import com.ads.pand.pandacash.screens.EarnCoinsFragment;
import com.ads.pand.pandacash.screens.OffersFragment;
import com.ads.pand.pandacash.screens.OverviewFragment;
import com.ads.pand.pandacash.screens.RedeemCoinsFragment;
import com.ads.pand.pandacash.screens.ReferralsFragment;
import com.ads.pand.pandacash.user.OfferManager;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Store page prefix; tests append the offer number, so offer 3 maps to com.example.game3.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.game";
    private final PhoneHost host = new PhoneHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Fills a new menu at call time, so the title shows the drawer state at that moment: Global
     * while the drawer is open, Settings otherwise.
     */
    private static CharSequence menuTitle(MainActivity main) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        return menu.findItem(R.id.action_example).getTitle();
    }

    private ListView offersFrom(MainActivity main) {
        // btnOfferPanda opens OffersFragment.
        main.findViewById(R.id.btnOfferPanda).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The first page has 10 offers.
        host.until(() -> list.getAdapter().getCount() == 10);
        // Callers read rows with getChildAt, which needs laid-out views, not only adapter items.
        host.run(100);
        return list;
    }

    private void assertOffersShown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OffersFragment);
        // The offers screen uses title_section6, which is not one of the five drawer titles.
        assertEquals(main.getString(R.string.title_section6), main.getSupportActionBar().getTitle());
    }

    /**
     * Each of the five drawer positions opens its own screen and title, and the menu and title
     * change with the drawer state.
     */
    @Test
    public void drawerOpensEachSectionWithItsTitleAndMenu() {
        MainActivity main = host.signedInMain("an@example.com", "An");
        main.findViewById(R.id.btnOfferPanda).performClick();
        assertOffersShown(main);
        ListView drawer = (ListView) main.findViewById(R.id.navigation_drawer);
        ViewGroup container = (ViewGroup) main.findViewById(R.id.container);
        // Drawer positions 0 to 4 map, in order, to these screens and titles.
        Class<?>[] screens = {OverviewFragment.class, EarnCoinsFragment.class, RedeemCoinsFragment.class,
                ReferralsFragment.class, AccountFragment.class};
        int[] titles = {R.string.title_section1, R.string.title_section2, R.string.title_section3,
                R.string.title_section4, R.string.title_section5};
        assertEquals(5, drawer.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertFalse(main.navigationDrawerFragment.isDrawerOpen());
            // The home item opens the drawer; run(600) lets it finish opening.
            assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));
            host.run(600);
            assertTrue(main.navigationDrawerFragment.isDrawerOpen());
            // While the drawer is open, the bar shows the app name and the menu shows Global.
            assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
            assertEquals("Global", menuTitle(main));
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            host.run(600);
            assertFalse(main.navigationDrawerFragment.isDrawerOpen());
            // A pick closes the drawer and puts that section's screen in the container.
            assertTrue(screens[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
            // The container holds one screen at a time, not a stack.
            assertEquals(1, container.getChildCount());
            assertEquals(main.getString(titles[i]), main.getSupportActionBar().getTitle());
            assertEquals("Settings", menuTitle(main));
            // EarnCoinsFragment at position 1 also has a btnOfferPanda that leads to the offers
            // list.
            if (i == 1) {
                main.findViewById(R.id.btnOfferPanda).performClick();
                assertOffersShown(main);
            }
        }
    }

    /**
     * The overview shows offer 1 worth 500 points; Install calls readyinstall once, sends the
     * store page out and records offer 1.
     */
    @Test
    public void overviewShowsTopOfferAndInstallOpensTheStore() {
        MainActivity main = host.signedInMain("an@example.com", "An");
        assertEquals("0 điểm", PhoneHost.text(main, R.id.totalBalance));
        assertEquals("500 điểm", PhoneHost.text(main, R.id.productCoins));
        assertEquals("Cài đặt và sử dụng ứng dụng này để kiếm thêm 500 điểm", PhoneHost.text(main, R.id.productDescription));
        assertEquals("Mở ứng dụng sau khi cài đặt để nhận điểm", PhoneHost.text(main, R.id.tvTib));
        // The cover loads asynchronously; a drawable 16 pixels wide means it has arrived.
        host.until(() -> {
            Drawable cover = ((ImageView) main.findViewById(R.id.topCover)).getDrawable();
            return cover != null && cover.getIntrinsicWidth() == 16;
        });
        main.findViewById(R.id.buttonInstall).performClick();
        host.until(() -> !host.external.isEmpty());
        assertEquals(1, host.requests("GET top/readyinstall?offer_id=1&uid=1").size());
        Intent store = host.external.get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "1", store.getDataString());
        assertEquals(1, host.recordedOffer("com.example.game1"));
    }

    /**
     * For offer 13, checkOfferStatus calls readyinstall, then shows stop_ads instead of opening
     * anything, and records nothing (-1).
     */
    @Test
    public void inactiveOfferShowsStopAdsToast() {
        MainActivity main = host.signedInMain("an@example.com", "An");
        Offer stopped = offer(13, "com.example.game13", 1);
        stopped.setLink(STORE + "13");
        AppUtil.checkOfferStatus(main, stopped);
        host.until(() -> main.getString(R.string.stop_ads).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, host.requests("GET top/readyinstall?offer_id=13&uid=1").size());
        assertTrue(host.external.isEmpty());
        assertEquals(-1, host.recordedOffer("com.example.game13"));
    }

    /**
     * With a Facebook login account present, the invite logs in, shares and earns 50 points.
     */
    @Test
    public void inviteFriendsLogsInToFacebookSharesAndAddsPoints() {
        host.addAccount("com.facebook.auth.login", "an@example.com", "An");
        MainActivity main = host.signedInMain("an@example.com", "An");
        main.findViewById(R.id.btnInviteFriend).performClick();
        host.until(() -> "50 điểm".equals(PhoneHost.text(main, R.id.totalBalance)));
        List<String> log = host.server.received();
        // The order is checked: invite data is fetched, then sharing points are posted, then the
        // user is reloaded after the post.
        int invite = log.indexOf("GET top/invitefriends?uid=1");
        int share = log.indexOf("POST top/addsharingpoints {\"uid\":\"1\"}");
        assertTrue(invite > 0 && share > invite && log.lastIndexOf("GET account/user?uid=1") > share);
        assertEquals(50, host.server.points("an@example.com"));
        // The stored user's coins match the server's 50.
        assertEquals(50, UserStore.loadUser(main).getTotal_coins());
        assertEquals("50 điểm", PhoneHost.text(main, R.id.totalReferrals));
        // The login asks for the public_profile permission.
        assertTrue(com.facebook.AccessToken.getCurrentAccessToken().getPermissions().contains("public_profile"));
    }

    /**
     * Without a login account only the invite data is fetched: no sharing post, no token, and the
     * balance stays at 0.
     */
    @Test
    public void inviteFriendsWithoutFacebookAccountSharesNothing() {
        MainActivity main = host.signedInMain("an@example.com", "An");
        main.findViewById(R.id.btnInviteFriend).performClick();
        // The latest dialog closes when the attempt ends, and 300 ms more lets any late request
        // reach the log.
        host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        host.run(300);
        assertEquals(1, host.requests("GET top/invitefriends?uid=1").size());
        assertTrue(host.requests("POST top/addsharingpoints").isEmpty());
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
        assertEquals("0 điểm", PhoneHost.text(main, R.id.totalBalance));
    }

    /**
     * Offers arrive 10 per page, and scrolling to row 9 fetches page 1.
     */
    @Test
    public void offersListPagesByTenOnScrollWithInstallButtons() {
        MainActivity main = host.signedInMain("an@example.com", "An");
        ListView list = offersFrom(main);
        assertOffersShown(main);
        // Only part of the first page is on screen.
        assertTrue(list.getLastVisiblePosition() < 9);
        assertEquals(Arrays.asList("GET top/offers?uid=1&page=0"), host.requests("GET top/offers"));
        View row = list.getChildAt(2);
        assertEquals("Game 3", ((TextView) row.findViewById(R.id.tvOfferName)).getText().toString());
        // Row 2 is offer 3, worth 400 points.
        assertEquals("400 điểm", ((TextView) row.findViewById(R.id.tvOfferMoney)).getText().toString());
        TextView install = (TextView) row.findViewById(R.id.buttonOfferDownload);
        assertEquals("Cài đặt và mở ứng dụng", install.getText().toString());
        // Its install button runs readyinstall for offer 3, sends the store page out and records
        // 3.
        install.performClick();
        host.until(() -> !host.external.isEmpty());
        assertEquals(1, host.requests("GET top/readyinstall?offer_id=3&uid=1").size());
        assertEquals(STORE + "3", host.external.get(0).getDataString());
        assertEquals(3, host.recordedOffer("com.example.game3"));

        // Row 9, the last of page 0, triggers page 1, which brings 2 more offers: 10 + 2 = 12.
        list.setSelection(9);
        host.until(() -> list.getAdapter().getCount() == 12);
        // Appending rows leaves row 9 as the last one in view.
        assertEquals(9, list.getLastVisiblePosition());
        host.run(300);
        // 300 ms later there is still only one request per page.
        assertEquals(Arrays.asList("GET top/offers?uid=1&page=0", "GET top/offers?uid=1&page=1"), host.requests("GET top/offers"));
    }

    /**
     * Offer 2 opens a web page: ordinary links load in place, while downloads and store links
     * leave the app and close the page.
     */
    @Test
    public void offerWebPageLoadsLinksAndHandsStoreLinksAndDownloadsOn() {
        MainActivity main = host.signedInMain("an@example.com", "An");
        ListView list = offersFrom(main);
        // Row 1 is offer 2, which opens WebViewActivity instead of the store.
        list.getChildAt(1).findViewById(R.id.buttonOfferDownload).performClick();
        host.until(() -> host.top() instanceof WebViewActivity);
        assertEquals(1, host.requests("GET top/readyinstall?offer_id=2&uid=1").size());
        assertEquals(2, host.recordedOffer("com.example.game2"));
        Activity page = host.top();
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The page starts at the offer's link.
        assertEquals("https://www.example.com/offers/game2", shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        // An ordinary link is consumed (true) and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.com/offers/game2/next"));
        assertEquals("https://www.example.com/offers/game2/next", shadow.getLastLoadedUrl());
        // A download goes out through WebViewDownloadListener as an ACTION_VIEW of the file URL.
        shadow.getDownloadListener().onDownloadStart("https://www.example.com/game2.apk", "Mozilla", "", "application/vnd.android.package-archive", 1024);
        host.run(50);
        // A store link is not consumed (false); it is sent out and the page is destroyed.
        assertFalse(client.shouldOverrideUrlLoading(web, STORE + "2"));
        host.run(50);
        assertEquals(Intent.ACTION_VIEW, host.external.get(0).getAction());
        assertEquals("https://www.example.com/game2.apk", host.external.get(0).getDataString());
        assertEquals(STORE + "2", host.external.get(1).getDataString());
        assertTrue(page.isDestroyed());
        // MainActivity is back on top.
        assertSame(main, host.top());
    }

    /**
     * Without a url extra the page finishes at once, and a market link in capitals is still handed
     * out and closes the page.
     */
    @Test
    public void webPageHandsMarketLinksToTheStoreAndClosesWithoutUrl() {
        assertTrue(host.launch(WebViewActivity.class).isFinishing());
        Intent intent = new Intent(host.app, WebViewActivity.class).putExtra("url", "https://www.example.com/offers/game6");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "MARKET://details?id=com.example.game6"));
        assertEquals("MARKET://details?id=com.example.game6", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    /**
     * OfferManager keeps the first offer id opened for each package, treats 0 as claimed, and
     * prefers market: links when an app handles them.
     */
    @Test
    public void openOfferRecordsOnlyTheFirstOpenAndPrefersTheStoreApp() throws Exception {
        // A bare activity is enough, since OfferManager is called directly.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String pkg = "com.example.game5";
        assertFalse(OfferManager.isInstalled(activity, pkg));
        opened(activity, offer(5, pkg, 0));
        // A later open of the same package with offer 8 keeps 5.
        opened(activity, offer(8, pkg, 0));
        assertEquals(5, host.recordedOffer(pkg));
        // isInstalled follows the record in these cases: false with no record or with 0, true with
        // 5.
        assertTrue(OfferManager.isInstalled(activity, pkg));
        // Writing 0 to the com.package.manager preferences sets the claimed state directly.
        host.app.getSharedPreferences("com.package.manager", 0).edit().putInt(pkg, 0).commit();
        // A claimed package is not recorded again, and with no market handler the store page URL
        // opens.
        assertEquals(STORE + "5", opened(activity, offer(5, pkg, 0)));
        assertEquals(0, host.recordedOffer(pkg));
        assertFalse(OfferManager.isInstalled(activity, pkg));

        // Registering an activity for market: ACTION_VIEW makes openOffer use the market URI
        // instead.
        ComponentName vending = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(vending);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(vending, market);
        assertEquals("market://details?id=" + pkg, opened(activity, offer(5, pkg, 0)));
    }

    private static String opened(Activity activity, Offer offer) {
        OfferManager.openOffer(activity, offer);
        // Returns the data URI of the intent that openOffer started.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static Offer offer(long id, String pkg, int redirect) {
        Offer offer = new Offer();
        offer.setId(id);
        offer.setPackageName(pkg);
        offer.setRedirect(redirect);
        return offer;
    }
}

/*
 * Robolectric tests that drive a signed-in MainActivity against the PhoneHost test server through
 * the install-reward, redeem, referral and account flows. Tests act through real views and direct
 * InstallReceiver calls, wait with host.until for the UI or server to catch up, then check request
 * strings from server.received(), balances from server.points and the offer id recorded per
 * package. Points carry across steps within a test: offer 1 pays 500, phone-card gift 4 costs 100
 * and radioPaypal gift 1 costs 1000. Helpers flush fragment transactions around each click and
 * pick a gift only once its list and the stored coins are ready.
 */
package com.ads.pand.pandacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.entity.Install;
import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.receiver.InstallReceiver;
import com.ads.pand.pandacash.screens.RedeemCoinsFragment;
import com.ads.pand.pandacash.user.OfferManager;
import com.ads.pand.pandacash.user.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Jobs 11-14: install reward, redeem, referrals, account; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Account email for the signed-in tests; server.points is looked up by it.
     */
    private static final String EMAIL = "an@example.com";
    /**
     * Package of offer 1, the overview's top offer.
     */
    private static final String GAME1 = "com.example.game1";
    /**
     * Toast expected when a gift costs more than the balance, as when 500 points meet the
     * 1000-point radioPaypal gift.
     */
    private static final String SHORT = "Không đủ coins để đổi thưởng";
    /**
     * Toast expected after a redeem request goes through; the trailing space is part of the text.
     */
    private static final String THANKS = "Cảm ơn Bạn. Yêu cầu đổi thưởng sẽ được duyệt trong 24h! ";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final PhoneHost host = new PhoneHost();

    @After
    public void tearDown() {
        // Runs after every test, failed ones included.
        host.stop();
    }

    /**
     * Reward path for the overview's top offer; a claim needs the offer recorded by openTopOffer
     * first.
     */
    @Test
    public void installOfOpenedOfferIsClaimedAndOverviewShowsInstalled() {
        MainActivity a = host.signedInMain(EMAIL, "An");
        openTopOffer(a);
        // The store page for GAME1 is the first intent sent out of the app.
        assertEquals("https://play.google.com/store/apps/details?id=" + GAME1, host.external.get(0).getDataString());
        added(GAME1);
        // The claim is asynchronous, so the balance is awaited rather than read at once.
        host.until(() -> "500 điểm".equals(PhoneHost.text(a, R.id.totalBalance)));
        // The claim posts uid and campaign_id, not the package name.
        assertTrue(host.server.received().contains("POST top/addinstallpoints {\"uid\":\"1\",\"campaign_id\":1}"));
        // A successful claim turns the package's recorded offer from 1 to 0.
        assertEquals(0, host.recordedOffer(GAME1));
        Button install = a.findViewById(R.id.buttonInstall);
        // The top offer's button follows the claim: it reads Installed and is disabled.
        assertEquals("Installed", install.getText().toString());
        assertFalse(install.isEnabled());
        assertEquals(500, host.server.points(EMAIL));
        // claimed (0): a second install broadcast claims nothing
        added(GAME1);
        // Two seconds leave room for any second claim before the count is taken.
        host.run(2000);
        assertEquals(1, host.requests("POST top/addinstallpoints").size());
    }

    /**
     * Without an earlier openOffer there is no record (-1), so an install broadcast sends no
     * claim.
     */
    @Test
    public void unrecordedPackageClaimsNothing() {
        host.signIn(EMAIL, "An");
        added(GAME1);
        host.run(2000);
        assertEquals(-1, host.recordedOffer(GAME1));
        assertEquals(0, host.requests("POST top/addinstallpoints").size());
    }

    @Test
    public void claimReloadsAccountScreen() {
        MainActivity a = host.signedInMain(EMAIL, "An");
        openTopOffer(a);
        // Position 4 is the account screen; executePendingTransactions makes its views findable
        // before the claim.
        a.onPositionSelected(4);
        a.getSupportFragmentManager().executePendingTransactions();
        assertEquals("0 điểm", PhoneHost.text(a, R.id.tvTotalEarning));
        added(GAME1);
        // The account screen that is already open refreshes after the claim without being
        // reopened.
        host.until(() -> "500 điểm".equals(PhoneHost.text(a, R.id.tvTotalEarning)));
    }

    /**
     * Redeem screen: method radios, the refusal when coins are short, Cancel, then a phone-card
     * redeem of 100 points.
     */
    @Test
    public void redeemChecksCoinsAndRedeemsPhoneCard() {
        MainActivity a = host.signedInMain(EMAIL, "An");
        openTopOffer(a);
        added(GAME1);
        host.until(() -> "500 điểm".equals(PhoneHost.text(a, R.id.totalBalance)));
        // Position 2 is the redeem screen.
        a.onPositionSelected(2);
        a.getSupportFragmentManager().executePendingTransactions();
        RadioButton card = a.findViewById(R.id.radioPhoneCard);
        card.performClick();
        // Method radios are exclusive: checking radioPaypal clears the phone card.
        click(a, R.id.radioPaypal);
        assertFalse(card.isChecked());
        chooseGift(a, R.id.radioPaypal);
        // The gift list is fetched per method: type=1 here, type=0 for the phone card.
        assertTrue(host.server.received().contains("GET redeem/cashmethod?type=1"));
        // With 500 points, the 1000-point radioPaypal gift is refused with the SHORT toast.
        click(a, R.id.buttonRedeem);
        assertEquals(SHORT, ShadowToast.getTextOfLatestToast());
        // Cancel keeps the user on RedeemCoinsFragment.
        click(a, R.id.buttonCancel);
        assertTrue(screen(a) instanceof RedeemCoinsFragment);
        redeemCard(a);
        assertTrue(host.server.received().contains("GET redeem/cashmethod?type=0"));
        // Gift 4 is the first phone card; its redeem posts uid and gift_id only.
        assertTrue(host.server.received().contains("POST redeem/cash {\"uid\":\"1\",\"gift_id\":\"4\"}"));
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        // 500 - 100 = 400 left on the server.
        assertEquals(400, host.server.points(EMAIL));
    }

    /**
     * Claims three offers from the offers list, then redeems radioPaypal gift 1, whose email
     * dialog rejects an empty or malformed address.
     */
    @Test
    public void paypalRedeemAsksValidEmail_offersScreenDropsClaimedRows() {
        MainActivity a = host.signedInMain(EMAIL, "An");
        // Position 9 opens the offers list.
        a.onPositionSelected(9);
        see(a, "Game 4");
        ListView list = a.findViewById(R.id.listView);
        // Rows 0, 2 and 3 hold games 1, 3 and 4; game 2 in row 1 is left unclaimed.
        for (int row : new int[]{0, 2, 3}) {
            list.getChildAt(row).findViewById(R.id.buttonOfferDownload).performClick();
        }
        // Each download click records its offer id for the package, and an install is claimed only
        // once that record exists.
        host.until(() -> host.recordedOffer(GAME1) == 1 && host.recordedOffer("com.example.game3") == 3 && host.recordedOffer("com.example.game4") == 4);
        for (String n : new String[]{"1", "3", "4"}) {
            added("com.example.game" + n);
        }
        // Claimed offers drop out of the list: 10 - 3 = 7 rows.
        host.until(() -> list.getAdapter().getCount() == 7);
        assertFalse(PhoneHost.texts(a).contains("Game 1"));
        // Game 2 moves up to the first row.
        assertEquals("Game 2", ((TextView) list.getChildAt(0).findViewById(R.id.tvOfferName)).getText().toString());
        // 500 for game 1 and 400 for game 3 leave 350 for game 4 in the 1250 total.
        assertEquals(1250, host.server.points(EMAIL));

        a.onPositionSelected(2);
        chooseGift(a, R.id.radioPaypal);
        click(a, R.id.buttonRedeem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Send with an empty field keeps the dialog open.
        dialog.findViewById(R.id.buttonSend).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.tvEmail)).setText("an@paypal");
        dialog.findViewById(R.id.buttonSend).performClick();
        // an@paypal is refused with a toast, and 200 ms later no redeem request has been posted.
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast());
        host.run(200);
        assertEquals(0, host.requests("POST redeem/cash").size());
        // A new redeem click opens a new email dialog.
        click(a, R.id.buttonRedeem);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.tvEmail)).setText("an@paypal.com");
        again.findViewById(R.id.buttonSend).performClick();
        host.until(() -> screen(a) instanceof RedeemCoinsFragment);
        // The entered email is posted together with gift 1.
        assertTrue(host.server.received().contains("POST redeem/cash {\"uid\":\"1\",\"gift_id\":\"1\",\"email\":\"an@paypal.com\"}"));
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        // 1250 - 1000 = 250, so gift 1 costs 1000.
        assertEquals(250, host.server.points(EMAIL));
    }

    /**
     * Two invite shares give two referral rows, both fetched from page 0.
     */
    @Test
    public void referralsListOneRowPerShare() {
        // A Facebook login account lets the share succeed; MainScreenJobsTest shows that nothing
        // is shared without one.
        host.addAccount("com.facebook.auth.login", EMAIL, "An");
        MainActivity a = host.signedInMain(EMAIL, "An");
        // Each share adds 50, so the balance reads 50 and then 100.
        for (String total : new String[]{"50 điểm", "100 điểm"}) {
            click(a, R.id.btnInviteFriend);
            host.until(() -> total.equals(PhoneHost.text(a, R.id.totalBalance)));
        }
        a.onPositionSelected(3);
        a.getSupportFragmentManager().executePendingTransactions();
        ListView list = a.findViewById(R.id.listView);
        // One row per share.
        host.until(() -> list.getChildCount() == 2);
        assertEquals("50", ((TextView) list.getChildAt(1).findViewById(R.id.tvMoney)).getText().toString());
        // Row dates use dd/MM/yyyy, and the shares happened today.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals("Date: " + today, ((TextView) list.getChildAt(1).findViewById(R.id.tvCreateDate)).getText().toString());
        assertTrue(host.server.received().contains("GET top/referrals?uid=1&page=0"));
        // With only two rows the list never asks for page 1.
        assertEquals(0, host.requests("GET top/referrals?uid=1&page=1").size());
    }

    /**
     * Account screen after one 500-point install and one 100-point card redeem, then a username
     * edit and both history lists.
     */
    @Test
    public void accountShowsUserEditsNameAndHistories() {
        MainActivity a = host.signedInMain(EMAIL, "An");
        openTopOffer(a);
        added(GAME1);
        host.until(() -> "500 điểm".equals(PhoneHost.text(a, R.id.totalBalance)));
        a.onPositionSelected(2);
        redeemCard(a);
        a.onPositionSelected(4);
        a.getSupportFragmentManager().executePendingTransactions();
        // Total earning reads 400 (500 earned minus 100 redeemed) and payouts read 100.
        host.until(() -> "400 điểm".equals(PhoneHost.text(a, R.id.tvTotalEarning)));
        assertEquals("100 điểm", PhoneHost.text(a, R.id.tvtotalPayouts));
        assertEquals("An", PhoneHost.text(a, R.id.tvUsername));

        // Tapping the name opens the edit dialog prefilled with the current name.
        click(a, R.id.tvUsername);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.tvUsername);
        View send = dialog.findViewById(R.id.buttonSend);
        assertEquals("An", name.getText().toString());
        // Send stays off for the unchanged name, a blank one and a case-only change, and turns on
        // for a real new name.
        assertFalse(send.isEnabled());
        name.setText(" ");
        assertFalse(send.isEnabled());
        name.setText("an");
        assertFalse(send.isEnabled());
        name.setText("Bình");
        assertTrue(send.isEnabled());
        send.performClick();
        host.until(() -> "Bình".equals(PhoneHost.text(a, R.id.tvUsername)));
        // The post carries the new name and uid.
        assertTrue(host.server.received().contains("POST account/changeusername {\"username\":\"Bình\",\"uid\":\"1\"}"));
        // The new name is also saved through UserStore.
        assertEquals("Bình", UserStore.loadUser(host.app).getUsername());

        click(a, R.id.btnEarnHistory);
        // The earning history lists Game 1 with its 500 points.
        see(a, "Game 1");
        assertTrue(PhoneHost.texts(a).contains("500"));
        assertTrue(host.server.received().contains("GET account/earning-history?uid=1&page=0"));
        // Back to the account screen to open the payout history.
        a.onPositionSelected(4);
        click(a, R.id.btnPayoutHistory);
        see(a, "Thẻ Viettel 10.000đ( 100 coins )");
        assertTrue(host.server.received().contains("GET account/payout-history?uid=1"));
        ((ListView) a.findViewById(R.id.listView)).getChildAt(0).performClick();
        // Tapping a payout row shows an alert whose message is 12 digits.
        AlertDialog serial = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(serial.isShowing());
        assertTrue(shadowOf(serial).getMessage().toString().matches("\\d{12}"));
    }

    /**
     * Earning history paging: 11 claims give a page 0 of 10 rows, page 1 is fetched when row 9
     * comes into view, and a failed fetch is tried again.
     */
    @Test
    public void earnHistoryLoadsTheNextPageOnAFullLastRowAndRetriesAFailedPage() throws IOException {
        MainActivity a = host.signedInMain(EMAIL, "An");
        // Eleven claims, one more than a first page of 10.
        for (int id = 1; id <= 11; id++) {
            Offer offer = new Offer();
            offer.setId(id);
            offer.setPackageName("com.example.game" + id);
            OfferManager.openOffer(a, offer);
            added(offer.getPackageName());
            // Waits until each install is claimed before opening the next.
            host.until(() -> host.recordedOffer(offer.getPackageName()) == 0);
        }
        a.onPositionSelected(4);
        click(a, R.id.btnEarnHistory);
        ListView list = a.findViewById(R.id.listView);
        host.until(() -> list.getCount() == 10);
        // the first try at page 1 finds no server; scrolling back to the last row tries it again
        String base = ApiEndpoints.baseUrl;
        // Binding a free loopback port and closing it gives an address nothing listens on, so the
        // next request fails to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ApiEndpoints.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        }
        // Row 9, the last of the full page, asks for page 1.
        list.setSelection(9);
        host.run(100);
        // The latest dialog closes once the failed request ends.
        host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // baseUrl is static, so it is put back before the retry.
        ApiEndpoints.baseUrl = base;
        // Scrolling away and back gives a new last-row trigger.
        list.setSelection(0);
        host.run(100);
        list.setSelection(9);
        host.until(() -> list.getCount() == 11);
        assertTrue(host.server.received().contains("GET account/earning-history?uid=1&page=1"));
        // Game 1, the first install, comes last, so the history runs newest first.
        assertEquals("Game 1", ((Install) list.getItemAtPosition(10)).getName());
    }

    /**
     * loadUser gives null both when nothing is saved and when the saved User has no email; a full
     * User comes back field for field.
     */
    @Test
    public void userStoreRoundTripAndNoUserWithoutEmail() {
        assertNull(UserStore.loadUser(host.app));
        User user = new User();
        UserStore.saveUser(host.app, user);
        assertNull(UserStore.loadUser(host.app));
        user.setId(7);
        user.setEmail(EMAIL);
        user.setUsername("An");
        user.setDevice_id("dev");
        user.setShare_code("PANDA7");
        user.setToken("tok");
        user.setTotal_coins(12);
        user.setTotalPayouts(3);
        user.setTotalReferrals(4);
        user.setBalance(9);
        user.setCreated("02/03/2015");
        UserStore.saveUser(host.app, user);
        User back = UserStore.loadUser(host.app);
        // All eleven fields survive the round trip.
        assertEquals("7 an@example.com An dev PANDA7 tok 12 3 4 9 02/03/2015",
                back.getId() + " " + back.getEmail() + " " + back.getUsername() + " " + back.getDevice_id() + " "
                        + back.getShare_code() + " " + back.getToken() + " " + back.getTotal_coins() + " "
                        + back.getTotalPayouts() + " " + back.getTotalReferrals() + " " + back.getBalance() + " " + back.getCreated());
    }

    /** Overview's install button: readyinstall, then openOffer records offer 1 and opens the store; installing takes a while. */
    private void openTopOffer(MainActivity a) {
        click(a, R.id.buttonInstall);
        // Offer 1 is recorded for GAME1 once the install click has gone through readyinstall.
        host.until(() -> host.recordedOffer(GAME1) == 1);
        host.run(500);
    }

    /** On RedeemCoinsFragment: picks the method, opens its gift list and waits for the user's points. */
    private void chooseGift(MainActivity a, int method) {
        click(a, method);
        click(a, R.id.buttonRedeem);
        host.until(() -> a.findViewById(R.id.radioGroup) != null && ((ViewGroup) a.findViewById(R.id.radioGroup)).getChildCount() > 0
                && UserStore.loadUser(host.app).getTotal_coins() == host.server.points(EMAIL));
    }

    /** Redeems the first phone card (gift 4, 100 points) and waits for the Redeem screen again. */
    private void redeemCard(MainActivity a) {
        chooseGift(a, R.id.radioPhoneCard);
        click(a, R.id.buttonRedeem);
        host.until(() -> screen(a) instanceof RedeemCoinsFragment);
    }

    /** PACKAGE_ADDED to the manifest's InstallReceiver (Robolectric drops its data filter, so it is called directly). */
    private void added(String pkg) {
        // The data URI uses the package: scheme, as system PACKAGE_ADDED broadcasts do.
        new InstallReceiver().onReceive(host.app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    private void see(MainActivity a, String text) {
        host.until(() -> PhoneHost.texts(a).contains(text));
    }

    private static Fragment screen(MainActivity a) {
        // Drawer positions and clicks swap the fragment held in R.id.container.
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(MainActivity a, int id) {
        // Flushing before the click makes a just-committed screen's views findable, and flushing
        // after applies any screen change the click commits.
        a.getSupportFragmentManager().executePendingTransactions();
        a.findViewById(id).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
    }
}

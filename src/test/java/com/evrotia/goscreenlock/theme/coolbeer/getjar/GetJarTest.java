/*
 * Covers both GetJar paths of DialogActivity. When the locker supports GetJar, choosing the row
 * ends the activity with an OK result carrying price, id, name and type. Otherwise the app opens
 * GetJar's rewards page, and the answer sent back through its ResultReceiver decides between paid
 * and closed. Prices come from the country tables, the half-price marker or an encrypted theme
 * info file on the SD card.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.Licensing;
import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;

public class GetJarTest extends AppTestCase {

    @After
    public void unlicense() {
        // Licensing holds the flag statically, so it is reset after each test so that it does not
        // carry into the next one.
        Licensing.setLicensed(PRODUCT_ID, false);
    }

    // The locker app sells the theme through GetJar itself.

    @Test
    public void theLockerGetsTheDeadPriceOfTheCountry() {
        // The US dead price is 280; after switching the SIM to "de", the price is 200 and
        // is_other_discount is true.
        assertEquals(280, lockerResult().getIntExtra("price", 0));
        simCountry("de");
        Intent others = lockerResult();
        assertEquals(PRODUCT_ID, others.getStringExtra("id"));
        assertEquals("Cool Beer Locker Theme", others.getStringExtra("name"));
        // Type 1 with the country tables; the theme info test gets type 0.
        assertEquals(1, others.getIntExtra("type", -1));
        assertEquals(200, others.getIntExtra("price", 0));
        assertTrue(others.getBooleanExtra("is_other_discount", false));
    }

    @Test
    public void theLockersThemeInfoGivesPayTypesTypeAndPrice() throws Exception {
        themeInfo(250);
        Intent result = lockerResult();
        // The info's paytypes "4#3" gives exactly these two rows, in this order.
        assertEquals(Arrays.asList("GetJar", "Tapjoy"), rowTexts());
        assertEquals(0, result.getIntExtra("type", -1));
        // relaprice 250 is used rather than price 300, since pricetouse is 0.
        assertEquals(250, result.getIntExtra("price", 0));
    }

    /** The theme info's price type 0: GetJar's recommended price, else the price, at least 10. */
    private void themeInfo(int relaprice) throws Exception {
        // The info is encrypted with DialogActivity.ENCRYPT_KEY and written to
        // GoTheme/themeinfo.txt under the SD root before the activity starts.
        String info = "{\"paytypes\":\"4#3\",\"prices\":[{\"packagename\":\"" + PKG
                + "\",\"price\":300,\"relaprice\":" + relaprice + ",\"pricetouse\":0}]}";
        FileUtil.saveByteToSDFile(CryptTool.encrypt(info, DialogActivity.ENCRYPT_KEY).getBytes("UTF-8"),
                FileUtil.getSdDirectory() + "/GoTheme/themeinfo.txt");
    }

    @Test
    public void theHalfPriceMarkerGivesTheDiscountPrice() {
        DiscountUtil.saveDisCountFile(PKG);
        // 140 is half of the US price of 280.
        assertEquals(140, lockerResult().getIntExtra("price", 0));
    }

    private Intent lockerResult() {
        Bundle extras = new Bundle();
        // This extra sends the GetJar row down the path that returns the price to the caller.
        extras.putBoolean("golocker_support_getjar", true);
        DialogActivity activity = start(extras);
        choose("GetJar");
        // No waitFor here: the click finishes the activity and sets its result before choose
        // returns.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    // GetJar in the app.

    @Test
    public void unlicensedShowsTheRewardsPageThenAPurchaseIsPaid() {
        DialogActivity activity = start(new Bundle());
        Intent page = rewardsPage();
        // The page asks 280 from the US table, and the product id is saved as the pending rewards
        // page.
        assertEquals(280, page.getIntExtra("amount", 0));
        assertEquals(PRODUCT_ID, new PurchaseStateManager(app).getShowRewardsProductId());

        // A success answer marks the app paid, sends one "success" broadcast and finishes the
        // activity.
        answer(page, new PurchaseSucceededResponse());
        assertTrue(purchased());
        assertTrue(paidMarker());
        assertEquals(Collections.singletonList("success"), responses());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoRecommendedPriceThePageAsksAtLeast10() throws Exception {
        themeInfo(5);
        start(new Bundle());
        // relaprice 5 is below 10, so the page asks for 10.
        assertEquals(10, rewardsPage().getIntExtra("amount", 0));
    }

    @Test
    public void aClosedPageIsForgottenAndAKeptOneReopensAtItsPrice() {
        // A saved pending page with amount 120 is reopened on start, and no payment dialog is
        // shown.
        new PurchaseStateManager(app).saveShowRewards(PRODUCT_ID, 120);
        DialogActivity activity = start(new Bundle());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(GetJarPage.ACTION_REWARDS, page.getAction());
        assertEquals(120, page.getIntExtra("amount", 0));
        assertNull("no payment dialog", ShadowDialog.getLatestDialog());

        // A close answer sends "close", clears the saved page, and leaves the activity open and
        // unpaid.
        answer(page, new CloseResponse());
        assertEquals(Collections.singletonList("close"), responses());
        assertNull(new PurchaseStateManager(app).getShowRewardsProductId());
        assertFalse(purchased());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLicensedUserIsPaidWithoutThePage() {
        // When the user is licensed, no rewards page is started.
        Licensing.setLicensed(PRODUCT_ID, true);
        DialogActivity activity = start(new Bundle());
        choose("GetJar");
        waitFor(activity::isFinishing);
        assertTrue(purchased());
        assertTrue(paidMarker());
        assertEquals(Collections.singletonList("success"), responses());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent rewardsPage() {
        choose("GetJar");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(GetJarPage.ACTION_REWARDS, page.getAction());
        return page;
    }

    private static void answer(Intent page, Serializable response) {
        Bundle answer = new Bundle();
        answer.putSerializable("response", response);
        ((ResultReceiver) page.getParcelableExtra("receiver")).send(0, answer);
        // A condition that is already true makes waitFor run the main looper once, so work posted
        // by the receiver completes.
        waitFor(() -> true);
    }
}

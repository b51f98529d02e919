/*
 * Drives the Google Play row of the payment dialog against a fake billing service and a new RSA
 * key pair for each test. The choose helper registers the fake service for the billing bind
 * intent, starts the activity, sets the public key and clicks the row. It then waits until the
 * activity finishes or starts Play's buy screen for a result. Purchase answers are JSON signed
 * with the private key. Signed purchases, whether bought or already owned, must end paid;
 * cancelled, mis-signed or forged ones must not, the half-price marker must change the SKU, and a
 * missing service must end with a toast.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;

public class BillingTest extends AppTestCase {
    static final String SKU = "com_evrotia_goscreenlock_theme_coolbeer_getjar";
    /**
     * purchaseState 0 here; the forged case signs the same text with 1 instead, so the signature
     * covers different bytes.
     */
    static final String PURCHASE = "{\"productId\":\"" + SKU + "\",\"purchaseState\":0}";

    private KeyPair keys;
    private InAppBillingService service;
    private DialogActivity activity;

    @Before
    public void googlePlay() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key made for each test, so each test signs with its own private key.
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        service = new InAppBillingService(app);
    }

    @Test
    public void aSignedPurchaseIsPaid() throws Exception {
        ShadowActivity.IntentForResult buy = choose();
        assertEquals(DialogActivity.RC_REQUEST, buy.requestCode);
        // Stands in for Play returning to the activity with a signed purchase.
        activity.onActivityResult(buy.requestCode, Activity.RESULT_OK, answer(PURCHASE, sign(PURCHASE)));
        assertPaid();
    }

    @Test
    public void anOwnedPurchaseIsPaidWithoutBuying() throws Exception {
        // Recorded before choose, so the owned-items query finds it and no buy screen is needed.
        service.recordPurchase(PURCHASE, sign(PURCHASE));
        choose();
        assertPaid();
    }

    @Test
    public void cancelledOrForgedIsNotPaid() throws Exception {
        ShadowActivity.IntentForResult buy = choose();
        // A cancel leaves the activity open for another try and sends no broadcast.
        activity.onActivityResult(buy.requestCode, Activity.RESULT_CANCELED, null);
        assertNotPaid();

        buy = choose();
        // The signature is over different JSON than the data sent, so verification fails.
        activity.onActivityResult(buy.requestCode, Activity.RESULT_OK, answer(PURCHASE, sign("{\"productId\":\"other\"}")));
        assertNotPaid();

        // The signature covers the purchaseState 1 text, not PURCHASE, so the owned item is
        // rejected and the buy screen starts again.
        service.recordPurchase(PURCHASE, sign("{\"productId\":\"" + SKU + "\",\"purchaseState\":1}"));
        assertNotNull("a forged owned purchase is bought again", choose());
    }

    @Test
    public void theHalfPriceMarkerBuysTheDiscountItem() {
        DiscountUtil.saveDisCountFile(PKG);
        // With the marker saved, the SKU sent to Play is SKU followed by "_half".
        assertEquals(SKU + "_half", choose().intent.getStringExtra("sku"));
    }

    @Test
    public void noBillingServiceCannotConnect() {
        // No fake service is registered for the billing intent in this test.
        activity = start(new Bundle());
        AppTestCase.choose("Google Play");
        waitFor(activity::isFinishing);
        assertEquals("Cannot connect to Google Play", ShadowToast.getTextOfLatestToast());
    }

    private ShadowActivity.IntentForResult choose() {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), service);
        activity = start(new Bundle());
        // Set after start and before the row is clicked.
        PayId.APP_BILLING_SECURITY_KEY = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        AppTestCase.choose("Google Play");
        // Either outcome ends the wait; getNextStartedActivityForResult returns null when the
        // activity finished without starting the buy screen.
        waitFor(() -> activity.isFinishing() || shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes());
        // SHA1withRSA and Base64 match what IabHelper verifies.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static Intent answer(String data, String signature) {
        // Extras with the key names IabHelper reads from Play's result Intent.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", signature);
    }

    private void assertPaid() {
        waitFor(activity::isFinishing);
        assertTrue(purchased());
        assertTrue(paidMarker());
        // Exactly one broadcast, with state "success".
        assertEquals(Collections.singletonList("success"), responses());
        // Paying also disables the GOScreenLockInstallDialog component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, GOScreenLockInstallDialog.class)));
    }

    private void assertNotPaid() {
        assertFalse(purchased());
        // Not paid also means the activity is still open.
        assertFalse(activity.isFinishing());
        assertTrue(responses().isEmpty());
    }
}

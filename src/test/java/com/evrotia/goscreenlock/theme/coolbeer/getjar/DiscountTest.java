/*
 * Checks that an app already marked as purchased finishes on start and posts one notification
 * across two starts. It also checks that the purchase marks a partner theme, and not this one, as
 * half price with a "_half" billing key.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;

public class DiscountTest extends AppTestCase {
    static final String PARTNER = "com.evrotia.goscreenlock.theme.partner.getjar";

    @Test
    public void aSuccessNotifiesOnceAndMarksThePartnerHalfPrice() {
        assertFalse(DiscountUtil.getIsDiscount(PARTNER));
        app.getSharedPreferences(PKG, Context.MODE_PRIVATE).edit().putBoolean("purchased", true).commit();
        // A second start must not add a second notification.
        waitFor(start(new Bundle())::isFinishing);
        waitFor(start(new Bundle())::isFinishing);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Half-price theme", shadowOf(manager).getAllNotifications().get(0).tickerText);
        assertTrue(DiscountUtil.getIsDiscount(PARTNER));
        // The key is the package name with dots replaced by underscores, plus "_half".
        assertEquals("com_evrotia_goscreenlock_theme_partner_getjar_half", DiscountUtil.getDiscountAibKey(PARTNER));
        assertFalse("its own price stays", DiscountUtil.getIsDiscount(PKG));
    }
}

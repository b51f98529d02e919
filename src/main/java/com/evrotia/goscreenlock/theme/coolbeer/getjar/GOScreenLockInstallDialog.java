package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.app.Activity;

/**
 * Declared as a component; DialogActivity disables it after a Google Play purchase.
 */
public class GOScreenLockInstallDialog extends Activity {
}

/*
 * Empty activity that adds nothing to the platform Activity.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.app.Activity;

public class ForSearch extends Activity {
}

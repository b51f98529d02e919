/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. One of the answers that
 * reach the app's ResultReceiver in a Bundle.
 */
package com.getjar.sdk.response;

import java.io.Serializable;

public class PurchaseSucceededResponse implements Serializable {
}

/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. A product that grants a licence.
 */
package com.getjar.sdk;

public class LicensableProduct extends Product {

    public LicensableProduct(String productId, String name, String description, int amount,
            int iconResourceId, License.LicenseScope scope) {
        super(productId, amount);
    }
}

/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. A signed-in user.
 */
package com.getjar.sdk;

public class User {
}

// Stand-in for the Mob SDK core (com.mob), which no registry here serves. Written from the app's
// callers.
package com.mob;

import android.util.Log;

/**
 * Keeps the user's answer to the privacy policy, which the Mob services need before they run.
 */
public class MobSDK {
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
        Log.i("MobSDK", "privacy policy granted: " + granted);
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}

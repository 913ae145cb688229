/*
 * Stand-in for Fabric, which no registry serves: crash reporting is a service, so this starts one
 * Fabric per process, which takes the app's kits and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    /**
     * Both arguments are ignored here; real Fabric.with starts each kit passed to it.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}

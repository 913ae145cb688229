/*
 * Stand-in for the Crashlytics kit, which no registry serves: crash reporting is a service, so
 * this kit reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

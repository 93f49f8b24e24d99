// Stand-in for the ad SDK's entry class: its calls do nothing here.
package org.mobilytics;

import android.content.Context;

public class C {

    public static void initialize(Context context, boolean flag) {
    }

    public static void setPaused(Context context, boolean paused) {
    }
}

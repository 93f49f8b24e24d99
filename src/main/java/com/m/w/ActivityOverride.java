/*
 * Publicly exposes the package-private ad-aware Unity activity under this name.
 */
package com.m.w;

public class ActivityOverride extends AdsUnityActivity {
}

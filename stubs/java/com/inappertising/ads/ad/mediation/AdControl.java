/*
 * Stand-in for the ad SDK's handle on a loaded ad; the stand-in never loads one.
 */
package com.inappertising.ads.ad.mediation;

public class AdControl {
}

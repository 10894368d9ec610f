/*
 * Stand-in for youth Banner 1.4's BannerConfig (com.youth.banner), which no registry serves.
 * Only the style the project passes: a banner without an indicator.
 */
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
}

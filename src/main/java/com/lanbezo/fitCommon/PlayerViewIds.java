/*
 * Integer view ids looked up in the player layout, such as the video surface and the disclaimer
 * text. Each value must match an id in the inflated layout, or findViewById returns null.
 */
package com.lanbezo.fitCommon;

/**
 * PlayActivity中涉及到的ID
 * 
 */
public final class PlayerViewIds {
    public static final int surface_view = 2131230810;
    public static final int disclaimer = 2131230811;
    public static final int timeline = 2131230839;
    public static final int time = 2131230842;
    public static final int time_current = 2131230840;
    public static final int mediacontroller_progress = 2131230841;
    public static final int name = 2131230838;
}

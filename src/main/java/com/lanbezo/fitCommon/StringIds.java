/*
 * Plain integer constants the player uses as string ids; nothing here computes or checks them.
 */
package com.lanbezo.fitCommon;

/**
 * 播放器用到的字符串ID
 */
public final class StringIds {
    public static final int playlocalvideo = 2131296256;
    public static final int player_network = 2131296257;
    public static final int local_play_error = 2131296258;
    public static final int player_settings_disclaimer = 2131296259;
    public static final int change_m3u8 = 2131296260;
    public static final int player_settings_disclaimer_tengxun = 2131296261;
}

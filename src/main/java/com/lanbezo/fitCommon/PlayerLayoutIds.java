/*
 * Integer layout resource ids used by the player activity and its media controller; they must
 * match the app's resources.
 */
package com.lanbezo.fitCommon;

/**
 * widget 加载layout的ID
 */
public final class PlayerLayoutIds {
    public static final int activity_newplayer = 2130903069;
    public static final int media_controller = 2130903079;
}

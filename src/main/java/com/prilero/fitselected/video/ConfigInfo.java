/*
 * Values parsed from the config reply, then copied into ConfigManager's static fields.
 */
package com.prilero.fitselected.video;

public class ConfigInfo {
    public String state;
    public String qrCodeUrl;
    public String qq;
}

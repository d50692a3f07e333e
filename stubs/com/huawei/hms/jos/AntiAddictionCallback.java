package com.huawei.hms.jos;

/**
 * Stand-in for the HMS game service's anti-addiction callback: onExit is called when the player
 * must leave the game.
 */
public interface AntiAddictionCallback {
    void onExit();
}

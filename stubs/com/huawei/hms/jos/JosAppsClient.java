package com.huawei.hms.jos;

/**
 * Stand-in for the HMS game service's client. The game service runs nowhere here: a run or test
 * reports its exit with reportExit().
 */
public class JosAppsClient {
    private static AntiAddictionCallback antiAddictionCallback;

    /** Initialises the game: the last initialised game's callback hears the exit. */
    public void init(AppParams appParams) {
        antiAddictionCallback = appParams.getAntiAddictionCallback();
    }

    /** For runs and tests: the game service tells the initialised game that the player must exit. */
    public static void reportExit() {
        antiAddictionCallback.onExit();
    }
}

package game;

import java.lang.reflect.Field;

/** Starts the real MIDlet headless and presses keys on its canvas as a player would. */
final class Keys {
    /**
     * Key codes as the canvas receives them. ZERO is the '0' key, 48.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7, ZERO = 48;

    static void start() {
        // One MIDlet serves every test class in the JVM, so its state carries over between tests.
        if (Game.context == null) {
            org.microemu.app.Headless.main(new String[]{"--appclassloader", "system", "game.Game"});
            GameContext.soundOn = false; // no sound device here
        }
    }

    // each press gets a frame of its own: it waits until the loop has taken the key, then for the update
    static void press(int... codes) throws Exception {
        for (int c : codes) {
            Game.context.keyPressed(c);
            // Input's private pending field, read until it goes back to 0.
            while ((Integer) get(Input.class, "pending") != 0) {
                Thread.sleep(5);
            }
            // Two loop frames at the 50 ms wait, so the update for this key has run.
            Thread.sleep(100);
        }
    }

    static void pressTimes(int code, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            press(code);
        }
    }

    // a private field of FrameManager: what its screen shows
    static Object screen(String name) throws Exception {
        return get(FrameManager.class, name);
    }

    private static Object get(Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}

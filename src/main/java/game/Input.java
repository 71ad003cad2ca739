package game;

/**
 * Keys pressed since the last frame, as the bits that FrameManager reads.
 */
public final class Input {
    // MicroEmulator key codes: arrows, '2' '8' '4' '6', '0', left soft, right soft, fire, '5'
    private static final int[] CODES = {-1, 50, -2, 56, -3, 52, -4, 54, 48, -6, -7, -5, 53};
    private static final int[] BITS = {1, 1, 2, 2, 4, 4, 8, 8, 16, 65536, 131072, 262144, 262144};

    private static int pending;
    private static int keys;

    public static boolean isPressed(int mask) {
        return (keys & mask) != 0;
    }

    public static void clear() {
        keys = 0;
    }

    static synchronized void press(int keyCode) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == keyCode) {
                pending |= BITS[i];
            }
        }
    }

    // once a frame, before the update: the keys pressed since the last frame
    static synchronized void poll() {
        keys = pending;
        pending = 0;
    }
}

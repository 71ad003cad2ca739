package game;

import javax.microedition.lcdui.Graphics;

/**
 * The parts of the UI frames, parts[frame][part] = {x, y, w, h} on the 240x320 screen.
 * The art is missing: a part is drawn as a plain panel.
 * Frames: 0 pause header, 1 status, 2 moves, 3 records and settings, 4 stage result,
 * 5 save slots, 6 help pages, 7 dialog box.
 */
public final class SpriteSheet {
    private static final short[] NONE = {0, 0, 0, 0};

    public static final short[][][] parts = {
        {{0, 0, 240, 108}, {0, 0, 240, 108}, {0, 0, 240, 108}, {20, 130, 200, 60}, NONE, NONE, NONE, NONE, NONE,
            {70, 20, 100, 26}, {0, 0, 48, 40}, {0, 0, 48, 40}},
        {NONE, {20, 118, 200, 135}},
        {NONE, {10, 112, 220, 180}, {10, 112, 220, 180}, {0, 0, 20, 12}},
        {NONE, {20, 118, 200, 125}, {10, 105, 220, 170}, {152, 150, 50, 20}, {29, 150, 50, 20}},
        {NONE, {20, 90, 200, 110}, {40, 205, 30, 30}, {80, 205, 30, 30}, {120, 205, 30, 30}, {160, 205, 30, 30}},
        {NONE, {0, 0, 240, 320}, {30, 60, 180, 60}, {30, 135, 180, 60}, {30, 210, 180, 60}, NONE, NONE, NONE, NONE,
            {70, 20, 100, 26}},
        {NONE, {0, 0, 240, 320}, {0, 0, 240, 320}, {0, 0, 240, 320}, {0, 0, 240, 320}, {0, 0, 240, 320},
            {0, 0, 240, 320}, {0, 0, 240, 320}},
        {{30, 110, 180, 100}, {34, 114, 172, 92}, {40, 120, 160, 60}}
    };

    public static short[] getRect(int frame, int part) {
        return parts[frame][part];
    }

    public static void drawPart(Graphics g, int frame, int part) {
        short[] r = parts[frame][part];
        drawPanel(g, r[0], r[1], r[2], r[3], false);
    }

    // the part drawn with its top left at (x, y)
    public static void drawPartAt(Graphics g, int frame, int part, int x, int y) {
        short[] r = parts[frame][part];
        drawPanel(g, x, y, r[2], r[3], false);
    }

    // the selected look; blinking, it shows every other 300 ms
    public static void drawPartVariant(Graphics g, int frame, int part, boolean blink) {
        short[] r = parts[frame][part];
        if (!blink || System.currentTimeMillis() / 300 % 2 == 0) {
            drawPanel(g, r[0], r[1], r[2], r[3], true);
        }
    }

    public static void drawPartText(Graphics g, String s, int frame, int part, int anchor, int colour, int outline, int gap) {
        short[] r = parts[frame][part];
        Panel.drawText(g, s, r[0], r[1], r[2], r[3], anchor, gap, colour, outline);
    }

    static void drawPanel(Graphics g, int x, int y, int w, int h, boolean selected) {
        if (w > 0 && h > 0) {
            g.setColor(selected ? 0x405890 : 0x283850);
            g.fillRect(x, y, w, h);
            g.setColor(selected ? 0xffff80 : 0x8090b0);
            g.drawRect(x, y, w - 1, h - 1);
        }
    }
}

package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Parts that grow in, small numbers, and the message box (UI frame 7).
 */
public final class DialogBox {
    private static final Font SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Shared by every call, so only one part can be growing in at a time. -1 means idle, and the
     * next call starts at its own from.
     */
    private static int step = -1;

    /**
     * Draws a part at step from..to of its way in: it slides from (dx, dy) off its place and, where
     * growW/growH, grows from w0/h0 to its size. True once it is all there.
     */
    public static boolean animatePart(Graphics g, int frame, int part, int dx, int dy, int w0, int h0,
                                      int from, int to, boolean growW, boolean growH) {
        if (step < from) {
            step = from;
        }
        short[] r = SpriteSheet.getRect(frame, part);
        int left = to - step;
        // Divides by to, so to must not be 0. Example: r[2]=100, w0=20, to=10, step=5 gives left=5
        // and w=100-80*5/10=60.
        int w = growW ? r[2] - (r[2] - w0) * left / to : r[2];
        int h = growH ? r[3] - (r[3] - h0) * left / to : r[3];
        SpriteSheet.drawPanel(g, r[0] + dx * left / to + (r[2] - w) / 2, r[1] + dy * left / to + (r[3] - h) / 2, w, h, false);
        // At step == to the part is drawn at full size and place, and the same call returns true
        // and frees step.
        if (step++ >= to) {
            step = -1;
            return true;
        }
        return false;
    }

    public static void drawNumber(Graphics g, String s, int x, int y) {
        Font f = g.getFont();
        g.setFont(SMALL);
        Draw.drawText(g, s, x, y, Graphics.TOP | Graphics.LEFT, 0xffffff, 0);
        g.setFont(f);
    }

    public static void paintMessage(Graphics g, String s) {
        FrameManager.drawParts(g, 7);
        short[] r = SpriteSheet.getRect(7, 1);
        Panel.drawText(g, s, r[0] + 10, r[1] + 5, r[2] - 20, r[3] - 30, 3, 0, 0xffffff);
    }
}

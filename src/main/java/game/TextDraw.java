/*
 * Draws a string with no outline by passing -1 to Draw.drawText.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class TextDraw {
    public static void drawString(Graphics g, String s, int x, int y, int anchor, int colour) {
        Draw.drawText(g, s, x, y, anchor, colour, -1);
    }
}

/*
 * Static helpers over the MIDP Graphics API: outlined text, a translucent fill, box overlap, PNG
 * loading with a fallback, one shared random source and splitting milliseconds into clock fields.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing and small helpers.
 */
public final class Draw {
    private static final Random random = new Random();

    // anchor 3 (centred both ways) is placed here: MIDP's drawString takes no VCENTER
    public static void drawText(Graphics g, String s, int x, int y, int anchor, int colour, int outline) {
        // Shifts y up by half the font height and swaps VCENTER for TOP, so the text ends up
        // centred on y.
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= g.getFont().getHeight() / 2;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        // -1 means no outline; otherwise the outline colour goes down at four one-pixel offsets
        // first, so the main text covers their middle.
        if (outline != -1) {
            g.setColor(outline);
            g.drawString(s, x - 1, y, anchor);
            g.drawString(s, x + 1, y, anchor);
            g.drawString(s, x, y - 1, anchor);
            g.drawString(s, x, y + 1, anchor);
        }
        g.setColor(colour);
        g.drawString(s, x, y, anchor);
    }

    public static void fillAlpha(Graphics g, int x1, int y1, int x2, int y2, int argb) {
        // One int per pixel, so 10 by 5 gives 50, and drawRGB blends them because processAlpha is
        // true.
        int[] rgb = new int[(x2 - x1) * (y2 - y1)];
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = argb;
        }
        g.drawRGB(rgb, 0, x2 - x1, x1, y1, x2 - x1, y2 - y1, true);
    }

    // boxes {x1, y1, x2, y2}
    public static boolean intersects(short[] a, short[] b) {
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    public static Image loadImage(String name, Image fallback) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (Exception e) {
            return fallback;
        }
    }

    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    // f: 0 seconds, 1 minutes, 2 hours of ms
    public static int timeField(byte f, long ms) {
        // Example: 3723000 ms is 3723 s, giving hours 1, minutes 62 % 60 = 2 and seconds 3.
        long s = ms / 1000;
        return (int) (f == 2 ? s / 3600 : f == 1 ? s / 60 % 60 : s % 60);
    }
}

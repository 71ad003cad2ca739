/*
 * Splits a string into lines that fit the box width and draws them with Draw.drawText, stacked
 * from the top or centred vertically in the box.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped into a box: at '\n' and where a line would be wider than the box.
 */
public final class Panel {
    public static void drawText(Graphics g, String s, int x, int y, int w, int h, int anchor, int gap, int colour) {
        drawText(g, s, x, y, w, h, anchor, gap, colour, -1);
    }

    static void drawText(Graphics g, String s, int x, int y, int w, int h, int anchor, int gap, int colour, int outline) {
        Font f = g.getFont();
        Vector lines = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = start;
            // Grows the line one character at a time while it still fits in w and no '\n' is
            // reached.
            while (end < s.length() && s.charAt(end) != '\n' && f.substringWidth(s, start, end - start + 1) <= w) {
                end++;
            }
            // A single character wider than w still gets its own line, so the loop always moves
            // on.
            if (end == start && s.charAt(end) != '\n') {
                end++;
            }
            lines.addElement(s.substring(start, end));
            // A '\n' ends the line and is skipped; a '\n' at a line start yields an empty line.
            start = end < s.length() && s.charAt(end) == '\n' ? end + 1 : end;
        }
        int lineH = f.getHeight() + gap;
        int top = (anchor & Graphics.VCENTER) != 0 ? y + (h - lines.size() * lineH) / 2 : y;
        boolean centre = (anchor & Graphics.HCENTER) != 0;
        for (int i = 0; i < lines.size(); i++) {
            Draw.drawText(g, (String) lines.elementAt(i), centre ? x + w / 2 : x, top + i * lineH,
                    Graphics.TOP | (centre ? Graphics.HCENTER : Graphics.LEFT), colour, outline);
        }
    }
}

package game;

import javax.microedition.lcdui.Graphics;

/**
 * A list to pick from: the main menu and the difficulty panel.
 * page 0 is the list itself; another page hands the main menu over to FrameManager.
 */
public final class Option {
    public static int selection;
    public static int selectionCount;
    public static int page;
    private static String[] items;

    public static void open(String[] set) {
        items = set;
        selectionCount = set.length;
        selection = 0;
    }

    public static void close() {
        page = 0;
    }

    public static void paint(Graphics g) {
        int top = 160 - 15 * selectionCount;
        SpriteSheet.drawPanel(g, 60, top - 10, 120, 30 * selectionCount + 20, false);
        for (int i = 0; i < selectionCount; i++) {
            Draw.drawText(g, items[i], 120, top + 30 * i + 15, 3, i == selection ? 0xffff00 : 0xffffff, i == selection ? 0x804000 : -1);
        }
    }
}

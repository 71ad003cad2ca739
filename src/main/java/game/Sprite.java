package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames of equal size side by side in one image, drawn by their foot point (bottom centre),
 * and the animations made of them.
 */
public final class Sprite {
    private static final int TRANS_MIRROR = javax.microedition.lcdui.game.Sprite.TRANS_MIRROR;
    static final int FRAME_TICKS = 3; // ticks a frame is shown

    public Image image;
    final int frameW;
    final int frameH;
    final short[][] anims;

    public Sprite(String name, int frameW, int frameH, short[][] anims) {
        this.image = Draw.loadImage(name, null);
        this.frameW = frameW;
        this.frameH = frameH;
        this.anims = anims;
    }

    public void draw(Graphics g, int frame, Image img, int x, int y, boolean mirrored) {
        if (img != null) {
            // Frame n starts at x = n*frameW. (x, y) is the foot point. A null image draws
            // nothing.
            g.drawRegion(img, frame * frameW, 0, frameW, frameH, mirrored ? TRANS_MIRROR : 0, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    // frame index of animation anim
    public void paint(Graphics g, short anim, int index, int x, int y, boolean mirrored) {
        draw(g, anims[anim][index], image, x, y, mirrored);
    }

    // pos: {frame index, ticks left on it}
    public void advance(short anim, short[] pos) {
        // A count that starts at 0 advances on the first call.
        if (--pos[1] <= 0) {
            // Wraps to the first frame: with {1, 2, 3, 2}, index 3 goes to 0.
            pos[0] = (short) ((pos[0] + 1) % anims[anim].length);
            pos[1] = FRAME_TICKS;
        }
    }
}

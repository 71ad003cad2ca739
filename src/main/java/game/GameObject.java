/*
 * Base for stage objects: per-object short arrays hold kind, flags, position and stats, and
 * subclasses supply reset, state hooks and a per-frame tick. Ticks begin with updateBase, which
 * steps the animation chosen by setAnim and reports objects out of play. moveTowards moves by
 * stats[1] only when GameContext.map lets the shifted hit box through. Hit boxes come from the
 * sprite of the object's kind, centred on the foot point, and feed Draw.intersects for pick-ups
 * and hits.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A stage object. state: [0] kind, [1] flags, [3] action state, [7] frame shown, [8] x, [9] y
 * (foot point), [15] direction (0 left, 1 right, 2 up, 3 down), [16] facing, [17] kind dropped,
 * [18] how many. Flags: 1 mirrored, 4 fixed, 8 harmful, 16 moving, 2048 returning home with a
 * pending hit, 8192 out of play.
 */
public abstract class GameObject {
    public short[] state = new short[19];
    public short[] stats = new short[14];
    public Image[] sheets = new Image[1];
    public short facing;
    public short frame;
    public short homeX;
    public short homeY;
    public short targetX;
    public short targetY;
    public int stepCount;
    public short nextState;
    public int pendingHits;
    public boolean hidden;
    public boolean removed;
    public boolean frozen;

    private short anim;
    private int animIndex;
    private int animTicks;
    private boolean played;

    public abstract void reset();

    public abstract void onStateChange();

    public abstract byte[][] getCollisionMap();

    public abstract boolean isLocked();

    public abstract boolean tick();

    public void paint(Graphics g, int x, int y) {
        Sprite spr = getSprite();
        if (hidden || removed || frozen || spr == null) {
            return;
        }
        // Mirrored when state[16] is 0 (facing left); the HP bar sits 50 pixels above the drawn
        // point for objects still in play.
        spr.draw(g, state[7], sheets[0], x, y, state[16] == 0);
        if (!hasFlag(8192)) {
            drawStatus(g, x, y - 50);
        }
    }

    public final boolean hasFlag(int f) {
        return (state[1] & f) != 0;
    }

    public final void setFlag(int f) {
        state[1] |= f;
    }

    public final void clearFlag(int f) {
        state[1] &= ~f;
    }

    public final Sprite getSprite() {
        return GameContext.sprites[state[0]];
    }

    // a small HP bar, for objects that have HP
    public final void drawStatus(Graphics g, int x, int y) {
        // Testing stats[3] keeps the division off zero; the bar is 30 pixels at full HP, so 250 of
        // 500 fills 15.
        if (stats[3] > 0) {
            g.setColor(0x400000);
            g.fillRect(x - 15, y, 30, 4);
            g.setColor(0xff2020);
            g.fillRect(x - 15, y, 30 * stats[2] / stats[3], 4);
        }
    }

    // a pick-up that the player touches is eaten
    public final void spawnDrop() {
        Player p = GameContext.player;
        // Checking removed first means a pick-up is eaten only once.
        if (removed || !Draw.intersects(getHitBox(), p.getHitBox())) {
            return;
        }
        // Heals 50 but never past max HP: 480 of 500 becomes 500.
        p.stats[2] = (short) Math.min(p.stats[3], p.stats[2] + 50);
        AchievementTable.addStat((byte) 4, 1);
        p.stageScore += 100;
        removed = true;
    }

    // steps the current animation; true for an object out of play
    public final boolean updateBase() {
        if (hasFlag(8192)) {
            return true;
        }
        short[] a = getSprite().anims[anim];
        // Every FRAME_TICKS calls the next frame shows; wrapping past the last frame sets played,
        // which isReady reports. A one-frame animation never rewrites state[7].
        if (++animTicks >= Sprite.FRAME_TICKS) {
            animTicks = 0;
            if (++animIndex >= a.length) {
                animIndex = 0;
                played = true;
            }
            if (a.length > 1) {
                state[7] = a[animIndex];
            }
        }
        return false;
    }

    public final short[] getHitBox() {
        Sprite s = getSprite();
        int half = s.frameW / 2;
        // Example: foot (100, 260) with a 20 by 40 frame gives {90, 220, 110, 260}.
        return new short[]{(short) (state[8] - half), (short) (state[9] - s.frameH), (short) (state[8] + half), state[9]};
    }

    public final short[] getBounds() {
        // Only harmful objects (flag 8) return their hit box; others get an empty box at the
        // origin.
        return hasFlag(8) ? getHitBox() : new short[4];
    }

    public final boolean isReady() {
        return played;
    }

    public void setState(short s) {
        state[3] = s;
        onStateChange();
    }

    public final int baseSpeed() {
        return GameContext.speeds[state[0]];
    }

    public final short facingTo(int fromX, int toX) {
        return (short) (toX < fromX ? 0 : 1);
    }

    public int skillIndex() {
        return 0;
    }

    public final boolean canSpawn() {
        // True while the last frame of the current animation is showing.
        return animIndex == getSprite().anims[anim].length - 1;
    }

    public final void moveTo(short x, short y) {
        state[8] = homeX = x;
        state[9] = homeY = y;
    }

    public void onEvent(short dir) {
        state[15] = dir;
    }

    public final short pickFrame(short dir) {
        return dir == 0 || dir == 1 ? dir : state[16];
    }

    public void onSpawn() {
        state[16] = frame;
    }

    // steps stats[1] pixels in dir (plus dx, dy); false when the map blocks the step
    public final boolean moveTowards(short dir, int dx, int dy) {
        int step = stats[1];
        // Directions 0 and 1 move x, 2 and 3 move y; dx and dy are added whatever the direction.
        targetX = (short) (state[8] + dx + (dir == 0 ? -step : dir == 1 ? step : 0));
        targetY = (short) (state[9] + dy + (dir == 2 ? -step : dir == 3 ? step : 0));
        short[] box = getHitBox();
        int mx = targetX - state[8];
        int my = targetY - state[9];
        // The current hit box is shifted by the planned move and tested on layer 1; when blocked,
        // targetX and targetY keep the planned point but the position stays.
        if (GameContext.map.collide(new short[]{(short) (box[0] + mx), (short) (box[1] + my), (short) (box[2] + mx), (short) (box[3] + my)}, (byte) 1)) {
            return false;
        }
        state[8] = targetX;
        state[9] = targetY;
        return true;
    }

    public final void setAnim(short a) {
        // Restarting index, ticks and played makes isReady false until this animation has looped
        // once.
        anim = a;
        animIndex = 0;
        animTicks = 0;
        played = false;
        state[7] = getSprite().anims[a][0];
    }

    public boolean canTarget(GameObject src, int power) {
        return false;
    }
}

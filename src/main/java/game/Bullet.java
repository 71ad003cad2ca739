package game;

/**
 * A bomb: waits out of play until a flyer drops it (state 1), then falls; it hurts the player
 * it touches and leaves play on the ground.
 */
public final class Bullet extends GameObject {
    public void reset() {
        stats[1] = (short) baseSpeed();
        stats[6] = 120;
        setFlag(8192);
    }

    public void onStateChange() {
        state[15] = facing;
        state[16] = frame;
        setAnim((short) 0);
    }

    public byte[][] getCollisionMap() {
        return null;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean tick() {
        if (updateBase() || state[3] != 1) {
            return false;
        }
        Player p = GameContext.player;
        if (!moveTowards((short) 3, 0, 0)) {
            setFlag(8192);
            removed = true;
        } else if (p.isLocked() && Draw.intersects(getBounds(), p.getHitBox())) {
            p.facing = facingTo(p.state[8], state[8]);
            p.setState((short) 11);
            p.canTarget(this, stats[6]);
            setFlag(8192);
            removed = true;
        }
        return false;
    }
}

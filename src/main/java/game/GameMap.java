package game;

/**
 * A stage's ground and ends: three screens wide, the ground line at y 260.
 */
public final class GameMap {
    static final int GROUND = 260;

    public int getWidth() {
        return 720;
    }

    // layer 1: the box goes below the ground line or its middle past an end of the map
    public boolean collide(short[] box, byte layer) {
        int mid = (box[0] + box[2]) / 2;
        return layer == 1 && (box[3] > GROUND || mid < 0 || mid > getWidth());
    }
}

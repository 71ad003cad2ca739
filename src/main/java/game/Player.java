/*
 * The hero's per-frame logic: tick pulls it down toward the ground line, blinks it through a hurt
 * animation, walks it on left or right and enters a door on up or fire. Hits arrive through
 * canTarget, which subtracts defence-reduced damage and restarts the stage at zero HP. updateStats
 * derives the stats from the level, and updateLevel calls it after spending experience.
 */
package game;

/**
 * The hero (GameContext.player and GameContext.hero): walks, enters doors, takes hits, levels up.
 * Action states: 0 stand, 1 walk, 11 and above hurt.
 */
public final class Player extends GameObject {
    public static boolean[] flags = new boolean[2]; // [1] doubles the attack shown

    public int[] records = new int[5];
    public long totalTime;
    public long stageTime;
    public int stageScore;
    public int stageBonus;
    public int mp = 40;
    public int exp;
    public int maxExp = 100;
    public int level = 1;

    public Player() {
        updateStats();
        // Starts at full HP, after updateStats has set the maximum.
        stats[2] = stats[3];
    }

    public void reset() {
        hidden = false;
        setState((short) 0);
    }

    public void onStateChange() {
        setAnim(state[3]);
        if (state[3] >= 11) {
            state[16] = facing;
        }
    }

    public byte[][] getCollisionMap() {
        return null;
    }

    // can be hit: not hurt already
    public boolean isLocked() {
        return state[3] < 11;
    }

    public boolean tick() {
        if (updateBase()) {
            return false;
        }
        if (state[9] < GameMap.GROUND) {
            // Falls 10 pixels a frame, never past GROUND.
            state[9] = (short) Math.min(GameMap.GROUND, state[9] + 10);
        }
        if (state[3] >= 11) {
            hidden = !hidden;
            // Once the hurt animation has played through, reset shows the hero again and returns
            // it to standing.
            if (isReady()) {
                reset();
            }
            return false;
        }
        if (Input.isPressed(12)) { // left or right
            // Bit 4 is left, so left gives direction 0 and right gives 1.
            short dir = (short) (Input.isPressed(4) ? 0 : 1);
            onEvent(dir);
            state[16] = dir;
            if (state[3] != 1) {
                setState((short) 1);
            }
            moveTowards(dir, 0, 0);
        } else if (state[3] == 1) {
            setState((short) 0);
        }
        if (Input.isPressed(262145)) { // up or fire at an open door
            for (int i = 0; i < GameContext.objects.size(); i++) {
                GameObject o = (GameObject) GameContext.objects.elementAt(i);
                // A door is an object whose kind has type 16 and whose target stage is no higher
                // than params[9].
                if (GameContext.types[o.state[0]] == 16 && o.state[15] <= GameContext.params[9]
                        && Draw.intersects(getHitBox(), o.getHitBox())) {
                    GameContext.enterStage(o.state[15], 20, GameMap.GROUND, 1, false);
                    return false;
                }
            }
        }
        return false;
    }

    // takes the damage; at HP 0 the stage starts again with full HP
    public boolean canTarget(GameObject src, int power) {
        // At least 1 damage: power 120 against defence 15 takes 105.
        stats[2] -= Math.max(1, power - stats[7]);
        if (stats[2] <= 0) {
            GameContext.enterStage(GameContext.stage, 20, GameMap.GROUND, 1, true);
        }
        return true;
    }

    public void addExp(int n) {
        exp += n;
    }

    public void updateLevel() {
        if (exp < maxExp) {
            return;
        }
        // Loops so a big gain can cross several levels: 250 exp at level 1 leaves level 2 with 150
        // of 200.
        while (exp >= maxExp) {
            exp -= maxExp;
            level++;
            maxExp = 100 * level;
        }
        updateStats();
        AchievementTable.addStat((byte) 1, stats[6]);
        AchievementTable.addStat((byte) 2, stats[7]);
    }

    // stats from the level
    public void updateStats() {
        stats[1] = (short) baseSpeed();
        // Level 1 gives max HP 500, attack 30, defence 15 and stats[8] 6.
        stats[3] = (short) (400 + 100 * level);
        stats[6] = (short) (20 + 10 * level);
        stats[7] = (short) (10 + 5 * level);
        stats[8] = (short) (5 + level);
        if (stats[2] > stats[3]) {
            stats[2] = stats[3];
        }
    }
}

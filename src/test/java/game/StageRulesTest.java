/*
 * Checks single stage objects made with GameContext.create and ticked by hand: a flyer wrapping at
 * the map edge, a bomber that drops one bomb near the view middle and hurts on contact with a
 * cooldown, door states driven by params[9], bomb damage and the restart at zero HP, how addStat
 * keeps each record, and the layout read by FlyerLoader. Before each test the object list is
 * emptied, playerX is 0 and the player is reset at full HP.
 */
package game;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The rules the play rests on, on objects made as the stage makes them (the game waits in its main menu). */
public class StageRulesTest {
    private Player player;

    @Before
    public void setUp() {
        Keys.start();
        GameContext.objects = new Vector();
        GameContext.playerX = 0;
        player = GameContext.player;
        player.reset();
        // Copying stats[3] into stats[2] starts each test at full HP; the zero-HP restart sets
        // stats[2] back to stats[3] too.
        player.stats[2] = player.stats[3];
    }

    /**
     * The object is not added to GameContext.objects; tests add one themselves when it must be
     * found there.
     */
    private static GameObject make(int kind, int x, int y) {
        GameObject o = GameContext.create((short) kind);
        o.moveTo((short) x, (short) y);
        return o;
    }

    @Test
    public void patrolFlyerWrapsAtTheMapEnd() {
        // From x 721, one tick in state 2 brings state[8] to 0; from x -1 state[15] turns from 0
        // to 1.
        GameObject f = make(5, 721, 150);
        f.setState((short) 2);
        f.tick();
        assertEquals(0, f.state[8]);
        f.moveTo((short) -1, (short) 150);
        f.state[15] = 0;
        f.tick();
        assertEquals(1, f.state[15]);
    }

    @Test
    public void bomberHeadsForTheViewMiddleDropsOnceAndHurtsOnContact() {
        GameObject template = make(8, 0, 0);
        template.frozen = true;
        // A frozen kind-8 object in the list is there for the bomber to drop; with it alone the
        // size is 1, so the loop ends once the drop has added objects.
        GameContext.objects.addElement(template);
        GameObject b = make(7, 400, 100);
        b.tick();
        assertEquals(0, b.state[15]);
        for (int i = 0; i < 300 && GameContext.objects.size() == 1; i++) {
            b.tick();
        }
        assertEquals(3, GameContext.objects.size());
        // At the drop, state[8] lies within 30 of 120, the view middle.
        assertTrue(Math.abs(b.state[8] - 120) < 30);
        GameObject bomb = (GameObject) GameContext.objects.elementAt(1);
        assertEquals(1, bomb.state[3]);
        // The dropped bomb is set up as dropBomb sets one by hand: state 1, flag 8 on, flag 8192
        // off.
        assertTrue(bomb.hasFlag(8) && !bomb.hasFlag(8192));
        for (int i = 0; i < 100; i++) {
            b.tick();
        }
        // A hundred more ticks add nothing, so the bomber drops once.
        assertEquals(3, GameContext.objects.size());

        b = make(7, 300, 250);
        player.moveTo((short) 300, (short) GameMap.GROUND);
        int hp = player.stats[2];
        b.tick();
        // Contact costs 100 less the player's stats[7] and sets the player's state[3] to 11.
        assertEquals(hp - (100 - player.stats[7]), player.stats[2]);
        assertEquals(11, player.state[3]);
        player.reset();
        b.tick();
        // reset does not restore HP, so an unchanged stats[2] shows the second contact did no
        // harm.
        assertEquals(hp - (100 - player.stats[7]), player.stats[2]); // cooldown
    }

    @Test
    public void doorShowsLockedNextOrCleared() {
        GameObject door = make(1, 200, GameMap.GROUND);
        // params[9] is copied into the door's state[7]: 1, 2 and 0 each come back as they are.
        GameContext.params[9] = 1;
        door.tick();
        assertEquals(1, door.state[7]);
        GameContext.params[9] = 2;
        door.tick();
        assertEquals(2, door.state[7]);
        GameContext.params[9] = 0;
        door.tick();
        assertEquals(0, door.state[7]);
        // params[9] is put back to 1, as GameContext is static and shared across tests.
        GameContext.params[9] = 1;
    }

    /**
     * Makes a kind-8 object fall from height 200 at x and ticks it until removed, at most 30
     * times.
     */
    private static GameObject dropBomb(int x) {
        GameObject bomb = make(8, x, 200);
        bomb.clearFlag(8192);
        bomb.setFlag(8);
        bomb.setState((short) 1);
        for (int i = 0; i < 30 && !bomb.removed; i++) {
            bomb.tick();
        }
        return bomb;
    }

    @Test
    public void bombHurtsThePlayerItFallsOnAndLeavesPlayOnTheGround() {
        player.moveTo((short) 100, (short) GameMap.GROUND);
        int hp = player.stats[2];
        assertTrue(dropBomb(400).removed);
        assertEquals(hp, player.stats[2]);
        assertTrue(dropBomb(100).removed);
        // Only the bomb landing at the player's x hurts, costing 120 less stats[7], and the player
        // is left unlocked.
        assertEquals(hp - (120 - player.stats[7]), player.stats[2]);
        assertFalse(player.isLocked());

        player.reset();
        player.stats[2] = 1;
        dropBomb(100);
        assertEquals(player.stats[3], player.stats[2]); // HP 0: the stage starts again
        assertEquals(2, GameContext.objects.size());
    }

    @Test
    public void addStatKeepsTheRecords() {
        player.records = new int[5];
        // Record 0 sums: 500 then 200 gives 700, and addStat returns false.
        assertFalse(AchievementTable.addStat((byte) 0, 500));
        AchievementTable.addStat((byte) 0, 200);
        assertEquals(700, player.records[0]);
        for (byte b = 1; b <= 2; b++) {
            // Records 1 and 2 keep the highest value: 50 returns true, then 40 returns false and
            // leaves 50.
            assertTrue(AchievementTable.addStat(b, 50));
            assertFalse(AchievementTable.addStat(b, 40));
            assertEquals(50, player.records[b]);
        }
        // Record 3 also keeps the highest (4 stays after 2) but returns false.
        assertFalse(AchievementTable.addStat((byte) 3, 4));
        AchievementTable.addStat((byte) 3, 2);
        assertEquals(4, player.records[3]);
        // Record 4 counts up: 1 plus 1 gives 2.
        AchievementTable.addStat((byte) 4, 1);
        AchievementTable.addStat((byte) 4, 1);
        assertEquals(2, player.records[4]);
        // Index 5 is past the five records and returns false.
        assertFalse(AchievementTable.addStat((byte) 5, 1));
    }

    @Test
    public void loaderReadsTheShippedFile() {
        FlyerLoader.loadFlyer();
        assertEquals(10, FlyerLoader.kindSettings.length);
        assertEquals(0, FlyerLoader.kindSettings[0].length);
        assertArrayEquals(new short[]{1, 4, 15, 1}, FlyerLoader.kindSettings[1]);
        assertEquals(3, FlyerLoader.stageObjects.length);
        // Stage 0's second entry holds the three values {3, 450, 260}.
        assertArrayEquals(new short[]{3, 450, 260}, FlyerLoader.stageObjects[0][1]);
        assertEquals(7, FlyerLoader.stageObjects[1].length);
    }
}

/*
 * Plays the first stage through with key presses: a new game, walking right to door 1 and entering
 * it, then holding right until play ends on frame 4 of the paged screen. It checks the bonus,
 * count, time and score records and params[9], waits until animStep reaches 5, confirms, and
 * checks the exp gained and both doors.
 */
package game;

import static game.Keys.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StageTest {
    @Test
    public void stagePlayedToItsClear() throws Exception {
        start();
        press(FIRE, FIRE); // new game in slot 1
        assertEquals(0, GameContext.stage);
        pressTimes(RIGHT, 17);
        press(UP); // at door 1
        assertEquals(1, GameContext.stage);
        Player hero = GameContext.hero;
        for (int i = 0; i < 150 && GameContext.state == 4; i++) {
            press(RIGHT); // to the right end, through flyers and bombs
        }
        assertEquals(3, GameContext.state);
        assertEquals(4, screen("frameId"));
        assertEquals(0, GameContext.stage);
        assertEquals(hero.stats[2], hero.stageBonus);
        // One plus three times the share of HP left, rounded down: full HP gives 4.
        assertEquals(1 + 3 * hero.stats[2] / hero.stats[3], FrameManager.count);
        assertTrue(hero.stageTime > 0);
        assertEquals((int) hero.stageTime, hero.records[0]);
        assertEquals(100 * hero.records[3], hero.stageScore);
        assertEquals(2, GameContext.params[9]);
        for (int i = 0; i < 100 && !Byte.valueOf((byte) 5).equals(screen("animStep")); i++) {
            Thread.sleep(50);
        }
        int exp = (Integer) screen("expGain");
        // For example, count 4 at difficulty 1 gives 100*4*3/2 = 600.
        assertEquals(100 * FrameManager.count * (GameContext.difficulty + 2) / 2, exp);
        press(FIRE);
        assertEquals(4, GameContext.state);
        // Level L has cost 100*(L-1)*L/2 in total, so from level 1 a gain of 250 ends at level 2
        // with 150 exp.
        assertEquals(exp, hero.exp + 100 * (hero.level - 1) * hero.level / 2);
        assertEquals(2, GameContext.findById((short) 1).state[7]); // door 1 cleared
        assertEquals(1, GameContext.findById((short) 3).state[7]); // door 2 next
    }
}

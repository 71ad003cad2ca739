/*
 * Drives the running MIDlet through Keys, one loop frame per press. Both tests share one game, so
 * each leaves the main menu at state 2, page 0 and selection 0, which the other expects at its
 * start.
 */
package game;

import static game.Keys.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void mainMenuOpensTheSaveSlots() throws Exception {
        assertEquals(2, GameContext.state);
        assertEquals("开始游戏", GameContext.optionSets[1][0]);
        press(DOWN);
        assertEquals(1, Option.selection);
        // UP returns to selection 0, and FIRE opens the slot screen with mode 0.
        press(UP, FIRE);
        assertEquals(1, Option.page);
        assertEquals(5, screen("frameId"));
        assertEquals(0, FrameManager.mode);
        press(SOFT2);
        assertEquals(0, Option.page);
        // SOFT1 is the left soft key, part of the confirm mask, so it opens the slots with mode 1
        // like FIRE.
        press(DOWN, SOFT1);
        assertEquals(1, Option.page);
        assertEquals(1, FrameManager.mode);
        press(SOFT2);
        assertEquals(0, Option.page);
        press(UP);
        assertEquals(2, GameContext.state);
    }

    @Test
    public void helpPagesThroughTheTips() throws Exception {
        press(DOWN, DOWN, FIRE);
        assertEquals(3, GameContext.state);
        assertEquals(6, screen("frameId"));
        press(RIGHT);
        assertEquals(0, screen("listIndex"));
        press(LEFT);
        // LEFT from 0 wraps to 5, the last of the six Labels.tips.
        assertEquals(5, screen("listIndex"));
        press(RIGHT, RIGHT);
        assertEquals(1, screen("listIndex"));
        press(SOFT1);
        assertEquals(2, GameContext.state);
        assertEquals(0, Option.page);
        // Closing help leaves selection at 2, and mainMenuOpensTheSaveSlots expects DOWN to reach
        // 1.
        Option.selection = 0;
    }
}

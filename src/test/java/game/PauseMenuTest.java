/*
 * Drives the game with key presses to check that the soft key takes play (state 4) to a paged
 * screen (state 3) and back, that right and left step through its frames, and that the difficulty
 * picked on frame 3 is stored in GameContext.difficulty and preselected when the picker opens
 * again.
 */
package game;

import static game.Keys.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class PauseMenuTest {
    @Test
    public void pagesAndDifficulty() throws Exception {
        start();
        press(FIRE, FIRE); // new game in slot 1
        assertEquals(4, GameContext.state);
        press(SOFT2);
        assertEquals(3, GameContext.state);
        assertEquals(1, screen("frameId"));
        press(RIGHT, DOWN);
        assertEquals(2, screen("frameId"));
        assertEquals(1, screen("selIndex"));
        press(RIGHT);
        assertEquals(3, screen("frameId"));
        assertEquals((byte) 0, screen("subMode"));
        press(RIGHT);
        assertEquals((byte) 1, screen("subMode"));
        int difficulty = GameContext.difficulty;
        press(FIRE);
        assertEquals((byte) 1, screen("pickState"));
        // The picker opens on the current difficulty.
        assertEquals(difficulty, Option.selection);
        // One step right then fire picks the next difficulty up, so the stored value grows by
        // exactly one.
        press(RIGHT, FIRE);
        assertEquals(difficulty + 1, GameContext.difficulty);
        press(FIRE);
        assertEquals(difficulty + 1, Option.selection); // shown again on reopening
        press(SOFT2, LEFT, LEFT, LEFT);
        assertEquals(1, screen("frameId"));
        press(SOFT2);
        assertEquals(4, GameContext.state);
    }
}

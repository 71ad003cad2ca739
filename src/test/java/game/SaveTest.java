/*
 * Walks through the save slots with key presses in a game started once for the class. It checks
 * that a new game fills a slot and its title, that progress saved when play resumes comes back on
 * continue, that choosing a used slot for a new game or an empty slot for continue raises a
 * dialog, and that deleting waits for confirmation.
 */
package game;

import static game.Keys.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveTest {
    @BeforeClass
    public static void startGame() {
        start();
    }

    // from play, through the settings page to the main menu
    private static void toMainMenu() throws Exception {
        press(SOFT2, LEFT, DOWN, DOWN, DOWN, FIRE, FIRE);
        assertEquals(2, GameContext.state);
    }

    @Test
    public void newGameThenContinue() throws Exception {
        press(FIRE, DOWN, FIRE); // new game in slot 2
        assertEquals(4, GameContext.state);
        assertNotNull(SaveStore.saves[1]);
        assertTrue(SaveStore.slotTitles[1].startsWith("存档2：等级1 第0关"));
        Player hero = GameContext.hero;
        hero.addExp(250);
        hero.updateLevel();
        // These values are set straight on the hero so that the reload below can show each one was
        // saved.
        hero.stats[2] = 123;
        hero.records[4] = 7;
        GameContext.params[9] = 2;
        press(SOFT2, SOFT2); // entering play again saves
        toMainMenu();
        // The main menu shows level 1 again, so the level 2 checked after continuing must come
        // from the slot.
        assertEquals(1, GameContext.hero.level);

        press(FIRE, DOWN, FIRE); // new game on the used slot
        assertEquals(Boolean.TRUE, screen("showDialog"));
        press(SOFT2, SOFT2, DOWN, FIRE, DOWN, FIRE); // continue slot 2
        assertEquals(4, GameContext.state);
        hero = GameContext.hero;
        assertEquals(2, hero.level);
        // Adding 250 exp at level 1 leaves level 2 with 150 exp toward a max of 200, so the first
        // level took 100.
        assertEquals(150, hero.exp);
        assertEquals(200, hero.maxExp);
        assertEquals(123, hero.stats[2]);
        assertEquals(7, hero.records[4]);
        assertEquals(2, GameContext.params[9]);
        toMainMenu();
        press(DOWN, FIRE, DOWN, DOWN, FIRE); // continue on an empty slot
        assertEquals(Boolean.TRUE, screen("showDialog"));
        press(SOFT2, SOFT2, UP);
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        press(FIRE, DOWN, DOWN, FIRE); // new game in slot 3
        toMainMenu();
        // ZERO on the highlighted slot only asks; SOFT2 declines and the save is still there.
        press(FIRE, DOWN, DOWN, ZERO);
        assertEquals(Boolean.TRUE, screen("confirmPending"));
        press(SOFT2);
        assertNotNull(SaveStore.saves[2]);
        // ZERO then FIRE confirms, emptying the slot and resetting its title.
        press(ZERO, FIRE);
        assertNull(SaveStore.saves[2]);
        assertEquals("存档3：空", SaveStore.slotTitles[2]);
        press(SOFT2);
        assertEquals(0, Option.page);
    }
}

/*
 * Builds the game on the first startApp: it creates the one GameContext, loads the flyer tables
 * and the settings record, resets the hero, opens the main menu and starts the loop thread. Later
 * calls only show the screen again.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the one GameContext, loads the data and the saves, opens the main menu.
 */
public final class Game extends MIDlet {
    static Game instance;
    static GameContext context;

    protected void startApp() {
        // startApp can run again after a pause, and this check keeps a second loop thread and a
        // reset from starting.
        if (context == null) {
            instance = this;
            context = new GameContext();
            FlyerLoader.loadFlyer();
            SaveStore.loadSlots();
            SaveStore.loadRecord(SaveStore.PUB, 1);
            // resetGame calls create, which reads the sprites that the constructor made and the
            // kind settings from FlyerLoader, so it has to follow both.
            GameContext.resetGame();
            GameContext.setState((byte) 2);
            new Thread(context).start();
        }
        Display.getDisplay(this).setCurrent(context);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        GameContext.running = false;
        Sound.stop();
    }

    public static void applySound() {
        SaveStore.save(SaveStore.PUB, 1);
    }

    static void exit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
}

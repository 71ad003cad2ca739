/*
 * Plays one looping MIDI track at a time through MMAPI, closing any earlier player first.
 */
package game;

import javax.microedition.media.Manager;

/**
 * Background music: loops "/n.mid" while the sound is on.
 */
public final class Sound {
    private static javax.microedition.media.Player music;

    public static void play(int n) {
        stop();
        if (!GameContext.soundOn) {
            return;
        }
        try {
            music = Manager.createPlayer(Sound.class.getResourceAsStream("/" + n + ".mid"), "audio/midi");
            // A loop count of -1 repeats until stopped.
            music.setLoopCount(-1);
            music.start();
        } catch (Exception e) {
            // A missing or unplayable file only logs and leaves no player, so stop does nothing.
            System.out.println("no music " + n + ": " + e);
            music = null;
        }
    }

    public static void stop() {
        if (music != null) {
            music.close();
            music = null;
        }
    }
}

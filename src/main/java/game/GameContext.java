/*
 * Runs the game loop on its own thread, and the whole game reads and writes its static state. Each
 * frame, Input.poll takes the keys pressed since the last frame, update branches on state, and
 * draw paints into an off-screen 240x320 image that paint copies to the screen. Stages are built
 * from FlyerLoader rows through create. The player is ticked and painted apart from the objects
 * vector. setState saves the game whenever play starts.
 */
package game;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen and its loop, and the state that every part shares: the game state
 * (2 main menu, 3 a FrameManager screen, 4 play), the hero, the stage and its objects.
 */
public final class GameContext extends Canvas implements Runnable {
    // by kind: 0 hero A, 1 door 1, 2 hero B, 3 door 2, 4 pizza, 5 patrol flyer, 6 hovering flyer,
    // 7 bomber, 8 bomb, 9 idle enemy
    public static final short[] types = {0, 16, 0, 16, 12, 20, 21, 23, 30, 40};
    /**
     * Indexed by kind in the same order as types.
     */
    static final short[] speeds = {8, 0, 8, 0, 0, 3, 2, 3, 5, 0};
    // kind, frame width, frame height of each sprite; 20 is the result star
    private static final short[][] SPRITES = {{0, 24, 40}, {1, 32, 48}, {2, 24, 40}, {3, 32, 48}, {4, 16, 12},
            {5, 28, 20}, {6, 28, 20}, {7, 28, 20}, {8, 8, 10}, {9, 24, 36}, {20, 40, 40}};
    /**
     * paintBackground index: draw passes 0 for the main menu and 1 for play.
     */
    private static final int[] BACKGROUNDS = {0x101828, 0x5080c0};

    public static Player player;
    /**
     * resetGame points player and hero at one object, and updatePlay keeps the timers and stage
     * results on hero.
     */
    public static Player hero;
    public static byte heroType;
    /**
     * Indexed by kind: SPRITES fills entries 0 to 9 and entry 20, and the others stay null.
     */
    public static Sprite[] sprites = new Sprite[21];
    public static int phase;
    /**
     * params[9] is the highest stage reached. resetGame sets it to 1, updatePlay only raises it,
     * and the scene record saves it.
     */
    public static short[] params = new short[10];
    public static GameMap map = new GameMap();
    /**
     * The camera's left edge in world x, which updatePlay clamps to 0..map width - 240.
     */
    public static int playerX;
    public static int difficulty = 1;
    public static int stage;
    public static long waitTime = 50L;
    public static byte gameMode;
    public static boolean soundOn = true;
    public static byte lastState;
    /**
     * setState opens set 1 as the main menu when it enters state 2.
     */
    public static String[][] optionSets = {
        {"简单", "普通", "困难"},
        {"开始游戏", "继续游戏", "游戏帮助", "退出游戏"}
    };

    static byte state;
    /**
     * The stage objects. The player is not in this vector.
     */
    static Vector objects = new Vector();
    static boolean running = true;
    private static long frameTime;
    private final Image buffer = Image.createImage(240, 320);

    public GameContext() {
        setFullScreenMode(true);
        // Indexed by anim id: ids with no entry stay null, so a hero can play only anims 0, 1, 11
        // and 19 to 21.
        short[][] heroAnims = new short[22][];
        heroAnims[0] = new short[]{0};
        heroAnims[1] = new short[]{1, 2, 3, 2};
        heroAnims[11] = new short[]{4, 0, 4, 0, 4, 0};
        heroAnims[19] = new short[]{5, 6};
        heroAnims[20] = new short[]{6, 7};
        heroAnims[21] = new short[]{7, 5};
        short[][] one = {{0}};
        short[][] two = {{0, 1}};
        short[][] flyer = {{0, 1}, {2, 3}, {0, 1}};
        // The anim sets are in SPRITES order, and the last one gives the result star (kind 20)
        // four one-frame anims.
        short[][][] anims = {heroAnims, one, heroAnims, one, two, flyer, flyer, flyer, one, two, {{0}, {1}, {2}, {3}}};
        for (int i = 0; i < SPRITES.length; i++) {
            // Each image is named "sprite" plus its kind, so kind 20 loads sprite20.
            sprites[SPRITES[i][0]] = new Sprite("sprite" + SPRITES[i][0], SPRITES[i][1], SPRITES[i][2], anims[i]);
        }
    }

    public static DataInputStream openResource(String name) {
        return new DataInputStream(GameContext.class.getResourceAsStream("/" + name));
    }

    // a new stage object of this kind, with its kind's settings from flyer.bin
    static GameObject create(short kind) {
        GameObject o;
        // The switch is on types[kind], not on kind. Kinds 5 to 7 give FlyerEnemy, kinds 1, 3 and
        // 4 give Collectible, kind 8 gives Bullet, kinds 0 and 2 give Player, and kind 9 falls to
        // IdleEnemy.
        switch (types[kind]) {
            case 20:
            case 21:
            case 23:
                o = new FlyerEnemy();
                break;
            case 12:
            case 13:
            case 16:
                o = new Collectible();
                break;
            case 30:
                o = new Bullet();
                break;
            case 0:
                o = new Player();
                break;
            default:
                o = new IdleEnemy();
        }
        // Kind and sheet are set before reset, and kindSettings is applied after it, so a value
        // from flyer.bin overrides what reset wrote.
        o.state[0] = kind;
        o.sheets[0] = sprites[kind].image;
        o.reset();
        short[] row = FlyerLoader.kindSettings[kind];
        // Each row holds pairs of {state index, value}, so {5, 3, 7, 1} sets state[5] = 3 and
        // state[7] = 1.
        for (int i = 0; i < row.length; i += 2) {
            o.state[row[i]] = row[i + 1];
        }
        return o;
    }

    /**
     * state[0] holds the kind, so this returns the first object of that kind in stage order. It
     * never finds the player, who is not in objects.
     */
    public static GameObject findById(short id) {
        for (int i = 0; i < objects.size(); i++) {
            GameObject o = (GameObject) objects.elementAt(i);
            if (o.state[0] == id) {
                return o;
            }
        }
        return null;
    }

    // a new object of src's kind added to the stage: as the stage builds it when fresh, else a copy of src
    public static GameObject spawn(GameObject src, boolean fresh) {
        GameObject o = create(src.state[0]);
        if (!fresh) {
            // The copy overwrites everything that reset and kindSettings set with src's values,
            // including the position in state[8] and state[9].
            System.arraycopy(src.state, 0, o.state, 0, o.state.length);
            System.arraycopy(src.stats, 0, o.stats, 0, o.stats.length);
        }
        // It goes to the end of objects, so a spawn made during updatePlay's loop is still ticked
        // in the same frame, because the loop reads size each pass.
        objects.addElement(o);
        return o;
    }

    public static void setState(byte s) {
        lastState = state;
        state = s;
        if (s == 2) {
            Option.open(optionSets[1]);
        } else if (s == 4) {
            SaveStore.save(SaveStore.SEN, SaveStore.currentSlot);
            SaveStore.save(SaveStore.ROL, SaveStore.currentSlot);
            SaveStore.save(SaveStore.PUB, 1);
            SaveStore.loadSlots();
        }
    }

    public static void paintBackground(Graphics g, int n) {
        g.setColor(BACKGROUNDS[n]);
        g.fillRect(0, 0, 240, 320);
    }

    public static void resetGame() {
        Sound.stop();
        hero = player = (Player) create((short) 0);
        // A new game clears params and marks stage 1 as reached. objects stays empty until
        // enterStage fills it.
        params = new short[10];
        params[9] = 1;
        stage = 0;
        objects = new Vector();
    }

    public static void startGame(int stage) {
        resetGame();
        enterStage(stage, 60, GameMap.GROUND, 1, true);
        setState((byte) 4);
    }

    public static void continueGame(int stage) {
        // Unlike startGame, this keeps the current hero, and fresh false keeps its HP in stats[2].
        enterStage(stage, 60, GameMap.GROUND, 1, false);
        setState((byte) 4);
    }

    // builds the stage from flyer.bin and places the player; fresh: with full HP
    public static void enterStage(int s, int x, int y, int dir, boolean fresh) {
        stage = s;
        Vector list = new Vector();
        // Each row is {kind, x, y}.
        short[][] rows = FlyerLoader.stageObjects[s];
        for (int i = 0; i < rows.length; i++) {
            GameObject o = create(rows[i][0]);
            o.moveTo(rows[i][1], rows[i][2]);
            o.frozen = o.hasFlag(8192); // placed out of play: a template that spawn copies
            list.addElement(o);
        }
        // A new vector rather than a cleared one, so updatePlay can tell that a tick entered a
        // stage.
        objects = list;
        // heroType 0 gives kind 0 (hero A), and heroType 1 gives kind 2 (hero B).
        player.state[0] = (short) (heroType * 2);
        player.sheets[0] = sprites[player.state[0]].image;
        player.reset();
        player.moveTo((short) x, (short) y);
        player.onEvent((short) dir);
        player.state[16] = player.pickFrame((short) dir);
        if (fresh) {
            // Fresh entry sets stats[2] to stats[3], the same ratio that updatePlay scores as HP
            // out of max.
            player.stats[2] = player.stats[3];
        }
        // Entering stage 0 keeps the last stage's time, score and bonus, which the result frame
        // that updatePlay opens right after can still read.
        if (s != 0) {
            hero.stageTime = 0;
            hero.stageScore = 0;
            hero.stageBonus = 0;
        }
        // Track per stage: 0 gives 2, 1 gives 3, 2 gives 4, and 3 gives 2 again.
        Sound.play(s % 3 + 2);
        FrameManager.loading = false;
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            // Milliseconds between frame starts, which updatePlay adds to the hero's timers.
            frameTime = now - last;
            last = now;
            Input.poll();
            update();
            draw(buffer.getGraphics());
            repaint();
            serviceRepaints();
            // Sleeps for what is left of the waitTime budget. With 50 ms and a 60 ms frame, wait
            // is -10, so it sleeps 1 ms and the loop still yields.
            long wait = waitTime - (System.currentTimeMillis() - now);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void update() {
        switch (state) {
            case 2:
                // A page other than 0 means FrameManager runs the save-slot screen while state
                // stays 2.
                if (Option.page != 0) {
                    FrameManager.updateFrame();
                } else if (Input.isPressed(1)) {
                    // Wraps upward: with 4 items, selection 0 becomes (0 + 4 - 1) % 4 = 3.
                    Option.selection = (Option.selection + Option.selectionCount - 1) % Option.selectionCount;
                } else if (Input.isPressed(2)) {
                    Option.selection = (Option.selection + 1) % Option.selectionCount;
                } else if (Input.isPressed(327680)) {
                    if (Option.selection < 2) {
                        // Selection 0 or 1 becomes FrameManager.mode for the slot screen, frame 5.
                        FrameManager.mode = (byte) Option.selection;
                        Option.page = 1;
                        FrameManager.setFrame(5);
                    } else if (Option.selection == 2) {
                        setState((byte) 3);
                        FrameManager.setFrame(6);
                    } else {
                        Game.exit();
                    }
                }
                break;
            case 3:
                FrameManager.updateFrame();
                break;
            case 4:
                updatePlay();
                break;
        }
    }

    private static void updatePlay() {
        // The timers count before the pause check, so the frame that opens the pause still counts.
        hero.stageTime += frameTime;
        hero.totalTime += frameTime;
        // 131072 is the right soft key, and it opens the pause frame 0.
        if (Input.isPressed(131072)) {
            setState((byte) 3);
            FrameManager.setFrame(0);
            return;
        }
        Vector list = objects;
        // The player is ticked first and apart from the list, because it is not in objects.
        player.tick();
        for (int i = 0; i < list.size(); i++) {
            GameObject o = (GameObject) list.elementAt(i);
            if (o.removed) {
                // i-- makes the element that moves down into slot i get checked next, not skipped.
                list.removeElementAt(i--);
            } else if (!o.frozen) {
                o.tick();
            }
        }
        if (list != objects) {
            return; // the stage was entered anew
        }
        // The camera centres the player: x 700 gives 580, clamped to 720 - 240 = 480, and x 50
        // gives 0.
        playerX = Math.max(0, Math.min(map.getWidth() - 240, player.state[8] - 120));
        if (stage != 0 && player.state[8] >= map.getWidth() - 24) {
            hero.stageBonus = hero.stats[2];
            // Result count from HP: full HP gives 1 + 3 = 4, half gives 1 + 3*50/100 = 2, and near
            // zero gives 1.
            FrameManager.count = 1 + 3 * hero.stats[2] / hero.stats[3];
            AchievementTable.addStat((byte) 0, (int) hero.stageTime);
            AchievementTable.addStat((byte) 3, hero.stageScore / 100);
            if (stage + 1 > params[9]) {
                params[9] = (short) (stage + 1);
            }
            // Back to stage 0 without fresh HP, then the result frame 4.
            enterStage(0, 60, GameMap.GROUND, 1, false);
            setState((byte) 3);
            FrameManager.setFrame(4);
        }
    }

    private static void draw(Graphics g) {
        if (state == 4) {
            paintBackground(g, 1);
            g.setColor(0x406020);
            g.fillRect(0, GameMap.GROUND, 240, 320 - GameMap.GROUND);
            for (int i = 0; i < objects.size(); i++) {
                GameObject o = (GameObject) objects.elementAt(i);
                // Screen x is world x minus the camera edge, and y is drawn as it is.
                o.paint(g, o.state[8] - playerX, o.state[9]);
            }
            // The player is painted last, so it appears over the stage objects.
            player.paint(g, player.state[8] - playerX, player.state[9]);
            TextDraw.drawString(g, stage == 0 ? "选关" : "第" + stage + "关", 5, 5, 20, 0xffffff);
            TextDraw.drawString(g, "菜单", 230, 310, 40, 0xffffff);
        } else if (state == 2 && Option.page == 0) {
            paintBackground(g, 0);
            Option.paint(g);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            FrameManager.paintFrame(g);
        }
    }

    protected void paint(Graphics g) {
        // paint only copies the buffer, and the loop thread does the drawing.
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected void keyPressed(int keyCode) {
        Input.press(keyCode);
    }

    protected void keyRepeated(int keyCode) {
        // Repeats count as presses, so a held key steps a menu once each repeat.
        Input.press(keyCode);
    }
}

/*
 * Runs a set of full-screen menu frames (a tabbed status, moves and settings screen, a stage
 * result screen, a save-slot screen and a paged picture list), all kept in static fields. frameId
 * picks which branch updateFrame handles input for and which branch paintFrame draws. setFrame is
 * the only way frames change: it calls exitFrame on the frame being left and enterFrame on the new
 * one, which resets that frame's state. The paint methods also move state forward: paintArchive
 * moves the save screen from state 0 to 1, and paintResult advances animStep. Input handling for
 * those frames therefore waits until painting has run.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameManager {
    /**
     * While true, update and the frame 1 to 3 branches of updateFrame only watch for the dismiss
     * keys and skip all other input; paintArchive draws dialogText over the slot list.
     */
    private static boolean showDialog;
    private static String dialogText = "";
    /**
     * Frame being left, recorded by setFrame so that exitFrame runs only when the frame number
     * actually changes.
     */
    private static int prevFrame;
    /**
     * Save-screen sub-state: 0 until the first paintArchive call moves it to 1, and update ignores
     * input while it is 0; reset puts it back to 0.
     */
    private static byte state = 0;

    /**
     * Save-slot cursor in the range 0..2; update copies selected + 1 into SaveStore.currentSlot on
     * every call, so slot numbers passed to SaveStore are 1-based.
     */
    private static byte selected;

    /**
     * With mode 0 the save screen allows deleting a slot and starting a new game on an empty one;
     * with any other value, confirm loads the selected slot.
     */
    public static byte mode;
    /**
     * Prompt drawn inside the confirmation panel while confirmPending is set; null when no
     * deletion is pending.
     */
    private static String message = null;
    /**
     * Set while a deletion prompt is open; it blocks cursor movement, so the slot that is later
     * deleted is always the one the prompt was raised for.
     */
    private static boolean confirmPending;
    /**
     * Reveal phase of the result screen, 0 to 5; only paintResult advances it, and updateFrame
     * accepts the confirm key only once it reaches 5.
     */
    private static byte animStep;
    /**
     * Number of star parts on the result screen; it is set from outside this code before frame 4
     * is entered and clamped there to 0..4.
     */
    public static int count;
    /**
     * Paint counter used in result step 1, where each 10 paints reveal one more line.
     */
    private static int timer;
    /**
     * Stars that have finished their entry animation on the result screen; the star at index
     * shownCount is the one currently animating.
     */
    private static int shownCount;
    /**
     * Experience granted when the result screen is confirmed; it is computed once in enterFrame(4)
     * from count and the difficulty.
     */
    private static int expGain;
    private static short[] offsets;
    /**
     * Animation index used for the star sprite; it is set to count - 1 once every star has been
     * shown.
     */
    private static short starAnim;
    /**
     * Tab currently shown in the tabbed frames, 0..3.
     */
    private static int curIndex;
    /**
     * Tab requested by the cursor keys; updateMenu switches frames on the call after it differs
     * from curIndex.
     */
    private static int nextIndex;

    /**
     * The bar images are loaded in enterFrame(0) only while still null, so each one loads once and
     * is then reused; drawHud skips any bar whose image is null.
     */
    private static Image hpBar;

    private static Image mpBar;

    private static Image expBar;

    /**
     * Highlighted entry on the moves frame, kept in the range 0..itemCount-1; it also indexes
     * colX, colY and the label arrays.
     */
    private static int selIndex;

    private static int itemCount;

    /**
     * Sprite for the moves preview, chosen from GameContext.sprites by hero type when frame 2 is
     * entered.
     */
    private static Sprite portrait;

    /**
     * Animation cursor passed to Sprite.advance; element 0 is the frame painted. It is reset to
     * {0, 1} whenever the selection changes, so the preview restarts.
     */
    private static short[] portraitPos;

    /**
     * Cursor x position for each move index. With itemCount at 3 only the first three entries are
     * reached; for example selIndex 1 draws the cursor at 163 + 15, 146 + 38.
     */
    private static final int[] colX = {163, 163, 163, 226, 226, 226};

    private static final int[] colY = {94, 146, 198, -74, -28, 18};

    /**
     * Page of frame 3: 0 shows the record statistics, 1 the settings list; enterFrame(3) forces
     * any other value to 0.
     */
    private static byte subMode;

    /**
     * Settings panel that is open: 0 none, 1 the difficulty option list, 3 and 4 yes/no prompts.
     * It is copied from pickCursor on confirm, and cursor 2 toggles sound instead, so it never
     * becomes 2.
     */
    private static byte pickState;

    /**
     * Settings cursor, 1..4, wrapping at both ends.
     */
    private static byte pickCursor;

    /**
     * Raised when the settings page hands off to GameContext.enterStage.
     */
    public static boolean loading;

    static {
        // Start values for the static fields, including those declared at the bottom of the class.
        // frameId starts at 1, so the first updateFrame and paintFrame calls handle frame 1.
        count = 0;
        timer = 0;
        shownCount = 0;
        expGain = 0;
        offsets = new short[2];
        starAnim = 0;
        hpBar = null;
        mpBar = null;
        expBar = null;
        selIndex = 0;
        itemCount = 3;
        portrait = null;
        portraitPos = new short[2];
        listIndex = -1;
        busy = false;
        hint = "";
        ready = false;
        validFrames = new int[]{
            0, 1, 2, 3, 5, 6
        };
        frameId = 1;
    }

    /**
     * enterFrame(1) has no setup, so constructing an instance changes no state.
     */
    public FrameManager() {
        enterFrame(1);
    }

    /**
     * Per-frame setup, run by setFrame on every switch and also when setFrame is called with the
     * current frame, so re-entering a frame resets it.
     */
    private static void enterFrame(int frame) {
        switch (frame) {
            case 0:
                // Frame 0 loads the bar images and then redirects to frame 1. The nested
                // setFrame(1) records 0 as prevFrame, runs the empty exitFrame(0) and
                // enterFrame(1), and returns. Both tab indices are zeroed first so that tab 0
                // matches frame 1.
                if (hpBar == null) {
                    hpBar = Draw.loadImage("uiHPbar", hpBar);
                }
                if (mpBar == null) {
                    mpBar = Draw.loadImage("uiMPbar", mpBar);
                }
                if (expBar == null) {
                    expBar = Draw.loadImage("uiEXPbar", expBar);
                }
                curIndex = 0;
                nextIndex = 0;
                setFrame(1);
                return;

            case 1:
            default:
                return;

            case 2:
                // Heroes other than type 0 use the sprite at index 2 for the preview.
                selIndex = 0;
                itemCount = 3;
                if (GameContext.heroType == 0) {
                    portrait = GameContext.sprites[0];
                } else {
                    portrait = GameContext.sprites[2];
                }
                portraitPos[0] = 0;
                portraitPos[1] = 1;
                return;

            case 3:
                // Opens the first option set and preselects the current difficulty, so the
                // difficulty panel starts at the stored value.
                if (subMode != 0 && subMode != 1) {
                    subMode = 0;
                }
                pickState = 0;
                pickCursor = 1;
                Option.open(GameContext.optionSets[0]);
                Option.selection = GameContext.difficulty;
                return;

            case 4:
                animStep = 0;
                // The clamp keeps count within the four star parts that are drawn, at indices 2 to
                // 5. The gain is 100 * count * (difficulty + 2) / 2 in integer arithmetic; for
                // example count 3 with difficulty 1 gives 900 / 2 = 450, and count 3 with
                // difficulty 0 gives 300.
                if (count < 0) {
                    count = 0;
                } else if (count > 4) {
                    count = 4;
                }
                expGain = ((100 * count) * (GameContext.difficulty + 2)) / 2;
                timer = 0;
                shownCount = 0;
                offsets[0] = 0;
                offsets[1] = 0;
                return;

            case 5:
                reset();
                return;

            case 6:
                // -1 means no picture is selected yet; the first key press picks 0.
                listIndex = -1;
                busy = false;
                hint = "";
                ready = false;
                break;
        }
    }

    public static void reset() {
        selected = 0;
        state = 0;
    }

    /**
     * Handles input on the save-slot screen, frame 5. An open dialog swallows every key except the
     * two dismiss keys.
     */
    public static void update() {
        if (showDialog) {
            if (Input.isPressed(131072) || Input.isPressed(327680)) {
                showDialog = false;
                dialogText = "";
            }
            return;
        }
        // Written before the state check, so currentSlot tracks the cursor even while state is
        // still 0.
        SaveStore.currentSlot = (byte) (selected + 1);
        switch (state) {
            case 0:
                return;

            case 1:
                if (Input.isPressed(1) && !confirmPending) {
                    // Adding 3 - 1 before the modulo keeps the value non-negative; for example
                    // slot 0 moves to (0 + 2) % 3 = 2.
                    selected = (byte) ((selected + 3 - 1) % 3);
                    return;
                }
                if (Input.isPressed(2) && !confirmPending) {
                    selected = (byte) ((selected + 1) % 3);
                    return;
                }
                // Key 16 opens the deletion prompt only in mode 0 on an occupied slot. Because the
                // other keys sit in the else branch, pressing it in any other case does nothing at
                // all during this call.
                if (Input.isPressed(16)) {
                    if (mode == 0 && SaveStore.saves[SaveStore.currentSlot - 1] != null) {
                        message = "\u786E\u8BA4\u5220\u9664\u8BE5\u5B58\u6863\uFF1F";
                        confirmPending = true;
                        return;
                    }
                } else {
                    if (Input.isPressed(327680)) {
                        // In mode 0, confirm first completes a pending deletion. Otherwise an
                        // empty slot starts a new game at stage 0 with the shared record loaded
                        // from record 1, and an occupied slot only shows a dialog.
                        if (mode == 0) {
                            if (confirmPending) {
                                SaveStore.delete(SaveStore.currentSlot);
                                message = null;
                                confirmPending = false;
                                return;
                            }
                            if (SaveStore.saves[SaveStore.currentSlot - 1] == null) {
                                Option.close();
                                GameContext.stage = 0;
                                SaveStore.loadRecord("RMS_RZSG_PUB", 1);
                                GameContext.waitTime = 50L;
                                GameContext.gameMode = 1;
                                GameContext.heroType = 0;
                                GameContext.startGame(GameContext.stage);
                                return;
                            } else {
                                dialogText = "\u6B64\u5B58\u6863\u5DF2\u7ECF\u4F7F\u7528\uFF01";
                                showDialog = true;
                                return;
                            }
                        }
                        // In other modes an empty slot shows a dialog. An occupied slot loads its
                        // two per-slot records plus the shared record 1, then continues at the
                        // loaded stage.
                        if (SaveStore.saves[SaveStore.currentSlot - 1] == null) {
                            dialogText = "\u5F53\u524D\u5B58\u6863\u4E3A\u7A7A\uFF01";
                            showDialog = true;
                            return;
                        }
                        Option.close();
                        SaveStore.loadRecord("RMS_RZSG_SEN", SaveStore.currentSlot);
                        SaveStore.loadRecord("RMS_RZSG_ROL", SaveStore.currentSlot);
                        SaveStore.loadRecord("RMS_RZSG_PUB", 1);
                        GameContext.waitTime = 50L;
                        GameContext.continueGame(GameContext.stage);
                        return;
                    }
                    if (Input.isPressed(131072)) {
                        // The back key first cancels a pending deletion; only a second press
                        // closes the screen.
                        if (mode == 0 && confirmPending) {
                            message = null;
                            confirmPending = false;
                            return;
                        } else {
                            Option.close();
                            return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Draws the save-slot screen. In state 0 it only moves to state 1 and draws nothing, so the
     * first painted frame of this screen is blank.
     */
    public static void paintArchive(Graphics r) {
        switch (state) {
            case 0:
                state = 1;
                return;

            case 1:
                SpriteSheet.drawPart(r, 5, 1);
                SpriteSheet.drawPart(r, 5, 9);
                // The highlight part is chosen by offset: part 2 + selected, matching the slot
                // rectangles at parts 2 to 4 that the loop below reads.
                SpriteSheet.drawPartVariant(r, 5, 2 + selected, false);
                if (mode == 0) {
                    SpriteSheet.drawPart(r, 0, 9);
                }
                int i;
                for (i = 0; i < 3; i++) {
                    short[] rect = SpriteSheet.getRect(5, i + 2);
                    // Each slot title is fitted into the rectangle of its sheet part (x, y, width,
                    // height). The selected slot gets a different colour.
                    Panel.drawText(r, SaveStore.slotTitles[i], rect[0], rect[1], rect[2], rect[3], 3, 2
                            , selected != i ? 0x8080 : 60159);
                }
                if (mode == 0) {
                    TextDraw.drawString(r, "\"0\"\u5220\u9664\u5B58\u6863", 120, 297, 17, 0xffffff);
                    if (confirmPending) {
                        drawParts(r, 7);
                        short[] rect = SpriteSheet.getRect(7, 1);
                        // The prompt is inset inside panel part 7, part 1: 10 px from the left
                        // edge and 5 px from the top, with its width and height reduced by 20 and
                        // 30.
                        Panel.drawText(r, message, rect[0] + 10, rect[1] + 5, rect[2] - 20, rect[3] - 30, 3, 0, 62203);
                    }
                }
                if (showDialog) {
                    DialogBox.paintMessage(r, dialogText);
                }
                TextDraw.drawString(r, "\u8FD4\u56DE", 230, 310, 40, 0xffffff);
                TextDraw.drawString(r, "\u786E\u5B9A", 10, 310, 36, 0xffffff);
                break;
        }
    }

    /**
     * Per-tick input for the current frame. Frames 0 to 3 share tab navigation through updateMenu,
     * but skip it while a dialog is open.
     */
    public static void updateFrame() {
        switch (frameId) {
            case 0:
                // Confirm jumps from tab index 0, 2 or 3 to its frame, with frame 3 showing record
                // page 0 or settings page 1. Other values of curIndex have no case here.
                if (Input.isPressed(327680)) {
                    switch (curIndex) {
                        case 0:
                            setFrame(1);
                            break;

                        case 2:
                            setFrame(3);
                            subMode = 0;
                            break;

                        case 3:
                            setFrame(3);
                            subMode = 1;
                            break;
                    }
                }
                updateMenu();
                return;

            case 1:
                if (showDialog) {
                    if (Input.isPressed(131072) || Input.isPressed(327680)) {
                        showDialog = false;
                    }
                    break;
                }
                updateMenu();
                return;

            case 2:
                if (showDialog) {
                    if (Input.isPressed(131072) || Input.isPressed(327680)) {
                        showDialog = false;
                    }
                    break;
                }
                if (Input.isPressed(1)) {
                    // Wraps the move selection; for example with itemCount 3, up from 0 gives (0 +
                    // 2) % 3 = 2. The preview animation restarts from frame 0.
                    selIndex = (selIndex + itemCount - 1) % itemCount;
                    portraitPos[0] = 0;
                    portraitPos[1] = 1;
                    break;
                }
                if (Input.isPressed(2)) {
                    selIndex = (selIndex + 1) % itemCount;
                    portraitPos[0] = 0;
                    portraitPos[1] = 1;
                    break;
                }
                updateMenu();
                return;

            case 3:
                if (showDialog) {
                    if (Input.isPressed(131072) || Input.isPressed(327680)) {
                        showDialog = false;
                    }
                    break;
                }
                // The record page has no input of its own beyond tab navigation.
                if (subMode == 0) {
                    updateMenu();
                    break;
                }
                if (subMode != 1) {
                    break;
                }
                // Cursor movement only while no sub-panel is open
                if (pickState != 1 && pickState != 3 && pickState != 4) {
                    if (Input.isPressed(2)) {
                        // Cursor steps wrap at both ends: 4 moves to 1, and 1 moves to 4.
                        pickCursor = (byte) (pickCursor + 1);
                        if (pickCursor > 4) {
                            pickCursor = 1;
                        }
                        Input.clear();
                        return;
                    }
                    if (Input.isPressed(1)) {
                        pickCursor = (byte) (pickCursor - 1);
                        if (pickCursor <= 0) {
                            pickCursor = 4;
                        }
                        Input.clear();
                        return;
                    }
                    if (Input.isPressed(327680)) {
                        // Cursor 2 toggles sound in place. Turning it on plays track stage % 3 +
                        // 2, so stage 4 plays track 3. Every other cursor value opens the panel
                        // with the same number.
                        if (pickCursor == 2) {
                            if (GameContext.soundOn) {
                                GameContext.soundOn = false;
                                Sound.stop();
                                Game.applySound();
                            } else {
                                GameContext.soundOn = true;
                                Sound.play(GameContext.stage % 3 + 2);
                                Game.applySound();
                            }
                            return;
                        } else {
                            pickState = (byte) pickCursor;
                            Input.clear();
                        }
                    }
                }
                switch (pickState) {
                    // Both the confirm key and the back key commit Option.selection as the
                    // difficulty and close the panel. Keys 8 and 4 step the selection, clamped to
                    // 0..selectionCount-1 with no wrap.
                    case 1:
                        if (Input.isPressed(131072) || Input.isPressed(327680)) {
                            GameContext.difficulty = Option.selection;
                            Game.applySound();
                            pickState = 0;
                            pickCursor = 1;
                            Input.clear();
                        }
                        if (Input.isPressed(8)) {
                            if (Option.selection < Option.selectionCount - 1) {
                                Option.selection++;
                            }
                            Input.clear();
                        } else if (Input.isPressed(4)) {
                            if (Option.selection > 0) {
                                Option.selection--;
                            }
                            Input.clear();
                        }
                        break;

                    case 0:
                        // With no panel open, tab navigation stays available from the settings
                        // page.
                        updateMenu();
                        break;

                    default:
                        break;

                    case 3:
                        // Accepting prompt 3 sets the game state to 4, raises loading and enters
                        // stage 0. The back key only closes the prompt and keeps the cursor where
                        // it was.
                        if (Input.isPressed(65536) || Input.isPressed(327680)) {
                            GameContext.setState((byte) 4);
                            loading = true;
                            GameContext.enterStage(0, 0, 0, 1, true);
                        } else if (Input.isPressed(131072)) {
                            pickState = 0;
                        }
                        break;

                    case 4:
                        // Accepting prompt 4 resets the game, returns the option list to page 0
                        // and sets state 2.
                        if (Input.isPressed(65536) || Input.isPressed(327680)) {
                            GameContext.resetGame();
                            Option.page = 0;
                            GameContext.setState((byte) 2);
                        } else if (Input.isPressed(131072)) {
                            pickState = 0;
                        }
                        break;

                }
                break;

            case 4:
                // animStep reaches 5 only through paintResult, so confirm is ignored until the
                // reveal animation has finished. The experience is the value fixed when the frame
                // was entered.
                if (animStep == 5 && Input.isPressed(327680)) {
                    GameContext.hero.addExp(expGain);
                    GameContext.hero.updateLevel();
                    GameContext.setState((byte) 4);
                }
                return;

            case 5:
                update();
                return;

            case 6:
                // Key 65536 returns to the state that was active before this list was opened.
                if (Input.isPressed(65536)) {
                    GameContext.setState(GameContext.lastState);
                }
                if (Input.isPressed(393216)) {
                    // Key 393216 only turns "no selection" into picture 0. Keys 4 and 8 cycle
                    // through 0..5; for example 0 with key 4 gives (0 + 5) % 6 = 5.
                    if (listIndex < 0 || listIndex > 6) {
                        listIndex = 0;
                    }
                    return;
                }
                if (Input.isPressed(4)) {
                    if (listIndex < 0 || listIndex > 6) {
                        listIndex = 0;
                    } else {
                        listIndex = (listIndex + 6 - 1) % 6;
                    }
                    return;
                }
                if (Input.isPressed(8)) {
                    if (listIndex < 0 || listIndex > 6) {
                        listIndex = 0;
                    } else {
                        listIndex = (listIndex + 1) % 6;
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Draws the current frame. Frames 0 to 3 share drawHud, which clears the whole screen first,
     * so anything drawn before it would be lost.
     */
    public static void paintFrame(Graphics r) {
        switch (frameId) {
            case 0:
                drawHud(r);
                SpriteSheet.drawPart(r, 0, 3);
                return;

            case 1:
                GameContext.paintBackground(r, 0);
                drawHud(r);
                SpriteSheet.drawPart(r, 1, 1);
                // Stats are refreshed before they are read. Index 2 over index 3 is shown as
                // current/max, and the value at index 6 is doubled while Player.flags[1] is set.
                GameContext.hero.updateStats();
                Draw.drawText(r, (new StringBuffer()).append(GameContext.hero.stats[2]).append("/").append(GameContext.hero.stats[3]).toString(),
                        150, 136, 17, 0xff00, -1);
                Draw.drawText(r, (new StringBuffer()).append("").append(GameContext.hero.stats[6] * (!Player.flags[1] ? 1 : 2)).toString(), 150, 166, 17, 0xff00, -1);
                Draw.drawText(r, (new StringBuffer()).append("").append(GameContext.hero.stats[7]).toString(), 150, 196, 17, 0xff00, -1);
                Draw.drawText(r, (new StringBuffer()).append("").append(GameContext.hero.stats[8]).toString(), 150, 226, 17, 0xff00, -1);
                TextDraw.drawString(r, "\u8FD4\u56DE", 230, 310, 40, 0xffffff);
                return;

            case 2:
                GameContext.paintBackground(r, 0);
                drawHud(r);
                if (GameContext.heroType == 0) {
                    SpriteSheet.drawPart(r, 2, 1);
                } else {
                    SpriteSheet.drawPart(r, 2, 2);
                }
                // The cursor part is offset by 15, 38 from the column table entry for the selected
                // move.
                SpriteSheet.drawPartAt(r, 2, 3, colX[selIndex] + 15, colY[selIndex] + 38);
                if (portrait != null) {
                    // The animation id is the selection plus 19, so move 2 plays animation 21.
                    // advance runs after paint, so the next paint shows the next frame.
                    short anim = (short) (selIndex + 19);
                    portrait.paint(r, anim, portraitPos[0], 135, 238, false);
                    portrait.advance(anim, portraitPos);
                }
                if (GameContext.heroType == 0) {
                    Draw.drawText(r, Labels.moveNames[selIndex], 137, 128, 3, 0xff0000, -1);
                } else {
                    Draw.drawText(r, Labels.altMoveNames[selIndex], 137, 128, 3, 0xff0000, -1);
                }
                Draw.drawText(r, Labels.moveInfo[selIndex], 138, 268, 3, 0xff00, -1);
                TextDraw.drawString(r, "\u8FD4\u56DE", 230, 310, 40, 0xffffff);
                return;

            case 3:
                GameContext.paintBackground(r, 0);
                drawHud(r);
                switch (subMode) {
                    case 1:
                        SpriteSheet.drawPart(r, 3, 2);
                        if (GameContext.soundOn) {
                            SpriteSheet.drawPart(r, 3, 3);
                        } else {
                            SpriteSheet.drawPart(r, 3, 4);
                        }
                        // The arrow position for each cursor value is fixed. Cursor 2 points at
                        // whichever sound choice is currently not active.
                        switch (pickCursor) {
                            case 1:
                                TextDraw.drawString(r, "->>", 86, 116, 24, 0xffffff);
                                break;

                            case 2:
                                if (!GameContext.soundOn) {
                                    TextDraw.drawString(r, "->>", 27, 157, 24, 0xffffff);
                                } else {
                                    TextDraw.drawString(r, "->>", 150, 156, 24, 0xffffff);
                                }
                                break;

                            case 3:
                                TextDraw.drawString(r, "->>", 88, 204, 24, 0xffffff);
                                break;

                            case 4:
                                TextDraw.drawString(r, "->>", 86, 248, 24, 0xffffff);
                                break;
                        }
                        // Open panels are drawn after the list and the arrow, so they cover them.
                        switch (pickState) {
                            case 1:
                                Option.paint(r);
                                break;

                            case 3:
                                drawParts(r, 7);
                                SpriteSheet.drawPartText(r, "\u662F\u5426\u8981\u8FD4\u56DE\u9009\u5173\uFF1F", 7, 2, 3, 62203, -1, 0);
                                break;

                            case 4:
                                drawParts(r, 7);
                                SpriteSheet.drawPartText(r, "\u662F\u5426\u8981\u8FD4\u56DE\u4E3B\u83DC\u5355\uFF1F", 7, 2, 3, 62203, -1, 0);
                                break;
                        }
                        TextDraw.drawString(r, "\u8FD4\u56DE", 230, 310, 40, 0xffffff);
                        TextDraw.drawString(r, "\u786E\u5B9A", 10, 310, 36, 0xffffff);
                        break;

                    case 0:
                        SpriteSheet.drawPart(r, 3, 1);
                        // The record page shows records[3] and records[4] as plain numbers. Total
                        // play time and records[0] are each split with Draw.timeField selectors 2,
                        // 1 and 0 and joined with unit suffixes.
                        String bestPickups = (new StringBuffer()).append("").append(GameContext.hero.records[3]).toString();
                        Draw.drawText(r, bestPickups, 110, 136, 20, 0xff00, -1);
                        String pizzas = (new StringBuffer()).append("").append(GameContext.hero.records[4]).toString();
                        Draw.drawText(r, pizzas, 110, 164, 20, 0xff00, -1);
                        int hours = Draw.timeField((byte) 2, GameContext.hero.totalTime);
                        int minutes = Draw.timeField((byte) 1, GameContext.hero.totalTime);
                        int seconds = Draw.timeField((byte) 0, GameContext.hero.totalTime);
                        String totalTime = (new StringBuffer()).append(hours).append("\u65F6").append
                                (minutes).append("\u5206").append
                                (seconds).append("\u79D2").toString();
                        Draw.drawText(r, totalTime, 110, 195, 20, 0xff00, -1);
                        int clearHours = Draw.timeField((byte) 2, GameContext.hero.records[0]);
                        int clearMinutes = Draw.timeField((byte) 1, GameContext.hero.records[0]);
                        int clearSeconds = Draw.timeField((byte) 0, GameContext.hero.records[0]);
                        String clearTime = (new StringBuffer()).append(clearHours).append("\u65F6").append
                                (clearMinutes).append("\u5206").append
                                (clearSeconds).append("\u79D2").toString();
                        Draw.drawText(r, clearTime, 110, 223, 20, 0xff00, -1);
                        TextDraw.drawString(r, "\u8FD4\u56DE", 230, 310, 40, 0xffffff);
                        break;

                }
                return;

            case 4:
                paintResult(r);
                return;

            case 5:
                paintArchive(r);
                return;

            case 6:
                // Picture listIndex is sheet part 1 + listIndex. Pictures 0 to 2 get their tip on
                // a translucent strip at the bottom of the screen, and 3 to 5 at the top.
                if (listIndex >= 0 && listIndex <= 6) {
                    SpriteSheet.drawPart(r, 6, 1 + listIndex);
                }
                if (listIndex >= 0 && listIndex < 6) {
                    if (listIndex < 3) {
                        Draw.fillAlpha(r, 0, 290, 240, 320, 0xaa000000);
                        TextDraw.drawString(r, Labels.tips[listIndex], 120, 305, 3, 11184810);
                    } else {
                        Draw.fillAlpha(r, 0, 0, 240, 30, 0xaa000000);
                        TextDraw.drawString(r, Labels.tips[listIndex], 120, 15, 3, 11184810);
                    }
                }
                break;
        }
    }

    /**
     * Draws every part of one sheet entry in index order, so later parts overlay earlier ones. The
     * local count shadows the static field.
     */
    public static void drawParts(Graphics r, int frameIdx) {
        int count = SpriteSheet.parts[frameIdx].length;
        for (int i = 0; i < count; i++) {
            SpriteSheet.drawPart(r, frameIdx, i);
        }

    }

    /**
     * frameId always takes newFrame. A value missing from validFrames still switches after a
     * console message; for example setFrame(4) prints it and then runs enterFrame(4). enterFrame
     * runs even when the frame does not change.
     */
    public static void setFrame(int newFrame) {
        boolean found = false;
        for (int i = 0; i < validFrames.length; i++) {
            if (validFrames[i] == newFrame) {
                found = true;
                prevFrame = frameId;
                frameId = newFrame;
                break;
            }
        }

        if (!found) {
            System.out.println((new StringBuffer()).append("frameManager\u4E2D\u4E0D\u542B\u503C\u4E3A").append
                    (newFrame).append("\u7684Frame,\u8BF7\u68C0\u67E5!").toString());
            prevFrame = frameId;
            frameId = newFrame;
        }
        if (prevFrame != frameId) {
            exitFrame(prevFrame);
        }
        enterFrame(frameId);
    }

    /**
     * Only the moves frame has teardown. It restores the first move and restarts its preview, so
     * the next visit begins from the top.
     */
    private static void exitFrame(int frame) {
        switch (frame) {
            case 0:
            case 1:
            default:
                break;

            case 2:
                selIndex = 0;
                portraitPos[0] = 0;
                portraitPos[1] = 1;
                break;
        }
    }

    /**
     * Each paint first redraws every layer whose step has finished, then animates the current
     * step. Step 0 slides in the panel, step 1 reveals lines, step 2 brings in the stars, steps 3
     * and 4 each last one paint, and step 5 shows the experience.
     */
    private static void paintResult(Graphics r) {
        long gameTime = GameContext.hero.stageTime;
        int hours = Draw.timeField((byte) 2, gameTime);
        int minutes = Draw.timeField((byte) 1, gameTime);
        int seconds = Draw.timeField((byte) 0, gameTime);
        Sprite star = GameContext.sprites[20];
        if (animStep > 0) {
            SpriteSheet.drawPart(r, 4, 1);
        }
        if (animStep > 1) {
            String score = (new StringBuffer()).append("").append(GameContext.hero.stageScore).toString();
            Draw.drawText(r, score, 125, 122, 20, 0xff00, -1);
            Draw.drawText(r, (new StringBuffer()).append(hours).append("\u65F6").append
                    (minutes).append("\u5206").append
                    (seconds).append("\u79D2").toString(), 125, 140, 20, 0xff00, -1);
            Draw.drawText(r, (new StringBuffer()).append("").append(GameContext.hero.stageBonus).toString(), 125, 156, 20, 0xff00, -1);
        }
        if (animStep > 2) {
            for (int i = 0; i < count; i++) {
                SpriteSheet.drawPart(r, 4, 2 + i);
            }

        }
        if (animStep > 3 && count > 0 && star != null) {
            star.paint(r, starAnim, 0, 300, 100, false);
        }
        if (animStep > 4) {
            Draw.drawText(r, (new StringBuffer()).append(expGain).append("\u7ECF\u9A8C\u503C").toString(), 125, 173, 17, 0xff00ff, -1);
        }
        switch (animStep) {
            case 0:
                // DialogBox.animatePart returns true once the panel has finished its entry, which
                // ends step 0.
                if (DialogBox.animatePart(r, 4, 1, 0, 0, 0, 0, 0, 16, true, true)) {
                    animStep = 1;
                }
                break;

            case 1:
                // timer / 10 picks how many lines show. At timer 0 to 9 nothing shows, from 10 the
                // score, from 20 the time and from 30 the bonus; at 40 the step ends, and from
                // then on the animStep > 1 block above draws the lines.
                int displayCount = timer++ / 10;
                if (displayCount > 0) {
                    String score = (new StringBuffer()).append("").append(GameContext.hero.stageScore).toString();
                    Draw.drawText(r, score, 125, 122, 20, 0xff00, -1);
                }
                if (displayCount > 1) {
                    Draw.drawText(r, (new StringBuffer()).append(hours).append("\u65F6").append
                            (minutes).append("\u5206").append
                            (seconds).append("\u79D2").toString(), 125, 140, 20, 0xff00, -1);
                }
                if (displayCount > 2) {
                    Draw.drawText(r, (new StringBuffer()).append("").append(GameContext.hero.stageBonus).toString(), 125, 156, 20, 0xff00, -1);
                }
                if (displayCount > 3) {
                    animStep = 2;
                }
                break;

            case 2:
                // With no stars the step is skipped, so starAnim keeps its old value and the star
                // sprite is not drawn, because that check needs count > 0.
                if (count <= 0) {
                    animStep = 3;
                    return;
                }
                // Finished stars are drawn statically, and only the star at index shownCount
                // animates; the loop stops there, so later stars are not drawn yet.
                for (int i = 0; i < count && i <= shownCount; i++) {
                    if (i < shownCount) {
                        SpriteSheet.drawPart(r, 4, 2 + i);
                    } else if (DialogBox.animatePart(r, 4, 2 + i, 0, 0, 0, 0, 13, 13, false, false)) {
                        shownCount++;
                        if (shownCount >= count) {
                            animStep = 3;
                            starAnim = (short) (count - 1);
                        }
                    }
                }

                break;

            case 3:
                animStep = 4;
                break;

            case 4:
                animStep = 5;
                break;
        }
    }

    /**
     * A tab change requested on one call takes effect on the next: the frame for nextIndex is set
     * and then curIndex catches up. The back key (131072) leaves the menus by setting game state
     * 4.
     */
    private static void updateMenu() {
        if (nextIndex != curIndex) {
            switch (nextIndex) {
                case 0:
                    setFrame(1);
                    break;

                case 1:
                    setFrame(2);
                    break;

                case 2:
                    subMode = 0;
                    setFrame(3);
                    break;

                case 3:
                    subMode = 1;
                    setFrame(3);
                    break;
            }
            curIndex = nextIndex;
            return;
        }
        if (Input.isPressed(131072)) {
            GameContext.setState((byte) 4);
            return;
        }
        if (Input.isPressed(8)) {
            // Tabs wrap modulo 4: from 3, key 8 gives 0, and from 0, key 4 gives (0 + 3) % 4 = 3.
            nextIndex = (curIndex + 1) % 4;
            return;
        }
        if (Input.isPressed(4)) {
            nextIndex = (curIndex + 4 - 1) % 4;
        }
    }

    private static void drawHud(Graphics r) {
        // Fills the whole 240 by 320 screen first, so this must be drawn before the other parts of
        // a frame.
        r.setColor(0x1c0404);
        r.fillRect(0, 0, 240, 320);
        if (GameContext.heroType == 0) {
            SpriteSheet.drawPart(r, 0, 1);
            SpriteSheet.drawPartAt(r, 0, 10, 68, 20);
        } else if (GameContext.heroType == 1) {
            SpriteSheet.drawPart(r, 0, 2);
            SpriteSheet.drawPartAt(r, 0, 11, 125, 20);
        }
        int hpW = 0;
        if (hpBar != null) {
            // The HP fill is proportional to current over max; for example 30 of 60 on a 100 px
            // bar draws 50 px.
            hpW = (GameContext.hero.stats[2] * hpBar.getWidth()) / GameContext.hero.stats[3];
            TextDraw.drawString(r, "HP", 74, 70, 40, 0xffffff);
            r.setColor(0x808080);
            r.drawRect(74, 60, hpBar.getWidth() + 1, hpBar.getHeight() + 2);
            r.drawRegion(hpBar, 0, 0, hpW, hpBar.getHeight(), 0, 75, 62, 0);
        }
        if (mpBar != null) {
            // Each pip stands for 16 MP, because mp / 8 counts halves: mp 40 gives mpCount 5,
            // which draws 2 full pips and one half pip. The MP and EXP outlines use the HP bar's
            // size so that all three frames match.
            int mpX = 74 + hpBar.getWidth() / 2 - 2 * mpBar.getWidth() - 6;
            int mpCount = GameContext.hero.mp / 8;
            TextDraw.drawString(r, "MP", 74, 83, 40, 0xffffff);
            r.setColor(0x808080);
            r.drawRect(74, 74, hpBar.getWidth() + 1, hpBar.getHeight() + 2);
            for (int i = 0; i < mpCount / 2; i++) {
                r.drawRegion(mpBar, 0, 0, mpBar.getWidth(), mpBar.getHeight(), 0, mpX, 76, 0);
                mpX += mpBar.getWidth() + 4;
            }

            if (mpCount % 2 != 0) {
                r.drawRegion(mpBar, 0, 0, mpBar.getWidth() / 2, mpBar.getHeight(), 0, mpX, 76, 0);
            }
        }
        if (expBar != null) {
            // The EXP fill is scaled the same way as HP, exp over maxExp times the bar width, and
            // the numeric exp / max is drawn over it.
            int expW = (GameContext.hero.exp * expBar.getWidth()) / GameContext.hero.maxExp;
            TextDraw.drawString(r, "EXP", 74, 98, 40, 0xffffff);
            r.setColor(0x808080);
            r.drawRect(74, 88, hpBar.getWidth() + 1, hpBar.getHeight() + 2);
            r.drawRegion(expBar, 0, 0, expW, expBar.getHeight(), 0, 74, 90, 0);
            DialogBox.drawNumber(r, (new StringBuffer()).append(GameContext.hero.exp).append(" / ").append(GameContext.hero.maxExp).toString(), 98, 89);
        }
    }

    /**
     * Runs the teardown for the current frame without leaving it; this affects only frame 2, where
     * it resets the move selection and preview.
     */
    public static void refresh() {
        exitFrame(frameId);
    }

    /**
     * These declarations have no initializers, so the values assigned in the static block stand.
     * An initializer added here would run after that block and replace them.
     */
    private static int[] validFrames;
    private static int frameId;
    /**
     * Picture index on frame 6; -1 means none, and 0..5 select a picture.
     */
    private static int listIndex;
    private static boolean busy;
    private static String hint;
    private static boolean ready;
}

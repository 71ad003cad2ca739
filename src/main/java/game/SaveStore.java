/*
 * Keeps each record in its own MIDP store, named record name plus slot, holding a single record
 * with id 1. save writes the fields of hero and GameContext in the order that loadRecord reads
 * them back. loadSlots builds the slot titles from the role record's first short and last eight
 * bytes and the scene's stage. A missing store reads as null, so the game keeps its current
 * values.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * The saves, one MIDP record store a record and slot (name + slot):
 * RMS_RZSG_PUB (slot 1): sound on, difficulty;
 * RMS_RZSG_SEN: stage, params[9], hero type;
 * RMS_RZSG_ROL: level, exp, max exp, MP, HP, records, total time.
 */
public final class SaveStore {
    static final String PUB = "RMS_RZSG_PUB";
    static final String SEN = "RMS_RZSG_SEN";
    static final String ROL = "RMS_RZSG_ROL";

    public static byte currentSlot = 1;
    /**
     * Index i is slot i + 1.
     */
    public static byte[][] saves = new byte[3][];     // each slot's role record, or null
    public static String[] slotTitles = new String[3];

    // reads every used slot's role record and title
    static void loadSlots() {
        for (int i = 0; i < 3; i++) {
            byte[] scene = read(SEN, i + 1);
            // A slot counts as used only when its scene record exists, and only then is its role
            // record read.
            saves[i] = scene == null ? null : read(ROL, i + 1);
            slotTitles[i] = "存档" + (i + 1) + "：空";
            if (saves[i] != null) {
                try {
                    // Level is the role record's first short, the time is its last 8 bytes
                    // (totalTime, which save writes last as a long), and the stage is the scene's
                    // first short.
                    int level = new DataInputStream(new ByteArrayInputStream(saves[i])).readShort();
                    long time = new DataInputStream(new ByteArrayInputStream(saves[i], saves[i].length - 8, 8)).readLong();
                    int stage = new DataInputStream(new ByteArrayInputStream(scene)).readShort();
                    slotTitles[i] = "存档" + (i + 1) + "：等级" + level + " 第" + stage + "关\n"
                            + Draw.timeField((byte) 2, time) + "时" + Draw.timeField((byte) 1, time) + "分"
                            + Draw.timeField((byte) 0, time) + "秒";
                } catch (IOException e) {
                    // A record too short to read leaves the slot titled empty.
                    saves[i] = null;
                }
            }
        }
    }

    private static byte[] read(String name, int slot) {
        try {
            // false keeps a missing store from being created, and the exception that follows
            // returns null.
            RecordStore rs = RecordStore.openRecordStore(name + slot, false);
            try {
                // save adds a record only to an empty store, so the data is record 1.
                return rs.getRecord(1);
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return null; // no such record: the game keeps its defaults
        }
    }

    // reads a record into the game; a missing one leaves the defaults
    public static void loadRecord(String name, int slot) {
        byte[] b = read(name, slot);
        if (b == null) {
            return;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        // h is used only for the role record, so the settings record can load before any hero
        // exists, as startApp does.
        Player h = GameContext.hero;
        try {
            if (name.equals(PUB)) {
                GameContext.soundOn = in.readBoolean();
                GameContext.difficulty = in.readByte();
            } else if (name.equals(SEN)) {
                GameContext.stage = in.readShort();
                GameContext.params[9] = in.readShort();
                GameContext.heroType = in.readByte();
            } else {
                h.level = in.readShort();
                h.exp = in.readInt();
                h.maxExp = in.readInt();
                h.mp = in.readShort();
                // The order must match save: mp comes before HP, and updateStats runs between
                // them, before stats[2] takes the saved HP.
                h.updateStats();
                h.stats[2] = in.readShort();
                // The count comes from the hero's array length on both sides, so old saves read
                // back only if that length is unchanged.
                for (int i = 0; i < h.records.length; i++) {
                    h.records[i] = in.readInt();
                }
                h.totalTime = in.readLong();
            }
        } catch (IOException e) {
            // A read that fails partway keeps the fields read so far.
            e.printStackTrace();
        }
    }

    // writes what loadRecord reads
    public static void save(String name, int slot) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Player h = GameContext.hero;
        try {
            if (name.equals(PUB)) {
                out.writeBoolean(GameContext.soundOn);
                out.writeByte(GameContext.difficulty);
            } else if (name.equals(SEN)) {
                out.writeShort(GameContext.stage);
                out.writeShort(GameContext.params[9]);
                out.writeByte(GameContext.heroType);
            } else {
                out.writeShort(h.level);
                out.writeInt(h.exp);
                out.writeInt(h.maxExp);
                out.writeShort(h.mp);
                out.writeShort(h.stats[2]);
                for (int i = 0; i < h.records.length; i++) {
                    out.writeInt(h.records[i]);
                }
                out.writeLong(h.totalTime);
            }
            byte[] b = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(name + slot, true);
            // The first save adds record 1, and later saves overwrite it.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(b, 0, b.length);
            } else {
                rs.setRecord(1, b, 0, b.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // removes both of a slot's records
    public static void delete(int slot) {
        try {
            // Both deletes share one try, so if the scene store can't be deleted the role store is
            // left in place.
            RecordStore.deleteRecordStore(SEN + slot);
            RecordStore.deleteRecordStore(ROL + slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Titles are rebuilt, so a slot with no scene record now shows as empty.
        loadSlots();
    }
}

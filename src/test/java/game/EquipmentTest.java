/*
 * Checks that Equipment.create(kind, index) answers name, description, cost, bonus and stat row
 * from Labels, with kind 0 weapons, 1 rings and 2 gems.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class EquipmentTest {
    @Test
    public void itemsAnswerFromLabels() {
        Equipment sword = Equipment.create((short) 0, (short) 1);
        assertEquals("武士刀", sword.getName());
        assertEquals(Labels.weaponText[1][2], sword.getDescription());
        // Cost 300 and bonus 12 are weaponValues[1][3] and weaponValues[1][2].
        assertEquals(300, sword.getCost());
        assertEquals(12, sword.getBonus(0));
        assertArrayEquals(Labels.weaponData[1], sword.getImageData());
        assertEquals(1, sword.getKey());
        Equipment ring = Equipment.create((short) 1, (short) 0);
        assertEquals(150, ring.getCost());
        // assertSame: the ring's row is the Labels array itself.
        assertSame(Labels.ringData[0], ring.getImageData());
        Equipment gem = Equipment.create((short) 2, (short) 3);
        assertEquals("宝箱之石", gem.getName());
        assertEquals("宝箱升一级", gem.getDescription());
        assertEquals(120, gem.getCost());
        assertEquals(1, gem.getBonus(0));
        // The kind sits above bit 12 and the index below it: 2 << 12 | 3 = 8195, and the sword's 0
        // << 12 | 1 = 1.
        assertEquals(2 << 12 | 3, gem.getKey());
        assertTrue(sword.equals(Equipment.create((short) 0, (short) 1)));
        assertFalse(sword.equals(ring));
        assertFalse(Equipment.sameName(sword, gem));
    }
}

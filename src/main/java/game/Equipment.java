/*
 * Stores an item as a category code (0, 1 or 2) plus a row index in attrs; each getter picks the
 * weapon, ring or gem table in Labels by category and reads a column of that row, with defaults
 * for other categories. Build items through create, which also packs a key and fills extra.
 */
package game;

public final class Equipment {

	static {
		final int[] intPair = new int[2];
		intPair[0] = 1;
		intPair[1] = 3;
		final String[] statNames = { "生命值", "最大生命值", "体力值", "最大体力值", "攻击力", "防御力", "暴击率", "移动速率", "掉宝率", "攻击加成", "防御加成", "经验" };
		final short[] shortPair = { 0, 30 };
		final int[][] sizeTable = { { 50, 41 }, { 40, 41 }, { 30, 31 }, { 30, 21 }, { 30, 26 }, { 30, 31 } };
		final String[] gemNames = { "攻击石", "防御石", "暴击石", "宝箱之石" };
		final String[] gemStatNames = { "攻击力", "防御力", "暴击率", "宝箱等级" };
		final String[] gemEffects = { "攻击+10%", "防御+4", "暴击+2%", "宝箱升一级" };
		final String[] upgradeMessages = { "该武器已到顶级,不能升级了.", "宝石不足,不能升级.", "恭喜你,升级成功了!" };
	}

	public short[] extra;
	
	/**
	 * Slot 0 is the category, slot 1 the row index, slot 3 the packed key.
	 */
	public short[] attrs;

	public Equipment() {
		this.attrs = new short[12];
		this.extra = new short[12];
	}

	public final short getIndex() {
		return this.attrs[1];
	}

	public final String getName() {
		final StringBuffer sb = new StringBuffer();
		switch (this.attrs[0]) {
		case 0: {
			sb.append(Labels.weaponText[this.attrs[1]][0]);
			break;
		}
		case 1: {
			sb.append(Labels.ringText[this.attrs[1]][0]);
			break;
		}
		case 2: {
			sb.append(Labels.gemText[this.attrs[1]][0]);
			break;
		}
		default: {
			sb.append("未命名");
			break;
		}
		}
		return sb.toString();
	}

	public final String getDescription() {
		switch (this.attrs[0]) {
		case 0: {
			return Labels.weaponText[this.attrs[1]][2];
		}
		case 1: {
			return Labels.ringText[this.attrs[1]][2];
		}
		case 2: {
			return Labels.gemText[this.attrs[1]][2];
		}
		default: {
			return "无描述";
		}
		}
	}

	public final short getCost() {
		switch (this.attrs[0]) {
		case 0: {
			return Labels.weaponValues[this.attrs[1]][3];
		}
		case 1: {
			return Labels.ringValues[this.attrs[1]][3];
		}
		// Gems read column 1; the other categories read column 3.
		case 2: {
			return Labels.gemValues[this.attrs[1]][1];
		}
		default: {
			return -1;
		}
		}
	}

	/**
	 * Equality is by the column 0 name text only, so items that differ in other slots still match.
	 */
	public final boolean equals(final Object o) {
		if (!(o instanceof Equipment)) {
			return false;
		}
		return this == o || this.getName().equals(((Equipment) o).getName());
	}

	public final short getBonus(final int n) {
		switch (this.attrs[0]) {
		case 0: {
			return Labels.weaponValues[this.attrs[1]][2];
		}
		case 1: {
			return Labels.ringValues[this.attrs[1]][2];
		}
		case 2: {
			return Labels.gemValues[this.attrs[1]][2];
		}
		default: {
			return -1;
		}
		}
	}

	/**
	 * Category 0 returns the item's own copy; rings and gems return the shared Labels row, so
	 * writing into it affects every item of that index.
	 */
	public final short[] getImageData() {
		switch (this.attrs[0]) {
		case 0: {
			return this.extra;
		}
		case 1: {
			return Labels.ringData[this.attrs[1]];
		}
		case 2: {
			return Labels.gemData[this.attrs[1]];
		}
		default: {
			return null;
		}
		}
	}

	public static Equipment create(final short n, final short n2) {
		final Equipment equipment = new Equipment();
		equipment.attrs[0] = n;
		equipment.attrs[1] = n2;
		// Category sits above bit 12 and index in the low 12 bits: create(1, 5) gives 4096 | 5 =
		// 4101; category 8 wraps to -32768 after the cast.
		equipment.attrs[3] = (short) (n << 12 | n2);
		if (equipment.attrs[0] == 0) {
			// Throws if the data row holds fewer than twelve entries; gems skip this branch,
			// leaving extra and slots 4 and 5 zero.
			System.arraycopy(Labels.weaponData[equipment.attrs[1]], 0, equipment.extra, 0, equipment.extra.length);
			equipment.attrs[4] = 1;
			equipment.attrs[5] = 10;
		} else if (equipment.attrs[0] == 1) {
			System.arraycopy(Labels.ringData[equipment.attrs[1]], 0, equipment.extra, 0, equipment.extra.length);
			equipment.attrs[4] = 1;
			equipment.attrs[5] = 6;
		}
		return equipment;
	}

	public final short getKey() {
		return this.attrs[3];
	}

	public static final boolean sameName(final Equipment equipment, final Equipment equipment2) {
		return equipment.getName().equals(equipment2.getName());
	}
}

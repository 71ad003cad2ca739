/*
 * Reads flyer.bin as five count-prefixed sections in a fixed order: groups of 4-short rows, groups
 * of 14-short rows, groups of 5-short rows, byte rows and groups of 3-short rows. The first three
 * sections are read only to advance the stream. The byte rows are kept in kindSettings and the
 * last section in stageObjects. Any read error is printed and swallowed, so fields not yet
 * assigned keep their previous values.
 */
package game;

import java.io.DataInputStream;

// 飞行,NPC,子弹读取器
public final class FlyerLoader {
	
	static short[][] kindSettings;
	static short[][][] stageObjects;
	
	public static void loadFlyer() {
		try {
			DataInputStream input = GameContext.openResource("flyer.bin");
			// Each section opens with a short giving its group count, and each group with a short
			// giving its row count; the reads must follow exactly this order.
			int index, j, intCount, rowCount, length;
			// 加载飞行表
			short[][][] flyTable = new short[intCount = input.readShort()][][];
			for (index = 0; index < intCount; index++) {
				short[][] rowTable = new short[rowCount = input.readShort()][];
				for (j = 0; j < rowCount; j++) {
					short[] quad = new short[4]; // 加载飞行四元组
					quad[0] = input.readShort();
					quad[1] = input.readShort();
					quad[2] = input.readShort();
					quad[3] = input.readShort();
					rowTable[j] = quad;
				}
				flyTable[index] = rowTable;
			}
			
			// 加载角色
			short[][][] charTable = new short[intCount = input.readShort()][][];
			for (index = 0; index < intCount; index++) {
				short[][] rowTable = new short[rowCount = input.readShort()][];
				for (j = 0; j < rowCount; j++) {
					short[] charData = new short[14]; // 加载角色数据
					charData[0] = input.readShort();
					charData[1] = input.readShort();
					charData[2] = input.readShort();
					charData[3] = input.readShort();
					charData[4] = input.readShort();
					// A negative angle is moved up by 360, e.g. -90 becomes 270; values of 0 or
					// more are kept.
					if (charData[4] < 0) {
						charData[4] += 360;
					}
					charData[5] = input.readShort();
					charData[6] = input.readShort();
					charData[7] = input.readShort();
					charData[8] = input.readShort();
					charData[9] = input.readShort();
					charData[10] = input.readShort();
					charData[11] = input.readShort();
					charData[12] = input.readShort();
					charData[13] = input.readShort();
					rowTable[j] = charData;
				}
				charTable[index] = rowTable;
			}
			
			// 加载弹幕表
			short[][][] bulletTable = new short[intCount = input.readShort()][][];
			for (index = 0; index < intCount; index++) {
				short[][] rowTable = new short[rowCount = input.readShort()][];
				for (j = 0; j < rowCount; j++) {
					short[] bulletData = new short[5]; // 加载弹幕数据
					bulletData[0] = input.readShort();
					bulletData[1] = input.readShort();
					bulletData[2] = input.readShort();
					bulletData[3] = input.readShort();
					bulletData[4] = input.readShort();
					rowTable[j] = bulletData;
				}
				bulletTable[index] = rowTable;
			}
			
			// 加载占位表
			short[][] sparseTable = new short[intCount = input.readShort()][];
			for (index = 0; index < intCount; index++) {
				// The stored count is doubled, so a count of 3 reads 6 bytes, and each byte is
				// sign-extended into a short from -128 to 127.
				short[] row = new short[length = input.readShort() << 1]; // 加载占位行数据
				for (j = 0; j < length; j++) {
					row[j] = input.readByte();
				}
				sparseTable[index] = row;
			}
			kindSettings = sparseTable; // 保存占位表
			
			// 加载对象表
			short[][][] objectTable = new short[intCount = input.readShort()][][];
			for (index = 0; index < intCount; index++) {
				short[][] rowTable = new short[rowCount = input.readShort()][];
				for (j = 0; j < rowCount; j++) {
					short[] objData = new short[3]; // 加载对象数据
					objData[0] = input.readShort();
					objData[1] = input.readShort();
					objData[2] = input.readShort();
					rowTable[j] = objData;
				}
				objectTable[index] = rowTable;
			}
			stageObjects = objectTable; // 保存对象表
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Updates the player's record slots in GameContext.player.records: slots 1 to 3 keep the larger of
 * the stored and new value, while slots 0 and 4 add the new value on.
 */
package game;

/**
 * 成就表
 */
public final class AchievementTable
{
	static {
		final String[] tabAry = { "小试牛刀|此存档游戏时间累积达到25分钟，奖励50能量管。||+50能量管", "忍者|此存档游戏时间累积达到2个小时，奖励200个能量管增加1点移动。||+1点移动，+200能量管",
				"电光火石|30秒内结束任意关卡，增加1点移动。||+1点移动",
				"披萨杀手|吃了超过10个披萨，奖励100点生命值上限和50点能量上限||+100生命上限，+50能量上限", "披萨迷|吃了超过100个披萨，减少所有技能冷却时间5秒。||减少技能冷却3秒", "强力龟|攻击力累积达到150，奖励5点暴击。||+5点暴击", "磐石龟|防御力累积达到100，奖励150点生命值上限。||+150点能量上限", "迅捷龟|能量（总值）曾经超过180减少所有技能冷却时间4秒。||减少所有技能冷却时间4秒  ", "连击达人|连击数达到300以上,增加掉落披萨和能量管的可能性百分之十。||+幸运10点" };
	}

	/**
	 * Returns true only when slot 1 or 2 rises, and the test is strict: with records[1]=40, value
	 * 55 stores 55 and returns true, but value 40 changes nothing and returns false.
	 */
	public static boolean addStat(final byte index, final int value) {
		boolean newBest = false;
		switch (index) {

		case 1:

			if (value > GameContext.player.records[index]) {
				GameContext.player.records[index] = value;
				newBest = true;
			} else {
				newBest = false;
			}
			break;

		case 2:

			if (GameContext.player.records[index] < value) {
				GameContext.player.records[index] = value;
				newBest = true;
			} else {
				newBest = false;
			}
			break;

		case 3:

			// Slot 3 keeps its maximum too but never reports a new best.
			if (value > GameContext.player.records[index]) {
				GameContext.player.records[index] = value;
			}
			break;

		// Slots 4 and 0 are running totals and never report.
		case 4:
			GameContext.player.records[index] += value;
			break;

		case 0:
			GameContext.player.records[index] += value;

			break;

		default:
			newBest = false;
			break;
		}

		return newBest;
	}

}

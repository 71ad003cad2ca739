/*
 * A map object that draws its sprite with a status bar. On each tick, its type code decides
 * whether it picks a display frame or latches a collision, and then the shared base update runs.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class Collectible extends GameObject
{
	boolean flagged;

	private boolean done;

	public Collectible() {
		this.flagged = false;
		this.done = false;
	}

	public Collectible(final boolean flagged) {
		this.done = false;
		this.flagged = flagged;
	}

	public final boolean isLocked() {
		return false;
	}

	public final byte[][] getCollisionMap() {
		return null;
	}

	public final void reset() {
		this.done = false;
	}

	public final void onStateChange() {

	}

	@Override
	public final void onEvent(final short n) {
	}

	@Override
	public final void onSpawn() {
	}

	@Override
	public final void paint(final Graphics graphics, final int n, final int n2) {
		// Objects of type 12 are not drawn at all while the game phase is 8 or 9.
		if (12 == GameContext.types[this.state[0]]) {
			if (GameContext.phase == 8 || GameContext.phase == 9) {
				return;
			}
		}

		Sprite sprt = this.getSprite();
		if (sprt == null)
			return;

		sprt.draw(graphics, this.state[7], this.sheets[0], n, n2, this.hasFlag(1));

		if (!this.hasFlag(8192)) this.drawStatus(graphics, n, n2 - 50);

		// spawnDrop is called from paint, on each drawn frame where neither flag 8 nor flag 4 is
		// set.
		if (!this.hasFlag(8) && !this.hasFlag(4)) this.spawnDrop();
	}

	//更新动画和行为
	public final boolean tick() {
		switch (GameContext.types[this.state[0]]) {
			case 16: {//类型16：按第15项与全局值的比较设置显示帧
				// Frame 1 when state[15] equals params[9], 2 when it is below, 0 when it is above;
				// e.g. state[15]=3 with params[9]=5 gives frame 2.
				if (this.state[15] == GameContext.params[9]) {
					if (this.state[7] != 1) {
						this.state[7] = 1;
					}
				} else if (this.state[15] < GameContext.params[9]) {
					if (this.state[7] != 2) {
						this.state[7] = 2;
					}
				} else if (this.state[15] > GameContext.params[9])
					if (this.state[7] != 0) {
						this.state[7] = 0;
					}
				break;
			}
			case 13: {//类型13碰撞检测
				// Once a collision is seen, done stays true and the check is skipped until reset
				// clears it.
				if (!this.done) {
					if (GameContext.map.collide(this.getHitBox(), (byte) 1)) this.done = true;
				}
				break;
			}
		}
		this.updateBase();
		return false;
	}
}

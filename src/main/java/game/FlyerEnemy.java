/*
 * A flying enemy whose tick branches on its type code. Type 20 patrols and wraps at the map edges,
 * and type 21 only runs the base update. Type 23 heads for a point 120 pixels right of the
 * player's x, drops one volley of bullets and later flies off the map. Each behaviour is a state
 * machine on state[3]. state[15] is the heading (advance moves left for 0, right for 1) and
 * state[16] the facing paint uses to flip the sprite.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class FlyerEnemy extends GameObject {
	private boolean attacking;
	private byte mode;

	private static short[][] frameTable;

	static {
		FlyerEnemy.frameTable = new short[][] { { 0 }, { 1 }, { 2 }, { 0 }, { 0 }, { 0 } };
	}

	private int cooldown = 0;

	public FlyerEnemy() {
		super();
		attacking = false;
		mode = 0;
	}

	public final void reset() {
		// A fresh stats array on each reset; the speed in stats[1] falls back to 2 when baseSpeed
		// gives 0.
		this.stats = new short[14];
		this.stats[1] = (short) this.baseSpeed();
		this.stats[6] = 0;
		if (this.stats[1] == 0) {
			this.stats[1] = 2;
		}
		this.state[15] = 1;
		this.state[16] = 1;
		this.setState((short) 0);
		this.attacking = false;
	}
	
	public final boolean isLocked() {
		return false;
	}

	public final byte[][] getCollisionMap() {
		return null;
	}

	public final boolean tick() {
		final short type = GameContext.types[this.state[0]];
		switch (type) {

		case 20:
			{
				if (this.updateBase()) {
					return false;
				}
				if (this.state[8] < 0 && this.state[15] == 0) {
					this.state[15] = 1;
					this.state[16] = 1;
					this.setState((short) 0);
				} else if (this.state[8] > GameContext.map.getWidth() && this.state[15] == 1) {
					this.state[8] = 0;
					this.state[15] = 1;
					this.state[16] = 1;
					this.setState((short) 0);
				}
				switch (this.state[3]) {
				case 0: {
					if (this.isReady()) {
						final int roll = Draw.nextInt(100);
						// A roll divisible by 3 starts a pass (state 2); any other roll re-enters
						// state 0 to wait again.
						if (roll % 3 == 0) {
							this.setState((short) 2);
						} else {
							this.setState(this.state[3]);
						}
					}
					break;
				}
				case 1:
				case 3:
				case 4: {
					if (this.isReady()) {
						this.setState((short) 0);
					}
					break;
				}
				case 2: {
					this.advance();
					break;
				}
				case 5: {
					this.escape();
					break;
				}
				case 100: {
					this.moveHome();
					break;
				}
				}
				
				return false;
			}
		case 21:
			{
				this.updateBase();

				return false;
			}
		case 23:
			{
				final short viewMiddle = (short) (GameContext.playerX + 120);
				if (this.updateBase()) {
					return false;
				}
				// Keeps the facing in state[16] in step with the heading: 0 for headings 0, 4, 6
				// and 1 for 1, 5, 7; other headings leave it as it was.
				switch (this.state[15]) {
				case 0:
				case 4:
				case 6: {
					this.state[16] = 0;
					break;
				}
				case 1:
				case 5:
				case 7: {
					this.state[16] = 1;
					break;
				}
				}
				
				if (this.cooldown > 0) {
					this.cooldown--;
				}
				final short[] bounds = this.getBounds();
				final short[] hitBox = GameContext.player.getHitBox();
				// A contact hit needs a non-empty box over the player's hit box, a player without
				// flag 8192 whose isLocked is true, and a cooldown of 0. The player is then turned
				// toward this flyer, set to state 11 plus skillIndex, and further hits wait 15
				// ticks.
				if (bounds[0] < bounds[2] && bounds[1] < bounds[3] && Draw.intersects(hitBox, bounds) && GameContext.player != null
						&& !GameContext.player.hasFlag(8192) && GameContext.player.isLocked() && this.cooldown == 0) {
					GameContext.player.facing = this.facingTo(GameContext.player.state[8], this.state[8]);
					GameContext.player.setState((short) (11 + this.skillIndex()));
					GameContext.player.canTarget(this, 100);
					this.cooldown = 15;
				}
				switch (this.state[3]) {
				case 0: {
					// Turns toward the target point; e.g. x=300 with the target at 220 while
					// heading right switches the heading to 0.
					if (this.state[8] > viewMiddle && this.state[15] == 1) {
						this.state[15] = 0;
					} else if (this.state[8] < viewMiddle && this.state[15] == 0) {
						this.state[15] = 1;
					}
					if (this.isReady()) {
						this.setState((short) 2);
					}
					break;
				}
				case 1: {
					if (this.canSpawn() && !this.attacking) {
						// This local shadows the field and becomes true only when a volley fires,
						// which needs a template id of 0 or more in state[17] and a count above 0
						// in state[18].
						boolean attacking = false;
						if (this.state.length > 18) {
							final short dropKind = this.state[17];
							final short dropCount = this.state[18];
							if (dropKind >= 0 && dropCount > 0) {
								final GameObject template = GameContext.findById(dropKind);
								for (int i = 0; i < dropCount; ++i) {
									final GameObject drop = GameContext.spawn(template, false);
									if (drop instanceof Bullet) {
										final Bullet bullet = (Bullet) drop;
										// Each bullet is offset in x by Draw.nextInt(50) minus 25
										// and raised Draw.nextInt(12) plus 4 pixels above the
										// flyer; its flags are the reverse of escape.
										final int x = this.state[8] + Draw.nextInt(50) - 25;
										final int y = this.state[9] - Draw.nextInt(12) - 4;
										
										bullet.facing = this.state[15];
										bullet.frame = this.state[16];
										bullet.moveTo((short) x, (short) y);
										bullet.clearFlag(8192);
										bullet.setFlag(16);
										bullet.setFlag(8);
										bullet.setState((short) 1);
									}
								}
								attacking = true;
							}
						}
						this.attacking = attacking;
					}
					this.tryAttack();
					break;
				}
				case 2: {
					this.advance();
					// attacking is cleared only by reset, so later passes near the target fire no
					// second volley.
					if (Math.abs(this.state[8] - viewMiddle) < 30 && !this.attacking) {
						this.setState((short) 1);
					}
					if ((this.state[8] < 0 && this.state[15] == 0)
							|| (this.state[8] > GameContext.map.getWidth() && this.state[15] == 1)) {
						this.setState((short) 5);
					}
					break;
				}
				case 3:
				case 4: {
					if (this.isReady()) {
						this.setState((short) 0);
					}
					break;
				}
				case 5: {
					this.escape();
					break;
				}
				case 100: {
					this.moveHome();
					break;
				}
				
				}
				
				return false;
			}
		default:
			return false;
		}
	}

	public final void onStateChange() {
		if (this.state[3] == 100) {
			super.setAnim(FlyerEnemy.frameTable[2][0]);
			
		} else {
			super.setAnim(FlyerEnemy.frameTable[this.state[3]][0]);
			// State 100 keeps the speed of 8 set by moveHome; other states restore the base speed.
			this.stats[1] = (short) this.baseSpeed();
		}
	}

	public final boolean canTarget(final GameObject gameObject, final int n) {
		return false;
	}

	public final void tryAttack() {
		if (this.isReady()) {
			this.setState((short) 2);
		}
	}

	public final void advance() {
		// Moves x by the speed in the heading direction; a speed of 0 becomes 2 first, and
		// headings other than 0 and 1 do not move.
		if (this.stats[1] == 0) {
			this.stats[1] = 2;
		}
		if (this.state[15] == 0) {
			this.state[8] -= this.stats[1];
		} else if (this.state[15] == 1) {
			this.state[8] += this.stats[1];
		}
	}

	public final void moveHome() {
		this.mode = 1;
		// Direction toward home, horizontal first: 1 when left of homeX, 0 when right of it, then
		// 3 when y is below homeY and 2 when above it; when already home it stays 1.
		if (this.state[8] < this.homeX) {
			this.mode = 1;
		} else if (this.state[8] > this.homeX) {
			this.mode = 0;
		} else if (this.state[9] < this.homeY) {
			this.mode = 3;
		} else if (this.state[9] > this.homeY) {
			this.mode = 2;
		}
		if (this.mode != this.state[15]) {
			this.onEvent((short) this.mode);
		}
		this.frame = this.pickFrame((short) this.mode);
		this.onSpawn();
		this.stats[1] = 8;
		if (!this.moveTowards(this.state[15], 0, 0)) {
			++this.stepCount;
		}
		switch (this.state[15]) {
		case 0: {
			// Snaps to home when the target would pass it; the return ends at home or after four
			// failed moves.
			if (this.targetX < this.homeX) {
				this.state[8] = this.homeX;
				break;
			}
			break;
		}
		case 1: {
			if (this.targetX > this.homeX) {
				this.state[8] = this.homeX;
				break;
			}
			break;
		}
		case 2: {
			if (this.targetY < this.homeY) {
				this.state[9] = this.homeY;
				break;
			}
			break;
		}
		case 3: {
			if (this.targetY > this.homeY) {
				this.state[9] = this.homeY;
				break;
			}
			break;
		}
		}
		if (this.stepCount >= 4 || (this.state[8] == this.homeX && this.state[9] == this.homeY)) {
			this.setState((short) 1);
			this.onEvent(this.nextState);
			this.frame = this.pickFrame(this.nextState);
			this.onSpawn();
			if (this.hasFlag(2048)) {
				this.clearFlag(2048);
				--this.pendingHits;
			}
		}
	}

	public final void escape() {
		if (this.isReady()) {
			this.setFlag(8192);
			this.clearFlag(16);
			this.clearFlag(8);
		}
	}

	@Override
	public final void paint(Graphics g, int x, int y) {
		if (this.hidden || this.removed || this.frozen)
			return;
		
		Sprite spr = this.getSprite();
		if (spr == null)
			return;
		
        // Flips when state[16] is 0; arrays with 16 or fewer entries use flag 1 instead.
        boolean flip = (state.length > 16) ? (state[16] == 0) : (hasFlag(1));
        spr.draw(g, state[7], sheets[0], x, y, flip);
        if (!hasFlag(8192))
            drawStatus(g, x, y - 50);
	}
}

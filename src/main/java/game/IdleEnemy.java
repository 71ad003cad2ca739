/*
 * A passive game object: its hooks do nothing, it has no collision map, and each tick only runs
 * updateBase and returns false.
 */
package game;

public final class IdleEnemy extends GameObject
{
	public IdleEnemy() {
		super();
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void onStateChange() {
	}

	@Override
	public final byte[][] getCollisionMap() {
		return null;
	}

	@Override
	public final boolean isLocked() {
		return false;
	}

	@Override
	public final boolean tick() {
		this.updateBase();
		return false;
	}
}

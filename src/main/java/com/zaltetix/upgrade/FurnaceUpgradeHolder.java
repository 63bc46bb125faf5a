package com.zaltetix.upgrade;

/**
 * Capability for block entities that can carry a furnace upgrade.
 */
public interface FurnaceUpgradeHolder {
	/**
	 * Reports presence only; installFurnaceUpgrade's result says whether installing took effect.
	 */
	boolean hasFurnaceUpgrade();

	/**
	 * @return whether the upgrade was installed
	 */
	boolean installFurnaceUpgrade();
}

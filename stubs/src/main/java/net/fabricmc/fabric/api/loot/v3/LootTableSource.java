// Stand-in for Fabric API's LootTableSource, plain, for this mod's calls.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource { VANILLA, MOD }

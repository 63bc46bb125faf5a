// Stand-in for net.fabricmc.fabric.api.loot.v3.LootTableSource (Fabric API): plain, written for this mod's calls.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource { VANILLA, MOD }

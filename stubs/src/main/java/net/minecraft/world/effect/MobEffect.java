// Stand-in for Minecraft's MobEffect, plain, for this mod's calls.
package net.minecraft.world.effect;

// An effect is only its registry entry here: nothing the mod calls reads more of it.
public class MobEffect {}

// Stand-in for Minecraft's MultiPlayerGameMode, the mixin's target.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}

// Stand-in for Minecraft's ShaderInstance: nothing compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {
}

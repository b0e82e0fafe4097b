// Stand-in for Forge's ModelRegistryEvent, only named by the mod (a server fires none); not Forge.
package net.minecraftforge.client.event;

public class ModelRegistryEvent {
}

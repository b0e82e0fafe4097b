/*
 * Forge entry point. The element registry is built when the mod object itself is created, so every
 * tagged element is constructed and initialized before any lifecycle event. Each of the three
 * events handled here is then passed to every element in sort order.
 */
package de.sybenia.minewacheroleplaymod;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@Mod(modid = SybeniaRoleplayMod.MODID)
public class SybeniaRoleplayMod {

    public static final String MODID = "sybeniaroleplaymod";

    @Mod.Instance(MODID)
    public static SybeniaRoleplayMod instance;

    public ElementsSarosNewBlocksModMod elements = new ElementsSarosNewBlocksModMod();

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        elements.getElements().forEach(element -> element.preInit(event));
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        elements.getElements().forEach(element -> element.init(event));
    }

    @Mod.EventHandler
    public void serverLoad(FMLServerStartingEvent event) {
        elements.getElements().forEach(element -> element.serverLoad(event));
    }
}

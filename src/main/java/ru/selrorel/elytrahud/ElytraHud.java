/*
 * Common mod entry point: on construction it points the shared config at the game directory and
 * hands over this class's logger, then logs startup.
 */
package ru.selrorel.elytrahud;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

@Mod(ElytraHudCommon.MOD_ID)
public final class ElytraHud {
    private static final Logger LOGGER = LogUtils.getLogger();

    public ElytraHud() {
        ElytraHudCommon.init(FMLPaths.GAMEDIR.get(), LOGGER);
        LOGGER.info("{} initialized", ElytraHudCommon.MOD_NAME);
    }
}

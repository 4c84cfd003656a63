/*
 * Plugin entry point that, during setup, registers the regions command tree and three entity-store
 * systems that handle block breaking, placing and using. The constructor stores the created
 * instance in a static field.
 */
package net.fendatix.borders_and_nations.hytale;

import com.hypixel.hytale.logger.HytaleLogger;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;

import javax.annotation.Nonnull;

import net.fendatix.borders_and_nations.hytale.commands.region.RegionCommand;
import net.fendatix.borders_and_nations.hytale.systems.entity.EntityBlockBreakSystem;
import net.fendatix.borders_and_nations.hytale.systems.entity.EntityBlockPlaceSystem;
import net.fendatix.borders_and_nations.hytale.systems.entity.EntityBlockUseSystem;

public class BordersAndNations extends JavaPlugin {

    private static BordersAndNations INSTANCE;
    private static final HytaleLogger LOGGER = HytaleLogger.forEnclosingClass();

    public BordersAndNations(@Nonnull JavaPluginInit init) {
        super(init);
        // The static field is assigned here, in the constructor, so it refers to this plugin as
        // soon as the server has built it, which is before setup can run.
        INSTANCE = this;
    }

    @Override
    protected void setup() {
        // Commands
        this.getCommandRegistry().registerCommand(new RegionCommand());

        // Systems
        this.getEntityStoreRegistry().registerSystem(new EntityBlockBreakSystem());
        this.getEntityStoreRegistry().registerSystem(new EntityBlockPlaceSystem());
        this.getEntityStoreRegistry().registerSystem(new EntityBlockUseSystem());
    }
}

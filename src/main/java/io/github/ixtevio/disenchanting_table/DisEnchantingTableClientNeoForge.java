/*
 * Wires the mod's client side into NeoForge by registering, on the mod event bus, client setup,
 * the table's menu screen, its block entity renderer and a handler for config packets from the
 * server. Config values from the server reach ModConfig through that handler, and a listener on
 * the game event bus clears them again.
 */
package io.github.ixtevio.disenchanting_table;

import io.github.ixtevio.disenchanting_table.impl.client.renderer.DisEnchantingTableRenderer;
import io.github.ixtevio.disenchanting_table.impl.client.screen.DisEnchantingScreen;
import io.github.ixtevio.disenchanting_table.impl.common.ModConfig;
import io.github.ixtevio.disenchanting_table.impl.common.network.ConfigSyncS2CPacket;
import io.github.ixtevio.disenchanting_table.impl.common.registry.ModMenus;
import io.github.ixtevio.disenchanting_table.impl.common.registry.ModTiles;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class DisEnchantingTableClientNeoForge {

    public DisEnchantingTableClientNeoForge(IEventBus modEventBus) {
        modEventBus.addListener((FMLClientSetupEvent event) -> {
            // Assigned before init() so any client code set up there that sends packets to the
            // server already has a sender.
            DisEnchantingTableClient.serverBoundPacketSender = packet -> ClientPacketDistributor.sendToServer(packet);
            DisEnchantingTableClient.init();
        });

        modEventBus.addListener((RegisterMenuScreensEvent event) -> {
            event.register(ModMenus.DISENCHANTING_TABLE, DisEnchantingScreen::new);
        });

        modEventBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> {
            event.registerBlockEntityRenderer(ModTiles.DISENCHANTING_TABLE, DisEnchantingTableRenderer::new);
        });

        modEventBus.addListener((RegisterClientPayloadHandlersEvent event) -> {
            // Each config packet from the server goes to the current ModConfig's sync, which is
            // how server values reach the client.
            event.register(ConfigSyncS2CPacket.TYPE, (payload, context) -> ModConfig.get().sync(payload));
        });

        // Drop the server-synced config once the local player leaves the level
        NeoForge.EVENT_BUS.addListener((EntityLeaveLevelEvent event) -> {
            // The player is null outside a world, and the identity check ignores every other
            // entity leaving, so only the local player's exit clears the config.
            if (Minecraft.getInstance().player != null && event.getEntity() == Minecraft.getInstance().player) {
                ModConfig.unsync();
            }
        });
    }
}

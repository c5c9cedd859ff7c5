/*
 * Checks the mod's individual rules, some by calling its classes directly and some through
 * Game.run on the shared game: config loading and repair, colour blending, anchor origins,
 * durability fractions and readouts, rocket and speed counting, fitting the panel into a small
 * area, the low-durability pulse and the offset slider's reach. Game.fresh runs first in each
 * test, so each one starts from the default config.
 */
package ru.selrorel.elytrahud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ElytraHudRulesTest {
    @BeforeEach
    void fresh() {
        Game.fresh();
    }

    @Test
    void missingEmptyAndBrokenFilesLoadTheDefaults() throws IOException {
        for (String contents : new String[] {null, "", "{\"scale\": "}) {
            // Setting scale 60 first means a default result can only come from the reload; a null
            // entry stands for deleting the file.
            Game.run("/ehud scale 60");
            if (contents == null) {
                Files.delete(Game.config());
            } else {
                Files.writeString(Game.config(), contents);
            }
            Game.run("/ehud reload");
            assertEquals(Game.json(ElytraHudConfig.defaults()), Game.json(ElytraHudCommon.getConfigSnapshot()), contents);
        }
        // The broken file is replaced with the defaults.
        assertEquals(Game.json(ElytraHudConfig.defaults()), Game.json(Game.saved()));
    }

    @Test
    void loadingRepairsUnknownEnumsAndClampsNumbers() throws IOException {
        // Numbers land on the nearest bound (900 to 200, -5 to 0, 401 to 400, 300 to 255), while
        // textColor -1 comes back as 0xFFFFFF and unknown or null enum names are replaced.
        Files.writeString(Game.config(), "{\"visibility\": \"SOMETIMES\", \"anchor\": \"MIDDLE\", \"scale\": 900,"
                + " \"xOffset\": -5, \"yOffset\": 401, \"textColor\": -1, \"backgroundOpacity\": 300,"
                + " \"lowDurabilityPercent\": 101, \"durabilityReadout\": null}");
        Game.run("/ehud reload");
        ElytraHudConfig config = ElytraHudCommon.getConfigSnapshot();
        assertEquals(ElytraHudVisibility.EQUIPPED, config.visibility);
        assertEquals(ElytraHudAnchor.TOP_LEFT, config.anchor);
        assertEquals(DurabilityReadout.PERCENT, config.durabilityReadout);
        assertEquals(200, config.scale);
        assertEquals(0, config.xOffset);
        assertEquals(400, config.yOffset);
        assertEquals(0xFFFFFF, config.textColor);
        assertEquals(255, config.backgroundOpacity);
        assertEquals(100, config.lowDurabilityPercent);
    }

    @Test
    void durabilityColourBlendsLowMidHigh() {
        assertEquals(0xFFE2473B, ElytraHudColors.durability(0.0F));
        assertEquals(0xFFE7B416, ElytraHudColors.durability(0.5F));
        // 0.75 is halfway from the mid colour to the high one: E7 and 5C average to A2, B4 and D6
        // to C5, 16 and 5C to 39.
        assertEquals(0xFFA2C539, ElytraHudColors.durability(0.75F));
        assertEquals(0xFF5CD65C, ElytraHudColors.durability(1.0F));
        // Alpha is blended too, half of FF landing on 0x80, and a factor of 2.0 is clamped so the
        // end colour comes back unchanged.
        assertEquals(0x80402010, ElytraHudColors.lerp(0x00000000, 0xFF804020, 0.5F));
        assertEquals(0xFF804020, ElytraHudColors.lerp(0x00000000, 0xFF804020, 2.0F));
    }

    @Test
    void anchorOrigins() {
        assertEquals(6, ElytraHudAnchor.TOP_LEFT.originX(320, 100, 6));
        // Right and bottom anchors measure from the far edge: 320 - 100 - 6 = 214 and 200 - 30 - 6
        // = 164.
        assertEquals(214, ElytraHudAnchor.BOTTOM_RIGHT.originX(320, 100, 6));
        assertEquals(110, ElytraHudAnchor.TOP_CENTER.originX(320, 101, 50));
        assertEquals(6, ElytraHudAnchor.TOP_RIGHT.originY(200, 30, 6));
        assertEquals(164, ElytraHudAnchor.BOTTOM_CENTER.originY(200, 30, 6));
    }

    @Test
    void dataFractionAndLowDurability() {
        // 216 of 432 is 0.5 and 500 is capped at 1.0; against a 15 percent threshold, 64/432
        // (about 14.8%) is low but 65/432 (about 15.0%) is not.
        assertEquals(0.5F, new ElytraHudData(true, false, 216, 432, 0, 0).fraction());
        assertEquals(1.0F, new ElytraHudData(true, false, 500, 432, 0, 0).fraction());
        assertTrue(new ElytraHudData(true, false, 64, 432, 0, 0).isLow(15));
        assertFalse(new ElytraHudData(true, false, 65, 432, 0, 0).isLow(15));
        // A maximum of 0 counts as full durability and is never low.
        ElytraHudData noDurability = new ElytraHudData(true, false, 0, 0, 0, 0);
        assertEquals(1.0F, noDurability.fraction());
        assertFalse(noDurability.isLow(100));
    }

    @Test
    void durabilityTextFollowsTheReadout() {
        assertTrue(Game.run("wear 95", "frame").contains(" 78%\n"));
        assertTrue(Game.run("/ehud readout value", "frame").contains(" 337/432\n"));
        String hidden = Game.run("/ehud readout hidden", "frame");
        assertFalse(hidden.contains("%") || hidden.contains("/432"), hidden);
        // With no elytra worn, the text only appears under the always visibility, and turning the
        // bar off removes it.
        assertTrue(Game.run("unwear", "/ehud visibility always", "frame").contains(" No elytra\n"));
        assertFalse(Game.run("/ehud showBar false", "frame").contains("No elytra"));
    }

    @Test
    void collectorCountsRocketsAndSpeed() {
        // 28 rockets come from slots 0 and 35 plus the offhand; speed uses x and z only, so (3, 4)
        // has length 5, times 20 is 100, and the y motion of 7 is ignored.
        Game.run("rockets 0 16", "rockets 35 4", "offhand 8", "motion 3 7 4");
        ElytraHudData data = ElytraHudCollector.collect(Minecraft.getInstance());
        assertEquals(28, data.rockets);
        assertEquals(100, data.speed);
        assertFalse(data.hasElytra);

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Without a player the collector returns the shared NONE instance itself; the finally
        // block puts the player back for later tests.
        minecraft.player = null;
        try {
            assertSame(ElytraHudData.NONE, ElytraHudCollector.collect(minecraft));
        } finally {
            minecraft.player = player;
        }
    }

    @Test
    void renderIntoFitsThePanelIntoASmallArea() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(427, 240);
        ElytraHudRenderer.renderInto(g, Minecraft.getInstance().font, ElytraHudConfig.defaults(),
                new ElytraHudData(true, true, 337, 432, 24, 58), new ItemStack(Items.ELYTRA),
                new ItemStack(Items.FIREWORK_ROCKET), 10, 20, 50, 30, Float.MAX_VALUE);
        // Fitted to the 50 wide area, the panel has no room left for its x offset but keeps its y offset.
        assertEquals("fill 10,26 60,33 #6E000000", g.lines().get(0));
    }

    @Test
    void lowDurabilityPulsesTowardTheWarningColour() throws InterruptedException {
        // Wear 400 leaves 32 of 432; with the warning off the bar keeps this plain durability
        // colour.
        int base = ElytraHudColors.durability(32 / 432.0F);
        String color = String.format("#%08X", base);
        assertEquals(color, barColor(Game.run("wear 400", "/ehud lowWarning false", "frame")));
        String first = barColor(Game.run("/ehud lowWarning true", "frame"));
        // The sleep spaces the two frames in time, and the test only needs one of them to differ
        // from the base colour.
        Thread.sleep(100);
        String second = barColor(Game.run("frame"));
        assertFalse(first.equals(color) && second.equals(color));
    }

    @Test
    void offsetSlidersCoverTheCommandRange() throws IOException {
        // The command accepts 300, and after the scroll the X offset slider shows it; the click
        // near the slider's right end then sets 400, which the Done click at 213 220 saves.
        String frame = Game.run("/ehud xOffset 300", "key open_settings", "scroll 200 150 -5", "frame");
        assertTrue(frame.contains("fill 297,178 305,196 #FFC0C0C0\ntext 174,183 #FFFFFFFF X offset: 300\n"), frame);
        Game.run("click 392 187", "click 213 220");
        assertEquals(400, Game.saved().xOffset);
    }

    /** The colour of the durability bar's fill, drawn right after its track. */
    private static String barColor(String frame) {
        List<String> lines = frame.lines().toList();
        // The bar track has alpha 0x90 and the fill is the very next draw, so the fill line's last
        // word is its colour.
        int track = IntStream.range(0, lines.size()).filter(i -> lines.get(i).endsWith("#90000000")).findFirst().orElseThrow();
        String fill = lines.get(track + 1);
        return fill.substring(fill.lastIndexOf(' ') + 1);
    }
}

/*
 * Drives the shared example game through Game.run with key presses, chat commands, clicks and
 * scrolls at screen coordinates, and frame requests, then checks the printed output and the file
 * that Game.saved reads back. Game.fresh runs before each test, closing any screen, resetting the
 * config and emptying the player's hands and armour, but the booted game itself carries over from
 * test to test.
 */
package ru.selrorel.elytrahud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ElytraHudJobsTest {
    private static final String SETTINGS = "[screen] Elytra HUD Settings";
    /**
     * Clicks on the settings screen's Cancel and Done buttons, known here by their effects: after
     * Cancel the file keeps its old values, and Done prints the saved message.
     */
    private static final String CANCEL = "click 340 220";
    private static final String DONE = "click 213 220";

    @BeforeEach
    void fresh() {
        Game.fresh();
    }

    @Test
    void startMakesTheConfigFileWithTheDefaults() {
        // BOOT_CONFIG is the file as it stood right after boot; comparing JSON trees lets
        // whitespace and field order differ.
        assertEquals(Game.json(ElytraHudConfig.defaults()), JsonParser.parseString(Game.BOOT_CONFIG));
    }

    @Test
    void hudLayerDrawsReadoutRocketsAndSpeedUnlessHidden() {
        // Damage 95 on a 432-durability elytra leaves 337, which is 78%; 16 rockets in slot 0 plus
        // 8 in the offhand make 24; an x motion of 2.9 times 20 gives 58 b/s.
        String frame = Game.run("wear 95", "rockets 0 16", "offhand 8", "glide on", "motion 2.9 0 0", "frame");
        assertTrue(frame.contains("item elytra damage 95"), frame);
        assertTrue(frame.contains(" 78%\n"), frame);
        assertTrue(frame.contains(" 24\n"), frame);
        assertTrue(frame.contains(" 58 b/s\n"), frame);

        // Under the gliding visibility with the glide stopped the frame draws nothing, so only the
        // command's chat line is printed.
        assertEquals("[chat] Visibility: Gliding\n", Game.run("/ehud visibility gliding", "glide off", "frame"));
        // The debug screen hides the HUD; the second f3 turns it off again, since Game.fresh does
        // not reset it.
        assertEquals("", Game.run("glide on", "f3", "frame", "f3"));
    }

    @Test
    void toggleKeyFlipsEnabledAndSavesIt() throws IOException {
        // The config starts enabled, so the first press turns the HUD off.
        assertEquals("[action bar] Elytra HUD off\n", Game.run("key toggle_hud"));
        assertFalse(Game.saved().enabled);
        assertEquals("[action bar] Elytra HUD on\n", Game.run("key toggle_hud"));
        assertTrue(Game.saved().enabled);
    }

    @Test
    void settingsOpenOnTheNextTickAndNotOverAnotherScreen() {
        assertEquals(SETTINGS + "\n", Game.run("key open_settings"));
        // With the settings screen already open, /ehud only replies in chat; the screen line
        // appears once Cancel closes the current screen.
        assertEquals("[chat] Opening Elytra HUD settings\n", Game.run("/ehud"));
        assertEquals(SETTINGS + "\n", Game.run(CANCEL));
    }

    @Test
    void statusSaysTheCurrentSettings() {
        assertTrue(Game.run("/ehud scale 150", "/ehud showRockets false", "/ehud position bottom_center", "/ehud status").endsWith(
                "[chat] Elytra HUD: on, visibility: Equipped, position: Bottom center, scale: 150, rockets: off, speed: on\n"));
    }

    @Test
    void reloadReadsAnEditedFile() throws IOException {
        Files.writeString(Game.config(), "{\"scale\": 175, \"anchor\": \"TOP_RIGHT\"}");
        assertEquals("[chat] Elytra HUD config reloaded\n", Game.run("/ehud reload"));
        ElytraHudConfig config = ElytraHudCommon.getConfigSnapshot();
        assertEquals(175, config.scale);
        assertEquals(ElytraHudAnchor.TOP_RIGHT, config.anchor);
    }

    @Test
    void resetSavesEveryDefault() throws IOException {
        Game.run("/ehud scale 60", "/ehud enabled false", "/ehud readout hidden", "/ehud position top_right");
        assertEquals("[chat] Elytra HUD config reset to defaults\n", Game.run("/ehud reset"));
        assertEquals(Game.json(ElytraHudConfig.defaults()), Game.json(ElytraHudCommon.getConfigSnapshot()));
        assertEquals(Game.json(ElytraHudConfig.defaults()), Game.json(Game.saved()));
    }

    @Test
    void settingCommandsChangeAndSaveTheConfig() throws IOException {
        assertEquals("[chat] Show speed: off\n[chat] Background opacity: 40\n[chat] Visibility: Always\n"
                        + "[chat] Position: Top right\n[chat] Durability readout: Value\n",
                Game.run("/ehud showSpeed false", "/ehud backgroundOpacity 40", "/ehud visibility always",
                        "/ehud position top_right", "/ehud readout value"));
        ElytraHudConfig saved = Game.saved();
        assertFalse(saved.showSpeed);
        assertEquals(40, saved.backgroundOpacity);
        assertEquals(ElytraHudVisibility.ALWAYS, saved.visibility);
        assertEquals(ElytraHudAnchor.TOP_RIGHT, saved.anchor);
        assertEquals(DurabilityReadout.VALUE, saved.durabilityReadout);

        // Four refusals: 201 is above the 200 maximum scale, yes is not a boolean, scale has no
        // value, and never is not a visibility.
        String refused = Game.run("/ehud scale 201", "/ehud enabled yes", "/ehud scale", "/ehud visibility never");
        // Splitting on the error prefix gives one more piece than there are errors, counting the
        // empty piece before the first one.
        assertEquals(4, refused.split("\\[chat] error: ").length - 1, refused);
        assertEquals(Game.json(saved), Game.json(Game.saved()));
    }

    @Test
    void settingsScreenEditsThePreviewAndSavesOnlyOnDone() throws IOException {
        String before = Game.run("key open_settings", "frame");
        assertTrue(before.contains("item firework_rocket"), before);
        // Each click changes only the preview: this one hides the rocket icon, the next shows the
        // 337/432 value, and the one after moves the panel, as the values saved after Done
        // confirm.
        assertFalse(Game.run("click 277 163", "frame").contains("item firework_rocket"));
        assertTrue(Game.run("click 240 187", "frame").contains(" 337/432\n"));
        String bottomRight = Game.run("click 142 140", "frame");
        assertNotEquals(panel(before), panel(bottomRight));
        String scaled = Game.run("scroll 200 150 -5", "frame", "click 392 139", "frame");
        assertNotEquals(panel(bottomRight), panel(scaled));
        assertEquals(ElytraHudConfig.defaults().showRockets, Game.saved().showRockets);
        // A window resize runs init again, and the edits stay.
        Minecraft.getInstance().gui.screen().init(Minecraft.getInstance(), Gui.WIDTH, Gui.HEIGHT);

        assertEquals("[action bar] Elytra HUD settings saved\n[screen] none\n", Game.run(DONE));
        ElytraHudConfig saved = Game.saved();
        assertFalse(saved.showRockets);
        assertEquals(DurabilityReadout.VALUE, saved.durabilityReadout);
        assertEquals(ElytraHudAnchor.BOTTOM_RIGHT, saved.anchor);
        assertEquals(200, saved.scale);

        // The edit made before Cancel is dropped, so showIcon stays true in the file.
        Game.run("key open_settings", "click 130 163", CANCEL);
        assertTrue(Game.saved().showIcon);

        // The click at 80 220 puts the preview back to the defaults, rocket and 78% included, yet
        // nothing is saved because Done is never clicked.
        String reset = Game.run("key open_settings", "click 80 220", "frame");
        assertTrue(reset.contains("item firework_rocket") && reset.contains(" 78%\n"), reset);
        assertEquals(Game.json(saved), Game.json(Game.saved()));
    }

    @Test
    void modListFactoryOpensTheSettingsOverTheModList() {
        assertEquals(SETTINGS + "\n", Game.run("mods"));
        assertEquals("[screen] Mods\n", Game.run(CANCEL));
    }

    /** The last panel background that the frames drew, at the default opacity. */
    private static String panel(String frame) {
        // A run with several frame actions prints every frame into one output, so keeping the last
        // match picks the latest frame.
        return frame.lines().filter(line -> line.endsWith("#6E000000")).reduce((first, last) -> last).orElseThrow();
    }
}

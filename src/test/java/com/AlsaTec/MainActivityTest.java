/*
 * Launches the app under Robolectric and checks what onCreate leaves behind in global and on
 * screen, then that the menu's Start item hands over to a round.
 */
package com.AlsaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start and the menu, on a 480x800 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainActivityTest {

	@Test
	public void startSetsSizesAndSoundsAndShowsTheMenuWithTheLastScore() {
		// Set before launch because the menu builds its score label from global.g_nScore inside
		// onCreate.
		global.g_nScore = 42;
		Device.launch();

		assertEquals(480, global.window_width, 0);
		assertEquals(800, global.window_height, 0);
		// The design screen is 320x480, so 480 / 320 gives 1.5 across and 800 / 480 about 1.667
		// down.
		assertEquals(1.5f, global.scaled_width, 1e-6);
		assertEquals(800f / 480, global.scaled_height, 1e-6);
		assertNotNull(global.food_wav);
		assertNotNull(global.explode_wav);
		assertTrue(global.background_wav.isPlaying());
		assertTrue(global.background_wav.isLooping());
		assertEquals("42", Device.find(MenuLayer.class).lblScore.getString());
	}

	@Test
	public void tappingStartReplacesTheMenuWithARound() {
		Device.launch();
		GameLayer game = Device.startRound();

		assertNotNull(game);
		// replaceScene drops the menu's whole scene, so no MenuLayer is left to find.
		assertNull(Device.find(MenuLayer.class));
	}
}

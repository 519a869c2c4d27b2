/*
 * Starts a fresh round from the menu before each test and steps the main looper to check the
 * intro, the scroll and the leapfrog of the two backgrounds, tilt steering and its bounds, braking
 * by touch, and pause, resume and restart. Steering and speed are checked against fixed numbers: 6
 * design units sideways per unit of tilt, and 7 design units of scroll per 20 ms of looper time at
 * full speed.
 */
package com.AlsaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A round from the menu's Start, with time passing on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	GameLayer game;

	@Before
	public void startRound() {
		Device.launch();
		game = Device.startRound();
	}

	private static int score(GameLayer game) {
		return Integer.parseInt(game.lblScore.getString());
	}

	@Test
	public void introThenRiverScrollsAndBackgroundsLeapfrog() throws Exception {
		// 200 ms into the intro the READY sprite shows at more than half its full scale.
		Device.idle(200);
		CCSprite ready = game.ready;
		assertTrue(ready.getVisible() && ready.getScaleX() > global.scaled_width / 2);
		CCSprite startBoat = game.boat;
		Device.playIntro(game);
		assertNotSame(ready, game.ready);
		assertNull(game.ready.getParent());
		assertNotSame(startBoat, game.boat);
		// With the spawns cleared and back1 pinned, nothing lies in the boat's way, so the round
		// can scroll for 1.6 s without ending.
		Device.clearActors(game);
		Device.incoming(game, 1);	// back1 leaves the middle of the river free
		CCSprite start = game.bg1;
		float y = start.getPosition().y;

		Device.idle(200);
		assertTrue(score(game) > 0);
		assertTrue(start.getPosition().y < y);

		// By 1.6 s in the start background has scrolled away and the two have swapped: bg1 sits
		// one screen height above bg2, and new spawns have come with it.
		Device.idle(1400);
		assertNotSame(start, game.bg1);
		assertEquals(game.bg2.getPosition().y + global.window_height, game.bg1.getPosition().y, 1);
		assertFalse(Device.actors(game).isEmpty());
	}

	@Test
	public void tiltSteersAfterTheIntroOnlyAndStaysOnScreen() {
		// Before the intro is over a tilt is ignored and the boat holds still.
		float x = game.boat.getPosition().x;
		Device.tilt(-2);
		assertEquals(x, game.boat.getPosition().x, 0);

		Device.playIntro(game);
		Device.tilt(-2);
		// A tilt of -2 moves 12 design units right, scaled to the screen, and swaps in the
		// right-turning sprite; +2 swaps to the left one and 0 back to the straight boat.
		assertEquals(x + 12 * global.scaled_width, game.boat.getPosition().x, 1e-3);
		assertTrue(game.boat_right.getVisible() && !game.boat.getVisible());
		Device.tilt(2);
		assertTrue(game.boat_left.getVisible() && !game.boat_right.getVisible());
		Device.tilt(0);
		assertTrue(game.boat.getVisible() && !game.boat_left.getVisible());

		// A tilt of -100 would move 600 units; the boat stops 15 design units inside the right
		// edge, and the turning sprite follows its x.
		Device.tilt(-100);
		assertEquals(global.window_width - 15 * global.scaled_width, game.boat.getPosition().x, 1e-3);
		assertEquals(game.boat.getPosition().x, game.boat_right.getPosition().x, 0);
	}

	@Test
	public void holdingTheRiverBrakesAndLiftingRecovers() throws Exception {
		Device.playIntro(game);
		Device.clearActors(game);
		float full = game.slow_state.getScaleX();
		// At full speed bg1 drops this much in each 20 ms of looper time.
		float step = 7 * global.scaled_height;

		// After 200 ms of holding, 20 ms moves bg1 less than a full step and the brake gauge has
		// been spent.
		Device.touch(MotionEvent.ACTION_DOWN, global.window_width / 2, global.window_height / 2);
		Device.idle(200);
		float y = game.bg1.getPosition().y;
		Device.idle(20);
		assertTrue(y - game.bg1.getPosition().y < step - 1e-3);
		assertTrue(game.slow_state.getScaleX() < full);

		// 300 ms after the finger lifts, the scroll is back to the full step.
		Device.touch(MotionEvent.ACTION_UP, global.window_width / 2, global.window_height / 2);
		Device.idle(300);
		y = game.bg1.getPosition().y;
		Device.idle(20);
		assertEquals(step, y - game.bg1.getPosition().y, 1e-3);
	}

	@Test
	public void pauseFreezesResumeGoesOnRestartReplacesTheRound() throws Exception {
		Device.playIntro(game);
		Device.clearActors(game);
		float brake = game.slow_state.getScaleX();

		// The pause item is the first child of the round's menu; pressing it hits its position in
		// the scene.
		CCNode pause = Device.find(CCMenu.class).getChildren().get(0);
		// A touch that lands on a menu item goes only to that item, so holding it spends no brake.
		Device.press(pause, MotionEvent.ACTION_DOWN);
		Device.idle(100);
		assertEquals(brake, game.slow_state.getScaleX(), 0);
		Device.press(pause, MotionEvent.ACTION_UP);
		// Lifting on the item activates it, which shows and enables resume and shows restart.
		assertTrue(game.resume.getVisible() && game.resume.isEnabled() && game.restart.getVisible());
		String score = game.lblScore.getString();
		float y = game.bg1.getPosition().y;
		// While paused for 500 ms neither the score nor the scroll moves.
		Device.idle(500);
		assertEquals(score, game.lblScore.getString());
		assertEquals(y, game.bg1.getPosition().y, 0);

		Device.tap(game.resume);
		// Resuming hides resume and disables restart, and the river scrolls again.
		assertFalse(game.resume.getVisible() || game.restart.isEnabled());
		Device.idle(100);
		assertTrue(game.bg1.getPosition().y < y);

		// Restart builds a new round with its own intro; the old round's label stays at the score
		// read just after the swap, so its timers stopped with the old scene.
		Device.tap(pause);
		Device.tap(game.restart);
		GameLayer fresh = Device.find(GameLayer.class);
		assertNotSame(game, fresh);
		score = game.lblScore.getString();
		CCSprite startBoat = fresh.boat;
		Device.playIntro(fresh);
		assertNotSame(startBoat, fresh.boat);
		assertEquals(score, game.lblScore.getString());
	}
}

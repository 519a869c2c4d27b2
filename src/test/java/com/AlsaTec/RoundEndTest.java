/*
 * Brings each round past its intro with the random spawns removed, then drives pickups, a crash on
 * the bank, a crash on an obstacle and an empty tank through touches, tilts and looper time.
 * Pickups are placed by hand in the layer's actor list. The crash tests keep stepping time until
 * the director has swapped the round for the menu, then read the score it carried over.
 */
package com.AlsaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pickups, and the two ends of a round that lead back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class RoundEndTest {
	GameLayer game;

	@Before
	public void playUntilSteering() throws Exception {
		Device.launch();
		game = Device.startRound();
		Device.playIntro(game);
		Device.clearActors(game);
	}

	/** A pickup of that type where the boat is, as add_actor would place one. */
	private GameLayer.Actor pickup(int type, String image) throws Exception {
		// Actor is an inner class of GameLayer, so it is built on this round; its sprite joins
		// both the layer and actor_array, the list Device.actors reads.
		GameLayer.Actor actor = game.new Actor();
		actor.actor_type = type;
		actor.actor_sprite = CCSprite.sprite(image);
		actor.actor_sprite.setPosition(game.boat.getPosition());
		game.addChild(actor.actor_sprite, 2);
		Device.actors(game).add(actor);
		return actor;
	}

	@Test
	public void oilAndSlowPickupsRefillTheirGaugesWithASound() throws Exception {
		// Holding the river for 400 ms leaves both gauges below full, so each has room to rise
		// when its pickup is taken.
		Device.touch(MotionEvent.ACTION_DOWN, global.window_width / 2, global.window_height / 2);
		Device.idle(400);
		Device.touch(MotionEvent.ACTION_UP, global.window_width / 2, global.window_height / 2);
		float oil = game.oil_state.getScaleX(), brake = game.slow_state.getScaleX();
		assertFalse(global.food_wav.isPlaying());

		GameLayer.Actor oilCan = pickup(3, "gfx/oilgas.png"), slow = pickup(4, "gfx/slow.png");
		// Enough looper time for the round's timers to reach the two pickups lying under the boat.
		Device.idle(60);

		assertTrue(game.oil_state.getScaleX() > oil);
		assertTrue(game.slow_state.getScaleX() > brake);
		assertTrue(global.food_wav.isPlaying());
		assertNull(oilCan.actor_sprite.getParent());
		assertNull(slow.actor_sprite.getParent());
		assertTrue(Device.actors(game).isEmpty());
	}

	@Test
	public void hittingTheBankExplodesThenTheMenuShowsTheScoreAndStartsFresh() throws Exception {
		// A positive tilt steers left (a tilt of -2 moves right), and 100 pushes the boat onto the
		// bank; within 40 ms every boat sprite is hidden and the explosion sound plays.
		Device.tilt(100);
		Device.idle(40);
		assertFalse(game.boat.getVisible() || game.boat_left.getVisible());
		assertTrue(global.explode_wav.isPlaying());

		// explosion1 points to a new sprite for each frame, so counting distinct sprites by
		// identity until the menu returns counts the frames played.
		Set<CCSprite> frames = Collections.newSetFromMap(new IdentityHashMap<CCSprite, Boolean>());
		while (Device.find(GameLayer.class) == game) {
			frames.add(game.explosion1);
			Device.idle(20);
		}
		assertEquals(15, frames.size());
		assertEquals(game.lblScore.getString(), Device.find(MenuLayer.class).lblScore.getString());
		// The menu shows the score stored in global.g_nScore, which matches the crashed round's
		// label.
		assertEquals(Integer.parseInt(game.lblScore.getString()), global.g_nScore);
		assertTrue(global.g_nScore > 0);

		// The next round starts from 0 and, once its intro is over, has a visible boat and an oil
		// gauge above 0.9 of its full scale.
		GameLayer next = Device.startRound();
		assertEquals("0", next.lblScore.getString());
		Device.playIntro(next);
		assertTrue(next.boat.getVisible());
		assertTrue(next.oil_state.getScaleX() > 0.9f * global.scaled_width);
	}

	@Test
	public void anObstacleLowInTheIncomingBackgroundSinksTheBoatWhileTheStartBackgroundShows() throws Exception {
		Device.incoming(game, 1);	// back1: the casino stands at its foot, from x 205 to 317
		CCSprite start = game.bg1;
		// bg2 is centred on its position, so bg2.y minus half its scaled height is its bottom
		// edge, and adding the rect's origin y, scaled, gives the screen y of that rect's lower
		// edge; the loop lets the river scroll until that edge comes down to the boat.
		float foot = (game.bg2.getContentSize().height / 2 - global.bgRect1[5].origin.y) * global.scaled_height;
		while (game.bg2.getPosition().y - foot > game.boat.getPosition().y) Device.idle(20);

		// At 6 design units per unit of tilt, as the 12 units for a tilt of -2 in RoundTest show.
		Device.tilt(-15);	// 90 units right: onto the casino, clear of the start background's bank
		Device.idle(40);
		// bg1 is still the start background, so the crash came from bg2's obstacle and not after
		// the two swapped.
		assertSame(start, game.bg1);
		assertFalse(game.boat_right.getVisible());
		assertTrue(global.explode_wav.isPlaying());
	}

	@Test
	public void anEmptyOilTankEndsTheRound() {
		// The finger stays down for the whole test; after 8 s the round still runs, and by 1.5 s
		// later the oil gauge is at 0 and the menu has taken over.
		Device.touch(MotionEvent.ACTION_DOWN, global.window_width / 2, global.window_height / 2);
		Device.idle(8000);
		assertSame(game, Device.find(GameLayer.class));
		Device.idle(1500);
		assertEquals(0, game.oil_state.getScaleX(), 0);
		assertEquals(String.valueOf(global.g_nScore), Device.find(MenuLayer.class).lblScore.getString());
	}
}

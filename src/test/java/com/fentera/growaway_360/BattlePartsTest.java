/*
 * Checks the battle parts one rule at a time under Robolectric: bullets, gas collection, object
 * units and events, and clouds. Each test starts from a new GameUnit built with 100, and several
 * tests read its hit points or effects afterwards.
 */
package com.fentera.growaway_360;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.socoGameEngine.GameConfig;

/** The battle parts, each by a rule its code states. */
@RunWith(RobolectricTestRunner.class)
public class BattlePartsTest {

	GameUnit game;
	int second;

	@Before
	public void setUp() {
		game = new GameUnit(100);
		// Game-loop ticks in one second, by integer division; a sleep time of 50 ms gives 20.
		second = 1000 / GameConfig.getSleepTime();
	}

	// DrawBullet

	@Test
	public void attackingBullet2HurtsOncePerSecondAndIsGoneAfterThree() {
		DrawBullet b = new DrawBullet(DrawBullet.Type_Bullet2, 100, 200, 40, 60, 6, 5f, 10);
		b.b_atk = true;
		List<Integer> hits = new ArrayList<Integer>();
		// Runs until the bullet is gone, with 1000 ticks as a guard, and records each tick on
		// which the game's hit points change. The hp of 100 it starts from must match the
		// GameUnit's.
		for (int tick = 0, hp = 100; b.B_exist != 0 && tick < 1000; tick++) {
			b.run();
			if (game.i_totalhp != hp) {
				hits.add(tick);
				hp = game.i_totalhp;
			}
		}
		assertEquals(0, b.B_exist);
		assertEquals(70, game.i_totalhp);
		assertEquals(3, hits.size());
		// its clock advances once per frame step, every third run
		assertEquals(3 * second, hits.get(1) - hits.get(0));
		assertEquals(3 * second, hits.get(2) - hits.get(1));
		assertEquals(200f, b.f_y, 0);
	}

	@Test
	public void colourBulletGrowsToItsSizeBeforeItMoves() {
		// The bullet starts at width 0 and is 20 by 20 after two runs without moving. On the third
		// run it reaches its full 25 by 30, and y goes from 0 to 4 in the same run.
		DrawBullet b = new DrawBullet((byte) 2, 50, 0, 25, 30, 4f, 0xffff0000, 0xffffffff);
		assertEquals(0, b.i_width);
		b.run();
		b.run();
		assertEquals(20, b.i_width);
		assertEquals(20, b.i_height);
		assertEquals(0f, b.f_y, 0);
		b.run();
		assertEquals(25, b.i_width);
		assertEquals(30, b.i_height);
		assertEquals(4f, b.f_y, 0);
	}

	// DrawColletGas

	@Test
	public void gasIsReadyOnlyWhenEveryLineDiedAndItsReleaseEndsIt() {
		DrawColletGas gas = new DrawColletGas();
		// The gas must stay in collectover while any special line exists, and turn collectready on
		// the run where the last line dies.
		gas.init(240, 400, 8, 0xffffffff);
		gas.run();
		gas.setCollectstate(DrawColletGas.B_collectover);
		int ticks = 0;
		boolean live;
		do {
			gas.run();
			live = false;
			for (SpeicalLine line : gas.speicalLines) {
				live |= line.B_exist != 0;
			}
			assertEquals(live ? DrawColletGas.B_collectover : DrawColletGas.B_collectready,
					gas.getCollectstate());
		} while (live && ++ticks < 500);
		assertFalse(live);
		assertTrue(ticks > 0);

		// Release takes one run to switch to releasing and bring the first line back. The gas then
		// ends in releaseover with that line gone.
		gas.setCollectstate(DrawColletGas.B_collectrelease);
		gas.run();
		assertEquals(DrawColletGas.B_collectreleasing, gas.getCollectstate());
		assertEquals(1, gas.speicalLines[0].B_exist);
		for (ticks = 0; gas.B_exist != 0 && ticks < 500; ticks++) {
			assertEquals(DrawColletGas.B_collectreleasing, gas.getCollectstate());
			gas.run();
		}
		assertTrue(ticks > 1);
		assertEquals(DrawColletGas.B_collectreleaseover, gas.getCollectstate());
		assertEquals(0, gas.speicalLines[0].B_exist);
	}

	// ObjectUnit and ObjectEvent

	@Test
	public void kind0ShowsHitPointsAndFadesOutWhenTheyAreGone() {
		ObjectUnit wall = new ObjectUnit((byte) 0, 240, 700, 100, 60, 0);
		assertEquals(0, wall.getFrame());
		// The frame follows the game's hit points: 0 as built and 3 at 0. The wall then fades in
		// state 7 for exactly 9 logic calls.
		game.i_totalhp = 0;
		assertEquals(3, wall.getFrame());
		int ticks = 0;
		while (wall.B_exist != 0 && ticks < 100) {
			wall.logic();
			ticks++;
			assertEquals(7, wall.getState());
		}
		assertEquals(9, ticks);
	}

	@Test
	public void kind1FadesAfterEightSeconds() {
		ObjectUnit mark = new ObjectUnit((byte) 1, 100, 100, 40, 40, 0);
		for (int i = 0; mark.getFrame() < 2 && i < 100; i++) {
			mark.logic();
		}
		assertEquals(2, mark.getFrame());
		// With the call that reached frame 2, this makes 8 seconds of ticks in state 0; the next
		// call starts the fade in state 7.
		for (int i = 1; i < 8 * second; i++) {
			mark.logic();
		}
		assertEquals(0, mark.getState());
		mark.logic();
		assertEquals(7, mark.getState());
		mark.logic();
		assertTrue(mark.alpha < 255);
	}

	@Test
	public void kind2AddsEffectsAndEndsAfterItsThreeSeconds() {
		ObjectUnit fire = new ObjectUnit(null, 2, 200, 300, 50, 50);
		int ticks = 0;
		while (fire.B_exist != 0 && ticks < 1000) {
			fire.logic();
			ticks++;
		}
		// alive while its whole seconds are not past 3
		assertEquals(4 * second + 1, ticks);
		List<EffectManager.Effect> effects = game.effectManager.effects;
		// There is one effect per 12 ticks; with second at 20, 80 / 12 gives 6. Each effect has
		// kind 23, belongs to this unit and lies 28 to 42 unzoomed pixels from (200, 300).
		assertEquals(4 * second / 12, effects.size());
		for (EffectManager.Effect e : effects) {
			assertSame(fire, e.unit);
			assertEquals(23, e.kind);
			double r = Math.hypot(e.x - 200, e.y - 300) / GameConfig.f_zoom;
			assertTrue(r > 28 && r < 42);
		}
	}

	@Test
	public void hurtTurnsItRedAndBack() {
		ObjectUnit wall = new ObjectUnit((byte) 0, 240, 700, 100, 60, 0);
		// A hurt sets state 10. The first logic call turns red to full, each later call lowers it,
		// and the unit returns to state 0 with red at 0.
		wall.initHurt(new EnemyUnit(0, 0, 0, 10, 10));
		assertEquals(10, wall.getState());
		wall.logic();
		assertEquals(255, wall.colorChange.i_red);
		assertNotNull(wall.colorChange.paint.getColorFilter());
		for (int i = 0; wall.getState() == 10 && i < 100; i++) {
			int red = wall.colorChange.i_red;
			wall.logic();
			assertTrue(wall.colorChange.i_red < red);
		}
		assertEquals(0, wall.getState());
		assertEquals(0, wall.red);
	}

	@Test
	public void objectEventKeepsState23AndClones() {
		BulletObject b = new BulletObject(3, 10, 20, 8, 8);
		// Once set, state 23 is kept when 7 is asked for. A clone carries the state over, but its
		// position is separate from the original's.
		b.setState((byte) 23);
		b.setState((byte) 7);
		assertEquals(23, b.getState());
		BulletObject copy = (BulletObject) b.clone();
		copy.f_x = 99;
		assertEquals(10f, b.f_x, 0);
		assertEquals(23, copy.getState());
		assertEquals(3, copy.getKind());
	}

	// Cloud

	@Test
	public void cloudResetRespawnsAtTheRightEdge() {
		Cloud cloud = new Cloud(0, 10, 10, 50, 30);
		// Reset draws random values, so it is checked 20 times; after that, one logic call moves
		// the cloud left by its speed.
		for (int i = 0; i < 20; i++) {
			cloud.reset(60);
			assertEquals(GameConfig.GameScreen_Width, cloud.f_x, 0);
			assertTrue(cloud.f_y >= 0 && cloud.f_y <= GameConfig.GameScreen_Height / 2);
			assertTrue(cloud.i_alpha >= 174 && cloud.i_alpha <= 194);
			assertTrue(cloud.f_speed >= 0.1f && cloud.f_speed <= 0.3f);
		}
		cloud.logic();
		assertEquals(GameConfig.GameScreen_Width - cloud.f_speed, cloud.f_x, 1e-3);
	}
}

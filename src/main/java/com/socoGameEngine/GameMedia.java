package com.socoGameEngine;

import java.util.HashMap;
import java.util.HashSet;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Sounds (loaded once into a SoundPool) and one music. A sound asked for again before
 * clearBuffer() is not played twice.
 */
public class GameMedia {

	private static SoundPool soundPool;
	private static final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private static final HashSet<Integer> buffer = new HashSet<Integer>();
	private static MediaPlayer music;
	private static int musicId;
	private static boolean musicPaused;

	public static void loadSounds(int[] ids) {
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		sounds.clear();
		for (int id : ids)
			sounds.put(id, soundPool.load(MainActivity.getActivity(), id, 1));
	}

	/** loop: how often the sound repeats (-1 for ever). */
	public static void playSound(int id, int loop) {
		Integer sound = sounds.get(id);
		if (sound != null && buffer.add(id))
			soundPool.play(sound, 1f, 1f, 1, loop, 1f);
	}

	public static void clearBuffer() {
		buffer.clear();
	}

	/** Plays music id; restart false keeps it going if it already plays. */
	public static void playMusic2(int id, boolean loop, boolean restart) {
		if (music != null) {
			if (!restart && id == musicId && music.isPlaying())
				return;
			music.release();
		}
		musicId = id;
		musicPaused = false;
		music = MediaPlayer.create(MainActivity.getActivity(), id);
		if (music != null) {
			music.setLooping(loop);
			music.start();
		}
	}

	public static void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
			musicPaused = true;
		}
	}

	public static void resumeMusic() {
		if (music != null && musicPaused) {
			music.start();
			musicPaused = false;
		}
	}
}

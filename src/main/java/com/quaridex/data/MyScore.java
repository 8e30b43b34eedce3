/*
 * Holds this device's player name, score and rank, with score and rank kept as strings rather than
 * numbers; each getter returns its setter's last value.
 */
package com.quaridex.data;

/**
 * 本机玩家的分数和排名
 */
public class MyScore {
	private String playName;
	private String score;
	private String rank;

	public void setPlayName(String playName) {
		this.playName = playName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}

/*
 * Holds one leaderboard row of player name, score and rank, all as strings, so ordering rows by
 * score needs the text parsed first.
 */
package com.quaridex.data;

/**
 * 排行榜中的一条
 */
public class PlayerInfo {
	private String playerName;
	private String score;
	private String rank;

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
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

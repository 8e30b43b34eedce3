/*
 * Holds one entry of a game list as four strings, the name, type, icon address and download
 * address, each read back as last set and null before that.
 */
package com.quaridex.data;

/**
 * 更多游戏中的一个游戏
 */
public class GameInfo {
	private String gameName;
	private String gameType;
	private String iconUrl;
	private String gameDUrl;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getGameDUrl() {
		return gameDUrl;
	}

	public void setGameDUrl(String gameDUrl) {
		this.gameDUrl = gameDUrl;
	}
}

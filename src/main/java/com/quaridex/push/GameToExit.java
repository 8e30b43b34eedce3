package com.quaridex.push;

/**
 * 退出界面的回调，由游戏实现
 */
public interface GameToExit {
	/** 玩家取消退出 */
	public void onGameToCancel();

	/** 玩家确认退出，游戏释放自己 */
	public void onGameToRelease();
}

package com.fentera.growaway_360;

/**
 * 概率再生(仅类型:其战斗画面不在此工程中)
 */
class GambleRefresh {

}

package com.fentera.growaway_360;

/**
 * 射击(仅类型:其战斗画面不在此工程中)
 */
class ShootBase {

}

/*
 * Events that SDKManager.onEvent hands to delegates; UmengDelegate reports each by its name.
 */
package com.mobile.game.sdklib.third;

public enum SDKEvent {
    //进入游戏页
    ENTER_GAME_ACTIVITY
}

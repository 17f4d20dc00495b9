/*
 * Immutable event holding one emulator verdict; YiDunDelegate posts it on EventBus.
 */
package com.mobile.game.sdklib.event;

/**
 * 设备状态事件
 */
public class DeviceEvent {
    private final boolean emulator;

    public DeviceEvent(boolean emulator) {
        this.emulator = emulator;
    }

    public boolean isEmulator() {
        return emulator;
    }
}

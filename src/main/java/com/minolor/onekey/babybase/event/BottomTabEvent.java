package com.minolor.onekey.babybase.event;

/**
 * EventBus event asking the home screen to switch to the bottom tab at the given position.
 */
public class BottomTabEvent {

    /**
     * Not range-checked here; the receiver gets whatever position was given.
     */
    private final int position;

    public BottomTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

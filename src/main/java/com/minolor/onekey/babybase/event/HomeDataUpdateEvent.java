package com.minolor.onekey.babybase.event;

/**
 * Empty marker type: posted after the baby info changed, so the home screen reloads what depends
 * on it.
 */
public class HomeDataUpdateEvent {
}

package com.alex.onekey.main.utils;

/**
 * EventBus event: a story's read count changed.
 */
public class StoryReaderChangedEvent {
}

/*
 * Declares an empty class with no fields or methods, so an instance carries nothing beyond its
 * type.
 */
package com.minolor.onekey.babybase.cache;

public class HistoryUpdateEvent {
}

package com.calvilia.common.base.base.stack;

/**
 * A page that registers itself with the application's stack so it can be finished with the rest.
 */
public interface IStackChild {
}

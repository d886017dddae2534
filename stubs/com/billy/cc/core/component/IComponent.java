package com.billy.cc.core.component;

/**
 * Stand-in for the CC component bus (com.billy.cc, not served by any registry): a component
 * answers the calls addressed to its name.
 */
public interface IComponent {
    String getName();

    /**
     * @return true when the component sends the result later through {@link CC#sendCCResult}
     */
    boolean onCall(CC cc);
}

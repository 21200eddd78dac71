// Stand-in for the CC component bus library (com.billy.cc:cc), which is not served:
// a component that answers calls addressed to its name.
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /**
     * Handles a call. Returns true when the result will be sent later through CC.sendCCResult,
     * false when it has already been sent.
     */
    boolean onCall(CC cc);
}

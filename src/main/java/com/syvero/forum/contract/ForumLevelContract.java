/*
 * Holds only an empty Model interface, with no view or presenter roles.
 */
package com.syvero.forum.contract;

public interface ForumLevelContract {

    interface Model {
    }
}

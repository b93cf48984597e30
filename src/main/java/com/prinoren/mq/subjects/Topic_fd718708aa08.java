/*
 * Its constructor is empty, so it registers nothing with SubCollector.
 */
package com.prinoren.mq.subjects;

public final class Topic_fd718708aa08 {

    public Topic_fd718708aa08() throws Throwable {
    }
}

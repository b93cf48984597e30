/*
 * Its constructor is empty, so it registers nothing with SubCollector.
 */
package com.prinoren.mq.subjects;

public final class Topic_4d65e52349d4 {

    public Topic_4d65e52349d4() throws Throwable {
    }
}

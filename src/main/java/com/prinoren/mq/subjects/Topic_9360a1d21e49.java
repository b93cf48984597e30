/*
 * Declares only an empty constructor; creating an instance registers nothing with SubCollector.
 */
package com.prinoren.mq.subjects;

public final class Topic_9360a1d21e49 {
  public Topic_9360a1d21e49() throws Throwable {
  }
}

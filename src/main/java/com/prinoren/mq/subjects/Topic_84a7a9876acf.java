/*
 * Declares only an empty constructor, so creating an instance registers nothing.
 */
package com.prinoren.mq.subjects;

public final class Topic_84a7a9876acf {
  public Topic_84a7a9876acf() throws Throwable {
  }
}

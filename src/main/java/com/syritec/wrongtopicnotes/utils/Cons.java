/*
 * Holds one global mutable flag, isback, which starts false and is shared through static access.
 */
package com.syritec.wrongtopicnotes.utils;

public class Cons {
  public static boolean isback = false;
}

/*
 * Exposes one custom permission name, scoped to the app package, as a constant.
 */
package com.pelrotia.game.cdkn.aligames;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pelrotia.game.cdkn.aligames.permission.JPUSH_MESSAGE";
  }
}

/*
 * Supplies the KeyModule value as a Boolean through one shared factory instance. Both get() and
 * the static provide return KeyModule.provide(), which is always true.
 */
package com.vallerio.client.feature.concierge;

import dagger.internal.Factory;

public final class ConciergeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConciergeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConciergeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so the single instance is built
   * lazily and only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ConciergeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConciergeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the constant true that KeyModule contributes for StoresViewModel, through one shared
 * factory instance.
 */
package com.vallerio.client.feature.stores;

import dagger.internal.Factory;

public final class StoresViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoresViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoresViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single instance is created when this holder class first initializes, on the first create()
   * call, and the JVM makes that initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final StoresViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoresViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

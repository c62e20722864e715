/*
 * Holds the same string as the binds-module key, here for the key module. @KeepFieldType stops the
 * CartViewModel type from being removed.
 */
package com.vallerio.client.feature.cart;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string key under which Dagger's LazyClassKey map holds CartViewModel.
 */
@IdentifierNameString
public final class CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.vallerio.client.feature.cart.CartViewModel";

  @KeepFieldType
  static CartViewModel keepFieldType;
}

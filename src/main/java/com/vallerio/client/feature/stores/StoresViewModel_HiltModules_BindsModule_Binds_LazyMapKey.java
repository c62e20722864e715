/*
 * Holds the fully qualified StoresViewModel class name as a public static string used as a map
 * key, plus a StoresViewModel-typed field marked @KeepFieldType.
 */
package com.vallerio.client.feature.stores;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string key under which Dagger's LazyClassKey map holds StoresViewModel.
 */
@IdentifierNameString
public final class StoresViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.vallerio.client.feature.stores.StoresViewModel";

  @KeepFieldType
  static StoresViewModel keepFieldType;
}

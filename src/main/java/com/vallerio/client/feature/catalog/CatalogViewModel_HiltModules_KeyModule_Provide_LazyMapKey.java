/*
 * Holds the same string as the binds-module key, here for the key module. @KeepFieldType stops the
 * CatalogViewModel type from being removed.
 */
package com.vallerio.client.feature.catalog;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string key under which Dagger's LazyClassKey map holds CatalogViewModel.
 */
@IdentifierNameString
public final class CatalogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.vallerio.client.feature.catalog.CatalogViewModel";

  @KeepFieldType
  static CatalogViewModel keepFieldType;
}

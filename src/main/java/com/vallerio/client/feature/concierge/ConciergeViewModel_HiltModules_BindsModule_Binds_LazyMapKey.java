package com.vallerio.client.feature.concierge;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string key under which Dagger's LazyClassKey map holds ConciergeViewModel.
 */
@IdentifierNameString
public final class ConciergeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.vallerio.client.feature.concierge.ConciergeViewModel";

  @KeepFieldType
  static ConciergeViewModel keepFieldType;
}

package com.vallerio.client.feature.profile;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string key under which Dagger's LazyClassKey map holds ProfileViewModel.
 */
@IdentifierNameString
public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.vallerio.client.feature.profile.ProfileViewModel";

  @KeepFieldType
  static ProfileViewModel keepFieldType;
}

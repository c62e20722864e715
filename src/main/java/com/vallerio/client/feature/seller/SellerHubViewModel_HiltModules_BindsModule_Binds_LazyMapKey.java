package com.vallerio.client.feature.seller;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string key under which Dagger's LazyClassKey map holds SellerHubViewModel.
 */
@IdentifierNameString
public final class SellerHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.vallerio.client.feature.seller.SellerHubViewModel";

  @KeepFieldType
  static SellerHubViewModel keepFieldType;
}

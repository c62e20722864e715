package com.vallerio.client.feature.chat;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string key under which Dagger's LazyClassKey map holds ClientChatViewModel.
 */
@IdentifierNameString
public final class ClientChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.vallerio.client.feature.chat.ClientChatViewModel";

  @KeepFieldType
  static ClientChatViewModel keepFieldType;
}

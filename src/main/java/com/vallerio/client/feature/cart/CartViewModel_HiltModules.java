/*
 * Registers CartViewModel in two Dagger map bindings, each keyed lazily by its class. KeyModule
 * adds a true entry to the key-set map, and BindsModule binds CartViewModel into the ViewModel map
 * under the same key.
 */
package com.vallerio.client.feature.cart;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CartViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two modules and is never
   * instantiated.
   */
  private CartViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CartViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CartViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(CartViewModel vm);
  }
}

/*
 * Creates OfflineProductCache objects from a stored Context provider: get() resolves a Context and
 * passes it through newInstance to the cache constructor.
 */
package com.vallerio.client.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineProductCache_Factory implements Factory<OfflineProductCache> {
  private final Provider<Context> contextProvider;

  public OfflineProductCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineProductCache get() {
    return newInstance(contextProvider.get());
  }

  public static OfflineProductCache_Factory create(Provider<Context> contextProvider) {
    return new OfflineProductCache_Factory(contextProvider);
  }

  /**
   * Needs no factory instance, so a caller that already holds a Context can build the cache here
   * directly.
   */
  public static OfflineProductCache newInstance(Context context) {
    return new OfflineProductCache(context);
  }
}

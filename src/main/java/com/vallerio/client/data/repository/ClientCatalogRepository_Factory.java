/*
 * Creates ClientCatalogRepository objects from an ApiClient provider and an OfflineProductCache
 * provider. Each get() call resolves the ApiClient first and then the cache, following Java's
 * left-to-right argument order. It passes both to newInstance, which calls the repository
 * constructor.
 */
package com.vallerio.client.data.repository;

import com.vallerio.client.data.api.ApiClient;
import com.vallerio.client.data.local.OfflineProductCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientCatalogRepository_Factory implements Factory<ClientCatalogRepository> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<OfflineProductCache> offlineCacheProvider;

  public ClientCatalogRepository_Factory(Provider<ApiClient> apiClientProvider,
      Provider<OfflineProductCache> offlineCacheProvider) {
    this.apiClientProvider = apiClientProvider;
    this.offlineCacheProvider = offlineCacheProvider;
  }

  @Override
  public ClientCatalogRepository get() {
    return newInstance(apiClientProvider.get(), offlineCacheProvider.get());
  }

  public static ClientCatalogRepository_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<OfflineProductCache> offlineCacheProvider) {
    return new ClientCatalogRepository_Factory(apiClientProvider, offlineCacheProvider);
  }

  /**
   * Parameter order matches the repository constructor, with ApiClient first and
   * OfflineProductCache second; because the types differ, a swap fails to compile.
   */
  public static ClientCatalogRepository newInstance(ApiClient apiClient,
      OfflineProductCache offlineCache) {
    return new ClientCatalogRepository(apiClient, offlineCache);
  }
}

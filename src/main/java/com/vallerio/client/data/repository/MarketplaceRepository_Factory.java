/*
 * Creates MarketplaceRepository objects. The factory holds an ApiClient provider and a
 * SessionManager provider, and get() resolves both, in that order, on every call before handing
 * them to newInstance and the repository constructor.
 */
package com.vallerio.client.data.repository;

import com.vallerio.client.data.api.ApiClient;
import com.vallerio.client.data.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketplaceRepository_Factory implements Factory<MarketplaceRepository> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public MarketplaceRepository_Factory(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public MarketplaceRepository get() {
    return newInstance(apiClientProvider.get(), sessionManagerProvider.get());
  }

  public static MarketplaceRepository_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new MarketplaceRepository_Factory(apiClientProvider, sessionManagerProvider);
  }

  /**
   * Needs no factory or providers, so a caller with both dependencies in hand can build the
   * repository directly; each call constructs a new one.
   */
  public static MarketplaceRepository newInstance(ApiClient apiClient,
      SessionManager sessionManager) {
    return new MarketplaceRepository(apiClient, sessionManager);
  }
}

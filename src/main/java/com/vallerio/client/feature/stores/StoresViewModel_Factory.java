/*
 * Builds StoresViewModel instances from a marketplace repository provider and a session manager
 * provider. Each get() call pulls fresh values from both providers and constructs a new view
 * model. create() wraps the providers, while newInstance() takes ready dependencies for direct
 * construction.
 */
package com.vallerio.client.feature.stores;

import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.repository.MarketplaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoresViewModel_Factory implements Factory<StoresViewModel> {
  private final Provider<MarketplaceRepository> marketplaceRepoProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public StoresViewModel_Factory(Provider<MarketplaceRepository> marketplaceRepoProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.marketplaceRepoProvider = marketplaceRepoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public StoresViewModel get() {
    // The marketplace provider is queried before the session provider, because Java evaluates
    // arguments left to right.
    return newInstance(marketplaceRepoProvider.get(), sessionManagerProvider.get());
  }

  public static StoresViewModel_Factory create(
      Provider<MarketplaceRepository> marketplaceRepoProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new StoresViewModel_Factory(marketplaceRepoProvider, sessionManagerProvider);
  }

  public static StoresViewModel newInstance(MarketplaceRepository marketplaceRepo,
      SessionManager sessionManager) {
    return new StoresViewModel(marketplaceRepo, sessionManager);
  }
}

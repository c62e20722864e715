/*
 * Builds SellerHubViewModel instances from three injected providers: the marketplace repository,
 * the client catalog repository and the session manager. get() asks each provider for a value at
 * call time, so every call constructs a new view model, and whether those dependencies are shared
 * depends only on how each provider is scoped.
 */
package com.vallerio.client.feature.seller;

import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.repository.ClientCatalogRepository;
import com.vallerio.client.data.repository.MarketplaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellerHubViewModel_Factory implements Factory<SellerHubViewModel> {
  private final Provider<MarketplaceRepository> marketplaceRepoProvider;

  private final Provider<ClientCatalogRepository> catalogRepoProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SellerHubViewModel_Factory(Provider<MarketplaceRepository> marketplaceRepoProvider,
      Provider<ClientCatalogRepository> catalogRepoProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.marketplaceRepoProvider = marketplaceRepoProvider;
    this.catalogRepoProvider = catalogRepoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SellerHubViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // marketplace, catalog, session, and a provider that throws stops construction before the view
    // model exists.
    return newInstance(marketplaceRepoProvider.get(), catalogRepoProvider.get(), sessionManagerProvider.get());
  }

  public static SellerHubViewModel_Factory create(
      Provider<MarketplaceRepository> marketplaceRepoProvider,
      Provider<ClientCatalogRepository> catalogRepoProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SellerHubViewModel_Factory(marketplaceRepoProvider, catalogRepoProvider, sessionManagerProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, without going
   * through any provider.
   */
  public static SellerHubViewModel newInstance(MarketplaceRepository marketplaceRepo,
      ClientCatalogRepository catalogRepo, SessionManager sessionManager) {
    return new SellerHubViewModel(marketplaceRepo, catalogRepo, sessionManager);
  }
}

/*
 * Builds a CatalogViewModel from five dependencies, each held as a Provider since construction.
 * The provider fields are set once and never reassigned. Every call to get() asks all five
 * providers again and hands the results to newInstance, which calls the constructor directly. The
 * static create wraps a set of providers into a factory, while newInstance serves callers that
 * already hold the dependency objects.
 */
package com.vallerio.client.feature.catalog;

import com.vallerio.client.data.analytics.ClientBehaviorTracker;
import com.vallerio.client.data.api.ApiClient;
import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.repository.ClientCartRepository;
import com.vallerio.client.data.repository.ClientCatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogViewModel_Factory implements Factory<CatalogViewModel> {
  /**
   * The constructor only stores the providers and calls none of them, so nothing is resolved until
   * get() runs.
   */
  private final Provider<ClientCatalogRepository> repositoryProvider;

  private final Provider<ClientCartRepository> cartRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ClientBehaviorTracker> behaviorTrackerProvider;

  public CatalogViewModel_Factory(Provider<ClientCatalogRepository> repositoryProvider,
      Provider<ClientCartRepository> cartRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<ApiClient> apiClientProvider,
      Provider<ClientBehaviorTracker> behaviorTrackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.behaviorTrackerProvider = behaviorTrackerProvider;
  }

  @Override
  public CatalogViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in this order. If one
    // throws, the later ones are never asked and no view model is built. Whether two calls share
    // dependency objects depends on how each provider is bound.
    return newInstance(repositoryProvider.get(), cartRepositoryProvider.get(), sessionManagerProvider.get(), apiClientProvider.get(), behaviorTrackerProvider.get());
  }

  public static CatalogViewModel_Factory create(Provider<ClientCatalogRepository> repositoryProvider,
      Provider<ClientCartRepository> cartRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<ApiClient> apiClientProvider,
      Provider<ClientBehaviorTracker> behaviorTrackerProvider) {
    return new CatalogViewModel_Factory(repositoryProvider, cartRepositoryProvider, sessionManagerProvider, apiClientProvider, behaviorTrackerProvider);
  }

  /**
   * The parameter order must match the CatalogViewModel constructor. All five types differ, so a
   * mismatch fails to compile instead of passing the wrong object.
   */
  public static CatalogViewModel newInstance(ClientCatalogRepository repository,
      ClientCartRepository cartRepository, SessionManager sessionManager, ApiClient apiClient,
      ClientBehaviorTracker behaviorTracker) {
    return new CatalogViewModel(repository, cartRepository, sessionManager, apiClient, behaviorTracker);
  }
}

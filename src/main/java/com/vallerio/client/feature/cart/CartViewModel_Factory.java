/*
 * Creates CartViewModel objects from providers for the cart repository, the catalog repository and
 * a SessionManager. get() resolves them in that order, by Java's left-to-right argument
 * evaluation, and passes them to newInstance, which calls the view model constructor. Every call
 * produces a new view model, and an exception from one provider prevents the later ones from
 * running.
 */
package com.vallerio.client.feature.cart;

import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.repository.ClientCartRepository;
import com.vallerio.client.data.repository.ClientCatalogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  private final Provider<ClientCartRepository> cartRepositoryProvider;

  private final Provider<ClientCatalogRepository> catalogRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public CartViewModel_Factory(Provider<ClientCartRepository> cartRepositoryProvider,
      Provider<ClientCatalogRepository> catalogRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CartViewModel get() {
    return newInstance(cartRepositoryProvider.get(), catalogRepositoryProvider.get(), sessionManagerProvider.get());
  }

  public static CartViewModel_Factory create(Provider<ClientCartRepository> cartRepositoryProvider,
      Provider<ClientCatalogRepository> catalogRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new CartViewModel_Factory(cartRepositoryProvider, catalogRepositoryProvider, sessionManagerProvider);
  }

  /**
   * Argument order mirrors the CartViewModel constructor; since the three types all differ, any
   * reordering there is caught at compile time.
   */
  public static CartViewModel newInstance(ClientCartRepository cartRepository,
      ClientCatalogRepository catalogRepository, SessionManager sessionManager) {
    return new CartViewModel(cartRepository, catalogRepository, sessionManager);
  }
}

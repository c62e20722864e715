/*
 * Creates ClientConciergeRepository objects from stored ApiClient and SessionManager providers. On
 * each get() call both are resolved, ApiClient before SessionManager, and passed to newInstance,
 * which runs the repository constructor. The factory keeps no instance of its own.
 */
package com.vallerio.client.data.repository;

import com.vallerio.client.data.api.ApiClient;
import com.vallerio.client.data.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientConciergeRepository_Factory implements Factory<ClientConciergeRepository> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ClientConciergeRepository_Factory(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ClientConciergeRepository get() {
    return newInstance(apiClientProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Wraps the providers without calling them, so building the factory cannot fail on a dependency;
   * such failures appear on the first get().
   */
  public static ClientConciergeRepository_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ClientConciergeRepository_Factory(apiClientProvider, sessionManagerProvider);
  }

  public static ClientConciergeRepository newInstance(ApiClient apiClient,
      SessionManager sessionManager) {
    return new ClientConciergeRepository(apiClient, sessionManager);
  }
}

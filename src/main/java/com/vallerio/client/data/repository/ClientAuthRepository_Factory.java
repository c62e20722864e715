/*
 * Creates ClientAuthRepository objects from an ApiClient provider and a SessionManager provider
 * held in final fields. get() resolves both on every call, ApiClient first by Java's left-to-right
 * argument order, and hands them to newInstance, which calls the repository constructor.
 */
package com.vallerio.client.data.repository;

import com.vallerio.client.data.api.ApiClient;
import com.vallerio.client.data.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientAuthRepository_Factory implements Factory<ClientAuthRepository> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ClientAuthRepository_Factory(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ClientAuthRepository get() {
    return newInstance(apiClientProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get(), so a provider that fails surfaces
   * there rather than here.
   */
  public static ClientAuthRepository_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ClientAuthRepository_Factory(apiClientProvider, sessionManagerProvider);
  }

  public static ClientAuthRepository newInstance(ApiClient apiClient,
      SessionManager sessionManager) {
    return new ClientAuthRepository(apiClient, sessionManager);
  }
}

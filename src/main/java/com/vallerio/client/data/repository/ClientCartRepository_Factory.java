/*
 * Creates ClientCartRepository objects from a single ApiClient provider. get() resolves an
 * ApiClient on each call and passes it to newInstance, which runs the repository constructor.
 */
package com.vallerio.client.data.repository;

import com.vallerio.client.data.api.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientCartRepository_Factory implements Factory<ClientCartRepository> {
  private final Provider<ApiClient> apiClientProvider;

  public ClientCartRepository_Factory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ClientCartRepository get() {
    return newInstance(apiClientProvider.get());
  }

  public static ClientCartRepository_Factory create(Provider<ApiClient> apiClientProvider) {
    return new ClientCartRepository_Factory(apiClientProvider);
  }

  /**
   * Takes an already resolved ApiClient, so it can build a repository without any provider.
   */
  public static ClientCartRepository newInstance(ApiClient apiClient) {
    return new ClientCartRepository(apiClient);
  }
}

/*
 * Builds ClientSignalingClient objects from an ApiClient provider and a SessionManager provider.
 * get() queries both providers at call time, api client first, and passes the results to the
 * constructor, so each call yields a new client unless the caller keeps the result. newInstance()
 * does the same with dependencies already in hand.
 */
package com.vallerio.client.webrtc;

import com.vallerio.client.data.api.ApiClient;
import com.vallerio.client.data.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientSignalingClient_Factory implements Factory<ClientSignalingClient> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ClientSignalingClient_Factory(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ClientSignalingClient get() {
    return newInstance(apiClientProvider.get(), sessionManagerProvider.get());
  }

  public static ClientSignalingClient_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ClientSignalingClient_Factory(apiClientProvider, sessionManagerProvider);
  }

  public static ClientSignalingClient newInstance(ApiClient apiClient,
      SessionManager sessionManager) {
    return new ClientSignalingClient(apiClient, sessionManager);
  }
}

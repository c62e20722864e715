/*
 * Creates ApiClient objects. The constructor stores a SessionManager provider, and get() resolves
 * a SessionManager from it and hands it to newInstance, which calls the ApiClient constructor.
 */
package com.vallerio.client.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClient_Factory implements Factory<ApiClient> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ApiClient_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ApiClient get() {
    // No instance is kept here, so each call yields a fresh ApiClient.
    return newInstance(sessionManagerProvider.get());
  }

  public static ApiClient_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new ApiClient_Factory(sessionManagerProvider);
  }

  public static ApiClient newInstance(SessionManager sessionManager) {
    return new ApiClient(sessionManager);
  }
}

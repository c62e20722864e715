/*
 * Builds a ProfileViewModel from an auth repository and a session manager, each held as a
 * Provider. get() asks both providers on every call and passes the results to newInstance, which
 * calls the constructor. The static create wraps providers into a factory, and newInstance serves
 * callers that already hold the objects.
 */
package com.vallerio.client.feature.profile;

import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.repository.ClientAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ClientAuthRepository> authRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ProfileViewModel_Factory(Provider<ClientAuthRepository> authRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The auth repository is resolved before the session manager; if it throws, the session
    // manager is never asked.
    return newInstance(authRepositoryProvider.get(), sessionManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<ClientAuthRepository> authRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ProfileViewModel_Factory(authRepositoryProvider, sessionManagerProvider);
  }

  public static ProfileViewModel newInstance(ClientAuthRepository authRepository,
      SessionManager sessionManager) {
    return new ProfileViewModel(authRepository, sessionManager);
  }
}

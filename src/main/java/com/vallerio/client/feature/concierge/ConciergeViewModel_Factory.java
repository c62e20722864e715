/*
 * Builds a ConciergeViewModel from three dependencies held as Providers. get() asks each provider
 * on every call and passes the results to newInstance, which calls the constructor. The static
 * create wraps providers into a factory, and newInstance serves callers that already hold the
 * objects.
 */
package com.vallerio.client.feature.concierge;

import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.repository.ClientCatalogRepository;
import com.vallerio.client.webrtc.ClientSignalingClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConciergeViewModel_Factory implements Factory<ConciergeViewModel> {
  private final Provider<ClientSignalingClient> signalingClientProvider;

  private final Provider<ClientCatalogRepository> repositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ConciergeViewModel_Factory(Provider<ClientSignalingClient> signalingClientProvider,
      Provider<ClientCatalogRepository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.signalingClientProvider = signalingClientProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ConciergeViewModel get() {
    // Arguments are evaluated left to right: the signaling client is resolved first, then the
    // repository, then the session manager. A failure in one stops the lookups that follow, and no
    // view model is created.
    return newInstance(signalingClientProvider.get(), repositoryProvider.get(), sessionManagerProvider.get());
  }

  public static ConciergeViewModel_Factory create(
      Provider<ClientSignalingClient> signalingClientProvider,
      Provider<ClientCatalogRepository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ConciergeViewModel_Factory(signalingClientProvider, repositoryProvider, sessionManagerProvider);
  }

  /**
   * The parameter order must match the ConciergeViewModel constructor, which receives the objects
   * unchanged.
   */
  public static ConciergeViewModel newInstance(ClientSignalingClient signalingClient,
      ClientCatalogRepository repository, SessionManager sessionManager) {
    return new ConciergeViewModel(signalingClient, repository, sessionManager);
  }
}

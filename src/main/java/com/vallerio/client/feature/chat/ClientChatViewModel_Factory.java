/*
 * Builds a ClientChatViewModel from three dependencies held as Providers. get() asks each provider
 * on every call and passes the results to newInstance, which calls the constructor. The static
 * create wraps providers into a factory, and newInstance serves callers that already hold the
 * objects.
 */
package com.vallerio.client.feature.chat;

import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.repository.ClientConciergeRepository;
import com.vallerio.client.data.sync.ClientRealtimeSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientChatViewModel_Factory implements Factory<ClientChatViewModel> {
  private final Provider<ClientConciergeRepository> repositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ClientRealtimeSyncManager> syncManagerProvider;

  public ClientChatViewModel_Factory(Provider<ClientConciergeRepository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ClientRealtimeSyncManager> syncManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public ClientChatViewModel get() {
    // Arguments are evaluated left to right: the repository is resolved first, then the session
    // manager, then the sync manager. A failure in one stops the lookups that follow, and no view
    // model is created.
    return newInstance(repositoryProvider.get(), sessionManagerProvider.get(), syncManagerProvider.get());
  }

  public static ClientChatViewModel_Factory create(
      Provider<ClientConciergeRepository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ClientRealtimeSyncManager> syncManagerProvider) {
    return new ClientChatViewModel_Factory(repositoryProvider, sessionManagerProvider, syncManagerProvider);
  }

  /**
   * The parameter order must match the ClientChatViewModel constructor, which receives the objects
   * unchanged.
   */
  public static ClientChatViewModel newInstance(ClientConciergeRepository repository,
      SessionManager sessionManager, ClientRealtimeSyncManager syncManager) {
    return new ClientChatViewModel(repository, sessionManager, syncManager);
  }
}

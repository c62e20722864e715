/*
 * Creates ClientRealtimeSyncManager objects from three stored providers for ApiClient,
 * SessionManager and VallerioNotificationManager. get() resolves all three and passes them to
 * newInstance, which calls the sync manager constructor. The factory caches nothing, so each call
 * builds a new manager.
 */
package com.vallerio.client.data.sync;

import com.vallerio.client.data.api.ApiClient;
import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.notification.VallerioNotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientRealtimeSyncManager_Factory implements Factory<ClientRealtimeSyncManager> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<VallerioNotificationManager> notificationManagerProvider;

  public ClientRealtimeSyncManager_Factory(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<VallerioNotificationManager> notificationManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ClientRealtimeSyncManager get() {
    // Resolves ApiClient, SessionManager, then VallerioNotificationManager in that order on every
    // call. An exception from an earlier provider stops the later ones from running.
    return newInstance(apiClientProvider.get(), sessionManagerProvider.get(), notificationManagerProvider.get());
  }

  /**
   * Only stores the three providers. None is called here, so creating the factory does not trigger
   * construction of any dependency.
   */
  public static ClientRealtimeSyncManager_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<VallerioNotificationManager> notificationManagerProvider) {
    return new ClientRealtimeSyncManager_Factory(apiClientProvider, sessionManagerProvider, notificationManagerProvider);
  }

  /**
   * Parameter order must match the ClientRealtimeSyncManager constructor. All three types differ,
   * so a reordering there fails to compile here rather than passing the wrong object.
   */
  public static ClientRealtimeSyncManager newInstance(ApiClient apiClient,
      SessionManager sessionManager, VallerioNotificationManager notificationManager) {
    return new ClientRealtimeSyncManager(apiClient, sessionManager, notificationManager);
  }
}

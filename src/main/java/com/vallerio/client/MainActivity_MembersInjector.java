/*
 * Fills four dependency fields of a MainActivity from providers captured once, through the
 * constructor or create. Each call to injectMembers asks every provider for a value and hands it
 * to one static setter per field. The order is fixed: session manager, signaling client,
 * notification manager, then realtime sync manager. The static setters write straight to
 * MainActivity fields, so those fields must be visible from this package. A setter can also be
 * called on its own to set a single field.
 */
package com.vallerio.client;

import com.vallerio.client.data.api.SessionManager;
import com.vallerio.client.data.notification.VallerioNotificationManager;
import com.vallerio.client.data.sync.ClientRealtimeSyncManager;
import com.vallerio.client.webrtc.ClientSignalingClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ClientSignalingClient> signalingClientProvider;

  private final Provider<VallerioNotificationManager> notificationManagerProvider;

  private final Provider<ClientRealtimeSyncManager> realtimeSyncManagerProvider;

  public MainActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<ClientSignalingClient> signalingClientProvider,
      Provider<VallerioNotificationManager> notificationManagerProvider,
      Provider<ClientRealtimeSyncManager> realtimeSyncManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.signalingClientProvider = signalingClientProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.realtimeSyncManagerProvider = realtimeSyncManagerProvider;
  }

  /**
   * Static factory that only forwards the four providers to the constructor, so both ways of
   * building an injector are equivalent.
   */
  public static MembersInjector<MainActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<ClientSignalingClient> signalingClientProvider,
      Provider<VallerioNotificationManager> notificationManagerProvider,
      Provider<ClientRealtimeSyncManager> realtimeSyncManagerProvider) {
    return new MainActivity_MembersInjector(sessionManagerProvider, signalingClientProvider, notificationManagerProvider, realtimeSyncManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Whether each get call returns a fresh or a shared object depends on how that provider was
    // bound, not on anything in this class.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectSignalingClient(instance, signalingClientProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectRealtimeSyncManager(instance, realtimeSyncManagerProvider.get());
  }

  /**
   * Assigns without any check, so whatever the provider returned, null included, ends up in the
   * field.
   */
  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSignalingClient(MainActivity instance,
      ClientSignalingClient signalingClient) {
    instance.signalingClient = signalingClient;
  }

  public static void injectNotificationManager(MainActivity instance,
      VallerioNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectRealtimeSyncManager(MainActivity instance,
      ClientRealtimeSyncManager realtimeSyncManager) {
    instance.realtimeSyncManager = realtimeSyncManager;
  }
}

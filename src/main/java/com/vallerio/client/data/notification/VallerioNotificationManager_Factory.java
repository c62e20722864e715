/*
 * Creates VallerioNotificationManager objects from two stored providers, one for a Context and one
 * for a SessionManager. Each get() call resolves both, Context first, and passes them to
 * newInstance, which calls the manager constructor. No instance is cached, so every call builds a
 * new manager.
 */
package com.vallerio.client.data.notification;

import android.content.Context;

import com.vallerio.client.data.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VallerioNotificationManager_Factory implements Factory<VallerioNotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public VallerioNotificationManager_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public VallerioNotificationManager get() {
    return newInstance(contextProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Wraps the two providers in a new factory without resolving either; resolution waits until
   * get() is called.
   */
  public static VallerioNotificationManager_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new VallerioNotificationManager_Factory(contextProvider, sessionManagerProvider);
  }

  /**
   * Argument order must match the VallerioNotificationManager constructor. The two types differ, so
   * swapping parameters there breaks this call at compile time.
   */
  public static VallerioNotificationManager newInstance(Context context,
      SessionManager sessionManager) {
    return new VallerioNotificationManager(context, sessionManager);
  }
}

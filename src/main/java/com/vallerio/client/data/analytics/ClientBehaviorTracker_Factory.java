/*
 * Creates ClientBehaviorTracker objects on request. A Context provider is stored at construction,
 * and get() pulls a Context from it and passes it to newInstance, which runs the tracker
 * constructor.
 */
package com.vallerio.client.data.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientBehaviorTracker_Factory implements Factory<ClientBehaviorTracker> {
  private final Provider<Context> contextProvider;

  public ClientBehaviorTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClientBehaviorTracker get() {
    // The factory keeps no instance, so each call constructs a new tracker.
    return newInstance(contextProvider.get());
  }

  public static ClientBehaviorTracker_Factory create(Provider<Context> contextProvider) {
    return new ClientBehaviorTracker_Factory(contextProvider);
  }

  public static ClientBehaviorTracker newInstance(Context context) {
    return new ClientBehaviorTracker(context);
  }
}

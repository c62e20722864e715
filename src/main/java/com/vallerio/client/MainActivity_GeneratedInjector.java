/*
 * Declares the one method through which a component fills a MainActivity's fields.
 */
package com.vallerio.client;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

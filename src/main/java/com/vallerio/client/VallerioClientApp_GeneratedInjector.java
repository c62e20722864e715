/*
 * Declares one method that injects dependencies into a VallerioClientApp instance.
 */
package com.vallerio.client;

public interface VallerioClientApp_GeneratedInjector {
  void injectVallerioClientApp(VallerioClientApp vallerioClientApp);
}

/*
 * Empty class with no members, fields or behavior.
 */
package com.vallerio.client;

public final class VallerioClientApp_ComponentTreeDeps {
}

/*
 * Marker interface in the framework package; it declares no methods.
 */
package com.ralvitor.plantrescue.framework;

public interface FileIOHandler {
}

/*
 * An empty class: no fields, no methods, nothing to call.
 */
package com.velnevel.AntikAuktionDK.content;

public class MemoryManager {
}

/*
 * An empty public class that declares no fields or methods.
 */
package com.velnevel.AntikAuktionDK.persistence;

public class ModelObjectCache {
}

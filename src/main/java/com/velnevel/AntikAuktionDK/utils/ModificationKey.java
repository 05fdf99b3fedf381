package com.velnevel.AntikAuktionDK.utils;

/**
 * A token compared by identity. Model objects accept changes only from holders of their key: the
 * objects of the same content tree and the operations that they own.
 */
public final class ModificationKey {
}

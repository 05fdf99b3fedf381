/*
 * ViewFolio is an empty class; it declares no members.
 */
package com.velnevel.AntikAuktionDK.library.operation;

public class ViewFolio {
}

/*
 * FolioPreviewProviderDependencyFactory is declared as an empty class without members.
 */
package com.velnevel.AntikAuktionDK.library.preview;

public class FolioPreviewProviderDependencyFactory {
}

/*
 * Injectable singleton with a no-argument constructor and no other members.
 */
package com.velnevel.AntikAuktionDK.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PdfManager {
    @Inject
    public PdfManager() {}
}

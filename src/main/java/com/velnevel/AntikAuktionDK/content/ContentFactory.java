/*
 * An injectable singleton with an empty constructor and no other members.
 */
package com.velnevel.AntikAuktionDK.content;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory {
    @Inject
    public ContentFactory() {}
}

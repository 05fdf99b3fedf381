/*
 * Value object for one entitlement, described by product id, type, subscriber id and subscriber
 * type. equals, hashCode and toString all use those same four fields and treat null fields as
 * ordinary comparable values. Two instances with matching fields, matching nulls included, are
 * equal and hash alike. That lets the class serve in hash sets and as map keys, as long as its
 * public fields are not changed while stored.
 */
package com.velnevel.AntikAuktionDK.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class Entitlement {

    public String productId = null;
    public String type = null;
    public String subscriberId = null;
    public String subscriberType = null;
    
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
            .add("productId", productId)
            .add("type", type)
            .add("subscriberId", subscriberId)
            .add("subscriberType", subscriberType)
            .toString();
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hashCode(productId, type, subscriberId, subscriberType);
    }
    
    @Override
    public boolean equals(Object other)
    {
        if (other instanceof Entitlement)
        {
            Entitlement that = (Entitlement) other;
            return Objects.equal(productId, that.productId) && Objects.equal(type, that.type) && Objects.equal(subscriberId, that.subscriberId)
                && Objects.equal(subscriberType, that.subscriberType);
        }
        return false;
    }
    
    
}

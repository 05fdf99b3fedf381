/*
 * Change notice sent through a model's changed signal: the changed object and the property name.
 * ContentImpl.dispatchChange wraps each one in a one-element list.
 */
package com.velnevel.AntikAuktionDK.model;

/**
 * One changed property of a model object.
 */
public class PropertyChange<T> {
    private final T _source;
    private final String _propertyName;

    public PropertyChange(T source, String propertyName) {
        _source = source;
        _propertyName = propertyName;
    }

    public T getSource() {
        return _source;
    }

    public String getPropertyName() {
        return _propertyName;
    }
}

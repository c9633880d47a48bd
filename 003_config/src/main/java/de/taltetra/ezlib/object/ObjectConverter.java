package de.taltetra.ezlib.object;

/**
 * Wraps a value read from a config, so a caller can get it back with {@link #getObject()}.
 */
public class ObjectConverter {

    /**
     * May hold null, for a key that has no value.
     */
    private final Object object;

    public ObjectConverter(final Object object) {
        this.object = object;
    }

    public Object getObject() {
        return this.object;
    }
}

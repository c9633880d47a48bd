/*
 * Contract for types that can render themselves as a JSON string.
 */
package de.taltetra.ezlib.config.object;

public interface JsonValue {
     String toJsonString();
}

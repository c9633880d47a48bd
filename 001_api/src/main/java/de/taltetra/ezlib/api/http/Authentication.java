package de.taltetra.ezlib.api.http;

/**
 * This is just an empty interface to mark classes as http authentication.
 */
public interface Authentication
{
}

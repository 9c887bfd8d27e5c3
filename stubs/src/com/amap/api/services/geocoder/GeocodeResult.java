// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * Result of a forward geocode. The app asks only for reverse geocodes, so none is ever made.
 */
public class GeocodeResult {
}

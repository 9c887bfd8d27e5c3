/*
 * Default map zoom levels, held as static ints that are not final, so any code can reassign them
 * at runtime.
 */
package com.cymelio.passenger.constant;

public class MapConstant {

    public static int MAP_ZOOM_LEVEL = 15;
    public static int MAP_SEARCH_ZOOM_LEVEL = 18;
}

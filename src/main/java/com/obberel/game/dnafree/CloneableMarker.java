/*
 * Empty class that can be copied with Object.clone because it implements Cloneable.
 */
package com.obberel.game.dnafree;

public final class CloneableMarker implements Cloneable {
};

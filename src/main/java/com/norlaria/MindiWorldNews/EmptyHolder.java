/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.norlaria.MindiWorldNews;

public final class EmptyHolder {
}

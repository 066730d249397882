/*
 * Empty subclass exposing ImageLoader's static methods.
 */
package com.lanvatia.nflib.utils;

public class ImageUtils extends ImageLoader {
}

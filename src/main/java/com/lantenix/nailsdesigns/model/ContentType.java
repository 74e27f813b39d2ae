/*
 * Marks whether a nail item is an image or a video.
 */
package com.lantenix.nailsdesigns.model;

/**
 * Content type.
 */
public enum ContentType {
    IMAGE,
    VIDEO
}

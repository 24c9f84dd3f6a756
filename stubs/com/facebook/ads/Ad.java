/*
 * Stand-in for Facebook Audience Network (no ad service is rebuilt): Ad, what the callbacks
 * report about.
 */
package com.facebook.ads;

public interface Ad {
}

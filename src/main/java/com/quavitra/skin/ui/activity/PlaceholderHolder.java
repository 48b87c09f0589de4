/*
 * An empty package-private class with no members.
 */
package com.quavitra.skin.ui.activity;

class PlaceholderHolder {}

/*
 * Declares an empty package-private class with no members.
 */
package com.prilero.fitselected.activity;

class PlaceholderClass {
}

/*
 * Declares an empty class with no fields, methods or state.
 */
package com.bridetro.model;

public class Press {
}

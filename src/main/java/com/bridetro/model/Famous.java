/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.bridetro.model;

public class Famous {
}

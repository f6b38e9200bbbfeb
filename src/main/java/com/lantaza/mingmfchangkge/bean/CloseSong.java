/*
 * Declares an empty class with no fields, methods or state of its own.
 */
package com.lantaza.mingmfchangkge.bean;

public class CloseSong {
}

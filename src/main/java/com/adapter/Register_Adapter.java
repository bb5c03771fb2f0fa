/*
 * Declares an empty class with no members or behavior.
 */
package com.adapter;

public class Register_Adapter {
}

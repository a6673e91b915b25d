/*
 * Declares an empty public class with no fields or methods.
 */
package com.talveno.hoipolloilogoi;

public class DataBindingTriggerClass {
}

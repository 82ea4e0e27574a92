/*
 * Declares an empty public class that holds no state and no behavior.
 */
package com.stone.app;

public class MyService {
}

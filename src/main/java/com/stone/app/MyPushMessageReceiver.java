/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.stone.app;

public class MyPushMessageReceiver {
}

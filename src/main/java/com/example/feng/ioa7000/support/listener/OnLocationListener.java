/*
 * An empty class that declares no methods or fields.
 */
package com.example.feng.ioa7000.support.listener;

public class OnLocationListener  {
}

/*
 * An empty interface that declares no methods and serves only as a type.
 */
package com.bradanex.vvroom;

public interface BradanexNativeCallBack{
}

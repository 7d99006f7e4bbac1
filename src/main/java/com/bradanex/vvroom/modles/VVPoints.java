/*
 * An ordered list of points with all of ArrayList's behavior and no added members.
 */
package com.bradanex.vvroom.modles;

import java.util.ArrayList;

public class VVPoints extends ArrayList<VVPoint> {
}

/*
 * Final class with no members.
 */
package com.quarilia.mit_atrade;

public final class AppConstants {

}

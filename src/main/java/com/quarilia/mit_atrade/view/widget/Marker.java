/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.quarilia.mit_atrade.view.widget;

public interface Marker
{

}

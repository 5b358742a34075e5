/*
 * An empty class: it declares no fields or methods.
 */
package com.eltator.gamesdk.net.http;

public class ParamsBean {
}

/*
 * Empty holder class; it declares no attribute ids.
 */
package com.example.basejavalib;

public final class R$attr {
}

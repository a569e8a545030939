/*
 * Declares no attribute resource IDs, because the class body is empty.
 */
package com.lanvenex.statusbarbase;

public final class R$attr {
}

/*
 * Declares no attribute resource IDs, so no attribute constant can be referenced through it.
 */
package com.lanvenex.msg.lib;

public final class R$attr {
}

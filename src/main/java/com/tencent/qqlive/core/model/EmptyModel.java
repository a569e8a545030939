/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqlive.core.model;

class EmptyModel {
}

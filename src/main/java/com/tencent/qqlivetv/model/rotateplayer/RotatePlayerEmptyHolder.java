/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.qqlivetv.model.rotateplayer;

class RotatePlayerEmptyHolder {
}

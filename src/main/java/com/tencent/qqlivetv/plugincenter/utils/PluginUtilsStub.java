/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.qqlivetv.plugincenter.utils;

class PluginUtilsStub {
}

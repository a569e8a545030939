/*
 * Stand-in for the ads SDK's callback that the app's AdServiceHandler answers on; the stand-in
 * SDK asks the app for nothing, so it has no answers.
 */
package com.tencent.tads.main;

public interface AdServiceListener {
}

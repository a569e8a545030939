package com.tencent.oma.push;

/**
 * A message that a push or command connection reads or writes.
 */
public interface IMessage {
}

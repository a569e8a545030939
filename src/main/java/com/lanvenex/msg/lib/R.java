package com.lanvenex.msg.lib;

public final class R {
}
